/*
 * Starts playback of the live list from the tapped row, and records the chosen station's id on
 * recordV first.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.model.PlayList;

import java.util.ArrayList;

class LiveListItemClickListener implements AdapterView.OnItemClickListener {
    final LiveListActivity activity;

    LiveListItemClickListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a null list and any position at or beyond its size; for example, position 5 in a
        // 5-item list returns here.
        if (activity.liveList == null || position >= activity.liveList.size()) {
            return;
        }

        Log.e(activity.TAG, "setOnItemClickListener position = " + position);

        if (activity.liveList != null && activity.liveList.size() > 0) {
            // Plays a copy, so later changes to liveList do not alter the queued playlist.
            ArrayList audios = new ArrayList();
            audios.addAll(activity.liveList);
            // The PlayList gets type 2, the copied items and the tapped position. vid3 on recordV
            // is set from the PlayList's play audio before recordV is passed to playListIfIdle.
            PlayList list = new PlayList(2, audios, position);
            activity.recordV.setVid3(String.valueOf(list.getPlayAudio().getId()));
            activity.playListIfIdle(list, true, false, activity.recordV);
        }
    }
}
