package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class AudioPlayCompleteListener implements CompletionCallback {

	final AudioReportListener owner;
	
	AudioPlayCompleteListener(AudioReportListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete(boolean result) {
		// The owner's audio is added to favorites only when the callback reports success.
		if (result) {
			owner.activity.addFavorite(owner.audio);
		}
	}
}
