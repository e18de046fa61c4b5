/*
 * Plays a tapped row's audio with the rest of the special's list queued around it. Before the new
 * PlayList goes to playListIfIdle, the activity's record is tagged with the audio's program id.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;

import java.util.ArrayList;
import java.util.List;

class PlayClickListener implements View.OnClickListener {
    final SpecialDetailAdapter adapter;
    final List audioList;
    final DemandAudio audio;

    PlayClickListener(SpecialDetailAdapter adapter, List audioList, DemandAudio audio) {
        this.adapter = adapter;
        this.audioList = audioList;
        this.audio = audio;
    }

    @Override
    public void onClick(View view) {
        Log.d(SpecialDetailActivity.logTag, "v.getId() = " + view.getId());
        // copy the audio list
        ArrayList playingAudios = new ArrayList();
        // The copy keeps the play list apart from later changes to the adapter's list. The start
        // index comes from the original list, whose order matches the copy; indexOf uses equals
        // and gives -1 if the audio is absent.
        playingAudios.addAll(audioList);

        // play the audio
        PlayList playList = new PlayList(1, playingAudios, audioList.indexOf(audio));
        adapter.activity.record.setVid3(String.valueOf(audio.getProgramId()));
        adapter.activity.playListIfIdle(playList, false, true, adapter.activity.record);
    }
}
