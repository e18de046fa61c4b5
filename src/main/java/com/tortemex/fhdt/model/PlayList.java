/*
 * Holds an ordered list of Audio items with a current play index and a fixed play type, and can
 * cross Android Parcels or Java serialization. The Parcel constructor, called by PlayListCreator,
 * reads list, index, then type in the order writeToParcel writes them. getPlayAudio checks the
 * index before use, and clearData drops the list.
 */
package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayList implements Parcelable, Serializable {

    private static final long serialVersionUID = 2804410462216254260L;

    private ArrayList<Audio> playList;

    private int playIndex;

    private final int playType;

    /**
     * Copies the given list, so later changes to the caller's list do not reach this one; a null
     * playlist makes the ArrayList constructor throw.
     */
    public PlayList(int type, List<? extends Audio> playlist, int playindex) {
        playList = new ArrayList<Audio>(playlist);
        playIndex = playindex;
        playType = type;
    }

    public PlayList(Parcel in) {
        playList = new ArrayList<Audio>();
        in.readList(playList, Audio.class.getClassLoader());
        playIndex = in.readInt();
        playType = in.readInt();
    }

    public ArrayList<Audio> getPlayList() {
        return playList;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    /**
     * Returns null when the list was cleared, is empty, or the index is negative or past the end;
     * for example, index 3 on a 3-item list gives null.
     */
    public Audio getPlayAudio() {
        if (playList != null && playList.size() > 0 && playIndex >= 0 && playIndex < playList.size()) {
            return playList.get(playIndex);
        }
        return null;
    }

    /**
     * Empties and then nulls the list, so afterwards getPlayList and getPlayAudio both return
     * null.
     */
    public void clearData() {
        if (playList != null) {
            playList.clear();
            playList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel arg0, int arg1) {
        arg0.writeList(playList);
        arg0.writeInt(playIndex);
        arg0.writeInt(playType);
    }

    public static final Parcelable.Creator<PlayList> CREATOR = new PlayListCreator();

    public int getPlayType() {
        return playType;
    }

    /**
     * Combines index, list and type with the multiplier 31, covering the same three fields that
     * equals compares.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + playIndex;
        result = prime * result + ((playList == null) ? 0 : playList.hashCode());
        result = prime * result + playType;
        return result;
    }

    /**
     * Equal only for the same runtime class with the same index, the same type and element-wise
     * equal lists; two cleared lists count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PlayList other = (PlayList) obj;
        if (playIndex != other.playIndex)
            return false;
        if (playList == null) {
            if (other.playList != null)
                return false;
        } else if (!playList.equals(other.playList))
            return false;
        if (playType != other.playType)
            return false;
        return true;
    }
}
