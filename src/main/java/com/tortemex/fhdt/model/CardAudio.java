package com.tortemex.fhdt.model;

/**
 * One stream entry ("audiolist" element) of a card item; only the file path is read.
 */
public class CardAudio {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
