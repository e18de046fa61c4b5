/*
 * Dialog button handler that fills in the program logo on an audio through the activity, queues
 * that audio for download, shows a "queued" toast and sets AppConstants.exiting. Unlike
 * AudioDownloadConfirmListener, it makes no download-state refresh and no dismiss call.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
	final ProgramDetailActivity activity;
	final DemandAudio audio;

	DownloadDialogClickListener(ProgramDetailActivity activity, DemandAudio downloading) {
		super();
		this.activity = activity;
		this.audio = downloading;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Order matters here: the audio goes through fillProgramLogo before it is handed to the
		// download queue.
		activity.fillProgramLogo(audio);
		DownloadManager.addDemandAudio(activity, audio);
		ToastUtils.showToast(FMApplication.getInstance(), R.string.download_queued);
		// Raised only after the audio is in the download queue.
		AppConstants.exiting = true;
	}
}
