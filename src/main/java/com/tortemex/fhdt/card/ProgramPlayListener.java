/*
 * On click, plays a program with the second flag false and does nothing if the owner has no
 * playback controller; unlike the card variants, it sends no analytics event.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.model.CardProgram;

class ProgramPlayListener implements View.OnClickListener {

    final MainAdapter owner;
    final CardProgram program;

    ProgramPlayListener(MainAdapter owner, CardProgram program) {
        this.owner = owner;
        this.program = program;
    }

    @Override
    public void onClick(View view) {
        if (owner.playbackController != null) {
            owner.playProgram(program, false);
        }
    }

}
