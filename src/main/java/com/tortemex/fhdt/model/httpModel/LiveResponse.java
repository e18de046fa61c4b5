/*
 * Pairs a LiveAudio in tvinfo with a LiveEpg in tvepg; both stay null until set, and nothing is
 * checked.
 */
package com.tortemex.fhdt.model.httpModel;

import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.LiveEpg;

public class LiveResponse {

	private LiveAudio tvinfo;
	private LiveEpg tvepg;

	public LiveAudio getTvinfo() {
		return tvinfo;
	}

	public void setTvinfo(LiveAudio tvinfo) {
		this.tvinfo = tvinfo;
	}

	public LiveEpg getTvepg() {
		return tvepg;
	}

	public void setTvepg(LiveEpg tvepg) {
		this.tvepg = tvepg;
	}

}
