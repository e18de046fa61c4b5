package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.Audio;

class LiveAudioPlayClickListener implements View.OnClickListener {

	final LiveAudioPlayActivity activity;
	final Audio audio;
	
	LiveAudioPlayClickListener(LiveAudioPlayActivity activity, Audio audio) {
		this.activity = activity;
		this.audio = audio;
	}
	
	@Override
	public void onClick(View view) {
		// Removes the audio captured at construction from the live favourites; rebind the
		// listener when a row's audio changes.
		activity.addFavorite(audio);
	}
}
