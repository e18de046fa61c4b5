/*
 * On a Vitamio player error, marks the player as not ready and returns false, reporting the error
 * as unhandled.
 */
package com.tortemex.fhdt.activity;

import io.vov.vitamio.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener{
	final VideoPlayActivity activity;

	VideoErrorListener(VideoPlayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.vitamioReady = false;
        return false;
	}

}
