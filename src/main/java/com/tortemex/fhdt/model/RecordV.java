package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a play or visit came from, for the statistics reports. It travels in intents under
 * "key_recordv" and is cached as JSON under "recordv_cache".
 */
public class RecordV implements Parcelable {

    /**
     * "ra" (on-demand) or "la" (live).
     */
    private String ptype;
    /**
     * "other", "content" or "style".
     */
    private String type;
    private String vid1;
    private String vid2;
    private String vid3;

    public RecordV() {
    }

    /**
     * The read order must match writeToParcel: ptype, type, vid1, vid2, vid3.
     */
    public RecordV(Parcel parcel) {
        ptype = parcel.readString();
        type = parcel.readString();
        vid1 = parcel.readString();
        vid2 = parcel.readString();
        vid3 = parcel.readString();
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVid1() {
        return vid1;
    }

    public void setVid1(String vid1) {
        this.vid1 = vid1;
    }

    public String getVid2() {
        return vid2;
    }

    public void setVid2(String vid2) {
        this.vid2 = vid2;
    }

    public String getVid3() {
        return vid3;
    }

    public void setVid3(String vid3) {
        this.vid3 = vid3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(ptype);
        parcel.writeString(type);
        parcel.writeString(vid1);
        parcel.writeString(vid2);
        parcel.writeString(vid3);
    }

    public static final Parcelable.Creator<RecordV> CREATOR = new Parcelable.Creator<RecordV>() {

        @Override
        public RecordV[] newArray(int size) {
            return new RecordV[size];
        }

        @Override
        public RecordV createFromParcel(Parcel source) {
            return new RecordV(source);
        }
    };
}
