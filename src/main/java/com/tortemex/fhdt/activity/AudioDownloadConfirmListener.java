/*
 * Handles the confirm button of a download dialog. It queues the given audio with DownloadManager,
 * shows a "queued" toast and asks the owning activity to refresh the download state. It then
 * dismisses the dialog and raises the shared AppConstants.exiting flag. The activity and the audio
 * whose state is refreshed both come from the AudioDownloadClickListener it was built with, while
 * the queued audio is passed in separately.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class AudioDownloadConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Supplies both the activity and the audio whose download state is redrawn after queueing.
	 */
	final AudioDownloadClickListener params;
	final DemandAudio demandAudio;

	AudioDownloadConfirmListener(AudioDownloadClickListener audioDownloadClickListener,
			DemandAudio demandAudio) {
		super();
		this.params = audioDownloadClickListener;
		this.demandAudio = demandAudio;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The audio is queued before the refresh, so updateDownloadState runs after the new entry
		// has been added.
		DownloadManager.addDemandAudio(params.activity, demandAudio);
		ToastUtils.showToast(FMApplication.getInstance(), R.string.download_queued);
		params.activity.updateDownloadState(params.audio);
		dialog.dismiss();
		// Set last, after the dialog is gone, so the flag is only raised once the download has
		// been queued.
		AppConstants.exiting = true;
	}
}
