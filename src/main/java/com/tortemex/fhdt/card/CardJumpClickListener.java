/*
 * Click handler for a card's header. It checks the card's jump type and either opens a
 * recommendation screen for that card or opens a special screen with a fixed RecordV built here.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;

class CardJumpClickListener implements android.view.View.OnClickListener {
    final MainAdapter owner;
    final Card topCard;

    CardJumpClickListener(MainAdapter mainadapter, Card card) {
        owner = mainadapter;
        topCard = card;
    }

    public void onClick(View view) {
        // Only the exact string "1" takes the recommend path, and every other value falls to the
        // else branch. A null jump type throws a NullPointerException here.
        if (topCard.getJumpType().equals("1")) {
            Navigator.startRecommendActivity(owner.context, topCard.getId(), topCard.getCardTitle(), topCard.getSourceType());
        } else {
            // A new record is built on each click and carries the fixed tags handed to the special
            // screen.
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("other");
            recordV.setVid1("other");
            recordV.setVid2("hpage");
            Navigator.startSpecialActivity(owner.context, recordV);
        }
    }
}
