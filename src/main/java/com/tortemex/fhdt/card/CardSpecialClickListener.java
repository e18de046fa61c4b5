/*
 * Click handler for one special item inside a card. It opens that special's detail screen with
 * fixed RecordV tags, then reports an analytics event named after the parent card's title.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.CardSpecial;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;

class CardSpecialClickListener implements android.view.View.OnClickListener {
    final MainAdapter owner;
    final CardSpecial special;
    final Card topCard;

    CardSpecialClickListener(MainAdapter mainadapter, CardSpecial cardspecial, Card card) {
        owner = mainadapter;
        special = cardspecial;
        topCard = card;
    }

    public void onClick(View view) {
        // A new record is built on each click, so no two navigations share one.
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("hpage");
        Navigator.startSpecialDetailActivity(owner.context, special.getId(), recordV);
        // This runs after the navigation call. The event label is the card's title, not the
        // special's.
        UmengEvents.reportHomeMore(topCard.getCardTitle());
    }
}
