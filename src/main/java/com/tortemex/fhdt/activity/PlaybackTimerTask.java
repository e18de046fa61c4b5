/*
 * Counts playback time on the video screen: each run adds one to elapsedSeconds only while the
 * video view exists and is playing, so paused time is not counted.
 */
package com.tortemex.fhdt.activity;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask{
	final VideoPlayActivity activity;

	PlaybackTimerTask(VideoPlayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.videoView != null && activity.videoView.isPlaying()){
			activity.elapsedSeconds++;
		}
	}

}
