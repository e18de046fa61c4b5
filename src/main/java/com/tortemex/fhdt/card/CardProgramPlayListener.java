/*
 * On click, plays the card's program through the owner when a playback controller is present, then
 * reports the card's title to analytics whether or not playback started.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.CardProgram;

class CardProgramPlayListener implements View.OnClickListener {

    final MainAdapter owner;
    final CardProgram program;
    final Card card;

    CardProgramPlayListener(MainAdapter owner, CardProgram program, Card card) {
        this.owner = owner;
        this.program = program;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (owner.playbackController != null) {
            // Passes true as the second argument, whereas ProgramPlayListener passes false.
            owner.playProgram(program, true);
        }
        // 友盟自定义事件，更多统计
        UmengEvents.reportHomeMore(card.getCardTitle());
    }

}
