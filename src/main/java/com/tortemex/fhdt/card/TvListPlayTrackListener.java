/*
 * Works like TvListPlayListener: converts every CardTv in tvs to an Audio, starts the playlist at
 * the clicked entry and passes the owner's shared record to onPlay.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.CardTv;
import com.tortemex.fhdt.model.PlayList;

import java.util.ArrayList;
import java.util.List;

class TvListPlayTrackListener implements View.OnClickListener {

    final MainAdapter owner;
    final List tvs;
    final CardTv tv;

    TvListPlayTrackListener(MainAdapter owner, List tvs, CardTv tv) {
        this.owner = owner;
        this.tvs = tvs;
        this.tv = tv;
    }

    @Override
    public void onClick(View view) {
        if (owner.playbackController == null) {
            return;
        }

        ArrayList<Audio> tempAudios = new ArrayList<Audio>();
        // Elements are cast to CardTv, so a list holding other types throws here.
        for (CardTv cardTv : (List<CardTv>) tvs) {
            tempAudios.add(cardTv.convertToTv());
        }
        // indexOf picks the starting entry, for example index 0 when the first entry is clicked,
        // and -1 if tv is absent.
        PlayList playList = new PlayList(2, tempAudios, tvs.indexOf(tv));
        // Sets fields on the shared owner.record, with vid3 set to the tv id.
        owner.record.setPtype("la");
        // Type is left unchanged, so the record carries the last type written to it.
        owner.record.setVid1("other");
        owner.record.setVid2("hpage");
        owner.record.setVid3(String.valueOf(tv.getId()));
        owner.playbackController.onPlay(playList, false, true, owner.record);

    }

}
