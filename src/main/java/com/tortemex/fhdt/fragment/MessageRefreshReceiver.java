/*
 * Redraws the Mine fragment's subscribe adapter when its broadcast arrives; if the adapter does
 * not exist yet, the broadcast is ignored.
 */
package com.tortemex.fhdt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageRefreshReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    MessageRefreshReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.subscribeAdapter != null) {
            this.fragment.subscribeAdapter.notifyDataSetChanged();
        }
    }
}
