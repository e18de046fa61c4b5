/*
 * Starts video playback once Vitamio has prepared the stream, then marks the player as ready.
 */
package com.tortemex.fhdt.activity;

import io.vov.vitamio.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener{
	final VideoPlayActivity activity;
	
	VideoPreparedListener(VideoPlayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The duration is stored in whole seconds, truncated: 95500 ms gives "95".
		activity.playTime = String.valueOf(mp.getDuration() / 1000);
		mp.setPlaybackSpeed(1.0f);
        //close loading
        activity.hideLoading();

        activity.videoView.start();
        activity.startProgressTimer();
        activity.vitamioReady = true;
	}

}
