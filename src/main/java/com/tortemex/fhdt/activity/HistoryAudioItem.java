/*
 * A history row holding one listened audio; ListenHistoryAdapter builds these with view type 1.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.model.DemandAudio;

class HistoryAudioItem extends HistoryListItem {

	public DemandAudio audio;
	
	public HistoryAudioItem(int viewType, DemandAudio audio) {
		super(viewType);
		this.audio = audio;
	}
}
