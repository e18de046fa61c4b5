/*
 * Parcelable.Creator behind OldListenHistory.CREATOR; it rebuilds instances through the
 * package-private Parcel constructor and allocates typed arrays.
 */
package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OldListenHistoryCreator implements Parcelable.Creator<OldListenHistory> {
    @Override
    public OldListenHistory createFromParcel(Parcel in) {
        return new OldListenHistory(in);
    }

    @Override
    public OldListenHistory[] newArray(int size) {
        return new OldListenHistory[size];
    }
}
