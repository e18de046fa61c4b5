/*
 * Public-field holder of raw JsonElement cards, a card count and an id.
 */
package com.tortemex.fhdt.model;

import com.google.gson.JsonElement;

import java.util.List;

public class RecommendCard {

    public List<JsonElement> cardList;
    public int cardListCount;
    public String id;

}
