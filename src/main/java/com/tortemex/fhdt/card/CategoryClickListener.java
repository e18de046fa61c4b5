/*
 * On click, opens a screen for a card. Type "1" opens the recommend screen with the card's id,
 * title and source type; any other type opens the first page of the category's program list.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.CardCategory;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;

class CategoryClickListener implements View.OnClickListener {

    final MainAdapter owner;
    final Card card;
    final CardCategory category;
    final String type;

    CategoryClickListener(MainAdapter owner, String type, Card card, CardCategory category) {
        this.owner = owner;
        this.type = type;
        this.card = card;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // type must not be null, because equals is called on it.
        if (type.equals("1")) {
            Navigator.startRecommendActivity(owner.context, card.getId(), card.getCardTitle(), card.getSourceType());
        } else {
            // For types other than "1" with no category, the click does nothing.
            if (category != null) {
                // A fresh RecordV is used here, leaving owner.record untouched.
                RecordV recordV = new RecordV();
                recordV.setPtype("ra");
                recordV.setType("other");
                recordV.setVid1("other");
                recordV.setVid2("hpage");
                Navigator.startProgramListActivityFirstPage(owner.context, category.getId(), category.getNodeName(), category.getNodeType(), recordV);
            }
        }
    }

}
