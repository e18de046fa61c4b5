/*
 * Opens the program detail for an audio. It asks the audio, which must be a DemandAudio, to load
 * its program, and ProgramOpenCallback then starts the detail screen.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;

class ProgramDetailClickListener implements View.OnClickListener {

    final MiniPlayBaseActivity activity;
    final Audio audio;

    ProgramDetailClickListener(MiniPlayBaseActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        ((DemandAudio) audio).getProgramDetail(new ProgramOpenCallback(this));
    }

}
