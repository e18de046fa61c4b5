/*
 * Click handler for one special item inside a card. It opens the detail screen for the special's
 * id with a fresh, fixed RecordV, then logs an analytics event labelled with the enclosing card's
 * title.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.CardSpecial;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;

class CardSpecialTapListener implements android.view.View.OnClickListener {
    final MainAdapter owner;
    final CardSpecial special;
    final Card topCard;

    CardSpecialTapListener(MainAdapter mainadapter, CardSpecial cardspecial, Card card) {
        owner = mainadapter;
        special = cardspecial;
        topCard = card;
    }

    public void onClick(View view) {
        // Built per click, so no record object is shared between taps.
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("hpage");
        Navigator.startSpecialDetailActivity(owner.context, special.getId(), recordV);
        // The reported name comes from topCard, not from the special that was tapped.
        UmengEvents.reportHomeMore(topCard.getCardTitle());
    }
}
