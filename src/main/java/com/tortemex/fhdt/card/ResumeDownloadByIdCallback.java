/*
 * Resumes one stored download when the dialog's positive button is pressed.
 * DownloadManager.resumeDownloads is called before the shared AppConstants.exiting flag is set,
 * the dialog is dismissed and "action_reload_listen_dynamic" is broadcast.
 */
package com.tortemex.fhdt.card;

import android.content.DialogInterface;
import android.content.Intent;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.toolbox.AppConstants;

/**
 * Positive button of the mobile-data dialog: resumes the stored download and asks the screen to
 * reload.
 */
class ResumeDownloadByIdCallback implements DialogInterface.OnClickListener {
    final ListenDynamicAdapter adapter;
    /**
     * Passed unchanged to DownloadManager.resumeDownloads on each click.
     */
    final long downloadId;

    ResumeDownloadByIdCallback(ListenDynamicAdapter adapter, long downloadId) {
        this.adapter = adapter;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.resumeDownloads(FMApplication.getInstance(), downloadId);
        // The flag is set before the dialog closes and before the reload broadcast goes out.
        AppConstants.exiting = true;
        dialog.dismiss();
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
    }
}
