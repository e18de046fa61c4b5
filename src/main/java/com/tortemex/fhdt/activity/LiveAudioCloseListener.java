package com.tortemex.fhdt.activity;

import android.view.View;

class LiveAudioCloseListener implements View.OnClickListener {

	final LiveAudioPlayActivity activity;
	
	LiveAudioCloseListener(LiveAudioPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Any click opens the EPG schedule through the activity.
		activity.onPlaybackStopped();
	}
}
