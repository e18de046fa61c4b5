package com.tortemex.fhdt.model;

/**
 * A card reference sent to getCardById: serialises to {"id":..}.
 */
public class SimpleCard {
    private String id;

    public SimpleCard() {
    }

    public void setId(String id) {
        this.id = id;
    }
}
