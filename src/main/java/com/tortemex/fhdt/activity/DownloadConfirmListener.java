/*
 * Confirms a batch download: hands the selected audios to DownloadManager, shows a queued toast,
 * sets the global exiting flag and finishes the activity.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final BatchDownloadActivity activity;


    DownloadConfirmListener(BatchDownloadActivity batchDownloadActivity) {
        this.activity = batchDownloadActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // appendSelectedLogo runs on the selection before it is queued, so the download manager
        // receives the list after that step.
        activity.appendSelectedLogo(activity.selectedAudios);
        DownloadManager.addDemandAudios(activity, activity.selectedAudios);
        ToastUtils.showToast(FMApplication.getInstance(), R.string.download_queued);
        AppConstants.exiting = true;
        activity.finish();
    }

}
