package com.tortemex.fhdt.model;

/**
 * A program entry of the old cache; Program.equals matches it by id.
 */
public class CacheProgram {
    private int id;

    public int getId() {
        return id;
    }
}
