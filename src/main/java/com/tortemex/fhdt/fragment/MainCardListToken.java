/*
 * Captures ArrayList<Card> for Gson; MainCardResponseListener creates one to check that the
 * local-card data parses.
 */
package com.tortemex.fhdt.fragment;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.Card;

import java.util.ArrayList;

class MainCardListToken extends TypeToken<ArrayList<Card>> {
    final MainCardResponseListener parent;

    MainCardListToken(MainCardResponseListener parent) {
        this.parent = parent;
    }
}
