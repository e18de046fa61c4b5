/*
 * Shares a row's audio when its share icon is tapped. If getMiniPlayerImage already returns an
 * image, the share goes out at once without a program name. If it returns empty, nothing is shared
 * here, and sharing is left to the ShareProgramCallback passed into that call once the program
 * loads.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.toolbox.ProgramCallback;

class SpecialAudioShareClickListener implements View.OnClickListener {
    final SpecialDetailAdapter adapter;
    final DemandAudio audio;

    SpecialAudioShareClickListener(SpecialDetailAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        final ProgramCallback callback = new ShareProgramCallback(this);
        String image = audio.getMiniPlayerImage(callback);
        if (!TextUtils.isEmpty(image)) {
            adapter.activity.shareProgram("share_audio", audio.getTitle(), null, image,
                    audio.builderShareUrl(), audio.getPlayUrl(), "ra", 
                    String.valueOf(audio.getId()));
        }
    }
}
