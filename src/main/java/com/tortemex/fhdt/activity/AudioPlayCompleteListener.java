package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class AudioPlayCompleteListener implements CompletionCallback {

	final AudioReportListener owner;
	
	AudioPlayCompleteListener(AudioReportListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete(boolean result) {
		// The owner's audio is reported again only when the token refresh succeeds.
		if (result) {
			owner.activity.submitReport(owner.audio);
		}
	}
}
