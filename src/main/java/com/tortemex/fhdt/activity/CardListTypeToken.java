/*
 * Gives Gson the full generic type ArrayList of Card, which a plain class literal loses to
 * erasure.
 */
package com.tortemex.fhdt.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.Card;

import java.util.ArrayList;

class CardListTypeToken extends TypeToken<ArrayList<Card>> {
    final EditActivity activity;

    CardListTypeToken(EditActivity activity0) {
        this.activity = activity0;
    }
}
