/*
 * Adds one audio to, or removes it from, the demand favorites when its star is tapped. The
 * favorited flag is captured when the row is bound, so the choice follows the star shown at that
 * moment rather than a fresh database lookup.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.model.DemandAudio;

class FavoriteToggleListener3 implements View.OnClickListener {
    final SpecialDetailAdapter adapter;
    final boolean favorited;
    final DemandAudio audio;

    FavoriteToggleListener3(SpecialDetailAdapter adapter, boolean favorited, DemandAudio audio) {
        this.adapter = adapter;
        this.favorited = favorited;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        if (favorited) {
            FavoriteManager.removeDemandFavorite(audio.getId());
        } else {
            FavoriteManager.addDemandFavorite(audio);
        }
    }
}
