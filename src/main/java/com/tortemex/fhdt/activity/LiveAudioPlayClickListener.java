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
		// Plays the audio captured at construction; rebind the listener when a row's audio
		// changes.
		activity.playAudio(audio);
	}
}
