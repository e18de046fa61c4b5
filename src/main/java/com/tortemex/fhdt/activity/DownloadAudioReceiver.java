/*
 * Reloads DownloadAudioActivity's audio list when an update_finish broadcast arrives with an _id
 * extra. Other actions, and a missing id, which reads as -1, are ignored.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadAudioReceiver extends BroadcastReceiver {
    final DownloadAudioActivity activity;

    DownloadAudioReceiver(DownloadAudioActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long id = intent.getLongExtra("_id", -1);
        if (action.equals("update_finish")) {
            if (id != -1) {
                activity.reloadAudios();
            }
        }
    }
}
