/*
 * Logs the tap and opens the batch download screen through the activity's openBatchDownload, with
 * no checks of its own.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

class TotalDownloadClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	TotalDownloadClickListener(ProgramDetailActivity programDetailActivity) {
		super();
		this.activity = programDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Log.d(ProgramDetailActivity.TAG, "mTotalDownload click");
		activity.openBatchDownload();
	}
}
