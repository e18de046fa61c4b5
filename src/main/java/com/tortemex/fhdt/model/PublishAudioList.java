package com.tortemex.fhdt.model;

import java.util.List;

/**
 * One page of the user's published audios and their total count.
 */
public class PublishAudioList {
    private int count;
    private List<CardResource> list;

    public List<CardResource> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
