/*
 * Parcelable.Creator behind PlayList.CREATOR; createFromParcel passes the Parcel to PlayList's
 * Parcel constructor, and newArray allocates typed arrays.
 */
package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayListCreator implements Parcelable.Creator<PlayList> {

    @Override
    public PlayList[] newArray(int size) {
        return new PlayList[size];
    }

    @Override
    public PlayList createFromParcel(Parcel in) {
        return new PlayList(in);
    }
}
