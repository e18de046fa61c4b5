/*
 * Runs after a token refresh started by DownloadSyncListener; on success it re-runs the download
 * migration with the same old download list.
 */
package com.tortemex.fhdt.service;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class DownloadSyncCallback implements CompletionCallback {

    final DownloadSyncListener listener;

    DownloadSyncCallback(DownloadSyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(final boolean success) {
        if (success) {
            listener.service.migrateDownloads(listener.downloadList);
        }
    }
}
