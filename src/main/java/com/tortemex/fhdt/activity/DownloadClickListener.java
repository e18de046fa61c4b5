/*
 * Forwards a tap on a row's download icon to the activity's downloadAudio with that row's audio.
 * SpecialDetailAdapter attaches it only when the audio reports neither isDownloadComplete nor
 * isDownloaded.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;

class DownloadClickListener implements View.OnClickListener {
    final SpecialDetailAdapter adapter;
    final DemandAudio audio;

    DownloadClickListener(SpecialDetailAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.downloadAudio(this.audio);
    }
}
