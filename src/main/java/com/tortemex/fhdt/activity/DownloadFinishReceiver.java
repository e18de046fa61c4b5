/*
 * Broadcast receiver that makes the detail list redraw its rows when an update_finish broadcast
 * with an _id extra arrives.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadFinishReceiver extends BroadcastReceiver {
    final SpecialDetailActivity activity;

    DownloadFinishReceiver(SpecialDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // When the extra is missing this defaults to -1, and such broadcasts are ignored.
        long id = intent.getLongExtra("_id", -1);
        if (action.equals("update_finish")) {
            if (id != -1) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
