/*
 * Plain holder for the now-playing list kept in local cache. The audio list stays an unparsed Gson
 * JsonElement, beside the same play index and play type that PlayList carries.
 */
package com.tortemex.fhdt.model;

import com.google.gson.JsonElement;

/**
 * 保存本地缓存的正在播放的列表
 */
public class PlayListDiskCache {

    private JsonElement audiolist;

    private int playIndex;

    private int playType;

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public JsonElement getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(JsonElement audiolist) {
        this.audiolist = audiolist;
    }
}
