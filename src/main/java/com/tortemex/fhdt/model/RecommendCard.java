package com.tortemex.fhdt.model;

import com.google.gson.q;

import java.util.List;

public class RecommendCard {

    public List<q> cardList;
    /**
     * Public fields set directly. cardListCount is not derived from cardList.size().
     */
    public int cardListCount;
    public String id;

}
