/*
 * Toggles an audio's favorite state from a row's heart icon and reports an analytics event on
 * every tap.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.analytics.UmengEvents;

class FavoriteClickListener implements View.OnClickListener {
	final ProgramDetailAdapter programDetailAdapter;
	/**
	 * Captured when the row was bound, so every tap on this listener does the same action until
	 * getView attaches a new one.
	 */
	final boolean isFavorite;
	final DemandAudio audio;

	FavoriteClickListener(ProgramDetailAdapter programDetailAdapter, boolean isFavorite, DemandAudio audio) {
		super();
		this.programDetailAdapter = programDetailAdapter;
		this.isFavorite = isFavorite;
		this.audio = audio;
	}

	@Override
	public void onClick(View v) {
		if (isFavorite) {
			// Removal needs only the id, while adding stores the whole audio object.
			FavoriteManager.removeDemandFavorite(audio.getId());
		} else {
			FavoriteManager.addDemandFavorite(audio);
		}
		UmengEvents.reportSoundOpenLike("\u680f\u76ee\u8be6\u60c5");
	}
}
