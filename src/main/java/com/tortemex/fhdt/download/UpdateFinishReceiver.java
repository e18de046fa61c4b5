/*
 * Listens for "update_finish" on behalf of a DownloadService. For a non-negative "_id" extra, it
 * drops that id from the queue, lets DownloadManager start the new head, and clears the service's
 * current download.
 */
package com.tortemex.fhdt.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateFinishReceiver extends BroadcastReceiver {
    final DownloadService service;

    UpdateFinishReceiver(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("update_finish")) {
            long id = intent.getLongExtra("_id", -1L);
            // A missing extra yields -1 and is ignored.
            if (id >= 0) {
                DownloadManager.removeFromQueue(service, id);
                service.currentDownload = null;
            }
        }
    }
}
