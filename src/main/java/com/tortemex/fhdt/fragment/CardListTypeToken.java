/*
 * Captures ArrayList<Card> for Gson, so getType() yields the parameterized list type instead of a
 * raw ArrayList.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.Card;

import java.util.ArrayList;

class CardListTypeToken extends TypeToken<ArrayList<Card>> {
    final MainFragment fragment;

    CardListTypeToken(MainFragment fragment) {
        this.fragment = fragment;
    }
}
