/*
 * Queues a whole DemandAudio for download from the dialog's positive button. The steps run in a
 * fixed order: DownloadManager.addDemandAudio, setting AppConstants.exiting, dismissing the
 * dialog, then the reload broadcast.
 */
package com.tortemex.fhdt.card;

import android.content.DialogInterface;
import android.content.Intent;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.AppConstants;

/**
 * Positive button of the mobile-data dialog: queues the audio for download and asks the screen to
 * reload.
 */
class ResumeDownloadCallback implements DialogInterface.OnClickListener {
    final ListenDynamicAdapter adapter;
    /**
     * The object given at construction is queued as is on click; it is not reloaded first.
     */
    final DemandAudio audio;

    ResumeDownloadCallback(ListenDynamicAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.addDemandAudio(FMApplication.getInstance(), audio);
        // The flag is set before the dialog closes and before the reload broadcast goes out.
        AppConstants.exiting = true;
        dialog.dismiss();
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
    }
}
