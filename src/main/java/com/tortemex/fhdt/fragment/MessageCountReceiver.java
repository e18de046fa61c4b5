/*
 * Updates the message badge in the Mine fragment's subscribe adapter from a broadcast. A
 * "message_number" extra of 0, or a missing one, resets the count; any other value sets it; the
 * adapter is then redrawn.
 */
package com.tortemex.fhdt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCountReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    MessageCountReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.subscribeAdapter != null) {
            int messageNumber = intent.getIntExtra("message_number", 0);
            if (messageNumber == 0) {
                this.fragment.subscribeAdapter.resetMessageCount();
            } else {
                this.fragment.subscribeAdapter.updateMessageCount(messageNumber);
            }
            this.fragment.subscribeAdapter.notifyDataSetChanged();
        }
    }
}
