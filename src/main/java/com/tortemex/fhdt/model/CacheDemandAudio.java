package com.tortemex.fhdt.model;

/**
 * An audio entry of the old cache; DemandAudio.equals matches it by id.
 */
public class CacheDemandAudio {
    private int id;

    public int getId() {
        return id;
    }
}
