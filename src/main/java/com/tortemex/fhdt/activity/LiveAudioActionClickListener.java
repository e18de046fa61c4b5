package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.Audio;

class LiveAudioActionClickListener implements View.OnClickListener {

	final LiveAudioPlayActivity activity;
	final Audio audio;
	
	LiveAudioActionClickListener(LiveAudioPlayActivity activity, Audio audio) {
		this.activity = activity;
		this.audio = audio;
	}
	
	@Override
	public void onClick(View view) {
		// Adds the audio captured when this listener was created to the live favourites.
		activity.addDemandFavorite(audio);
	}
}
