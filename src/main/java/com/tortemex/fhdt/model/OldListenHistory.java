/*
 * Holds an audio id and a last play position as two ints and carries them across Android Parcels,
 * with OldListenHistoryCreator calling the package-private Parcel constructor to rebuild it.
 */
package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老的听单Bean
 */
public class OldListenHistory implements Parcelable {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioid);
        dest.writeInt(lastPlayPosition);
    }

    private int audioid, lastPlayPosition;

    public OldListenHistory() {
    }

    public int getAudioid() {
        return audioid;
    }

    public void setAudioid(int audioid) {
        this.audioid = audioid;
    }

    public int getLastPlayPosition() {
        return lastPlayPosition;
    }

    public void setLastPlayPosition(int lastPlayPosition) {
        this.lastPlayPosition = lastPlayPosition;
    }

    public static final Parcelable.Creator<OldListenHistory> CREATOR = new OldListenHistoryCreator();

    /**
     * Reads audioid, then lastPlayPosition, the order writeToParcel writes them; reading them the
     * other way round would swap the id and the position.
     */
    OldListenHistory(Parcel in) {
        audioid = in.readInt();
        lastPlayPosition = in.readInt();
    }

}
