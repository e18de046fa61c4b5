/*
 * Row download button handler that passes the audio to the activity's downloadAudio and then logs
 * an analytics event. The adapter attaches it only to rows whose audio is neither
 * download-complete nor downloaded.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.analytics.UmengEvents;

class ItemDownloadClickListener implements View.OnClickListener {
	final ProgramDetailAdapter programDetailAdapter;
	final DemandAudio audio;

	ItemDownloadClickListener(ProgramDetailAdapter programDetailAdapter, DemandAudio audio) {
		super();
		this.programDetailAdapter = programDetailAdapter;
		this.audio = audio;
	}

	@Override
	public void onClick(View v) {
		programDetailAdapter.activity.downloadAudio(audio);
		UmengEvents.onEvent("soundopen_download");
	}
}
