/*
 * Routes download broadcasts to DownloadActivity's two fragments by action. A finished download
 * reloads both lists, and total or progress updates refresh one audio by id in the downloading
 * list. A general update reloads the downloading list, and a delete reloads the downloaded list.
 * Each call checks the fragment for null first, since either may not exist yet. Unknown actions do
 * nothing.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadUpdateReceiver extends BroadcastReceiver {
    final DownloadActivity activity;

    DownloadUpdateReceiver(DownloadActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The id is -1 when no id extra is sent, and refreshAudio still receives it.
        long id = intent.getLongExtra("_id", -1);
        // 下载完成
        if (action.equals("update_finish")) {
            // A finished download leaves the downloading list and joins the downloaded one, so
            // both lists are reloaded.
            if (activity.downloadedFragment != null) {
                activity.downloadedFragment.reloadDownloads();
            }
            if (activity.downloadingFragment != null) {
                activity.downloadingFragment.loadDownloads();
            }
        } else if (action.equals("update_total")) {
            if (activity.downloadingFragment != null) {
                activity.downloadingFragment.refreshAudio(id);
            }
            // 单个音频下载ing
        } else if (action.equals("update_progress")) {
            if (activity.downloadingFragment != null) {
                activity.downloadingFragment.refreshAudio(id);
            }
        } else if (action.equals("update")) {
            if (activity.downloadingFragment != null) {
                activity.downloadingFragment.loadDownloads();
            }
        } else if (action.equals("update_delete")) {
            if (activity.downloadedFragment != null) {
                activity.downloadedFragment.reloadDownloads();
            }
        }
    }
}
