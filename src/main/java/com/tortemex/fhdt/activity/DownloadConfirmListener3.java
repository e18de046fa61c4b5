/*
 * Confirm button handler for a download dialog. It queues the audio held since construction with
 * DownloadManager, then shows the download-queued toast through the application instance.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class DownloadConfirmListener3 implements DialogInterface.OnClickListener {
    final SpecialDetailActivity activity;
    final DemandAudio audio;

    DownloadConfirmListener3(SpecialDetailActivity activity, DemandAudio audio) {
        super();
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.addDemandAudio(activity, audio);
        ToastUtils.showToast(FMApplication.getInstance(), R.string.download_queued);
        // The flag is static in AppConstants, so this change is seen app-wide and outlives this
        // dialog.
        AppConstants.exiting = true;
    }
}
