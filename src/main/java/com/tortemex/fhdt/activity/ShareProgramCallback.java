/*
 * Finishes a deferred share of a special's audio once its program has loaded. A null program, or
 * one whose id differs from the audio's program id, is ignored. Otherwise the share carries the
 * program name, which the immediate path in SpecialAudioShareClickListener leaves null.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.toolbox.ProgramCallback;

class ShareProgramCallback implements ProgramCallback {
    final SpecialAudioShareClickListener owner;

    ShareProgramCallback(SpecialAudioShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgramLoaded(Program program) {
        if (program != null && program.getId() == owner.audio.getProgramId()) {
            owner.adapter.activity.shareProgram("share_audio", owner.audio.getTitle(), owner
                    .audio.getProgramName(), owner.audio.getMiniPlayerImage(null), owner.audio
                    .builderShareUrl(), owner.audio.getPlayUrl(), "ra",
                    String.valueOf(owner.audio.getId()));
        }
    }
}
