/*
 * List row of type 1 in RecommendAdapter that wraps one CardModel for display.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.model.CardModel;

class CardItem extends ListItem {
    public CardModel model;

    public CardItem(int type, CardModel model) {
        super(type);
        this.model = model;
    }
}
