/*
 * A Parcelable pair of an audio id and a file name.
 */
package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

//兼容老版本使用
public class OldDownloadAudio implements Parcelable {
    private int audioid;//音频id
    private String audiofilename;//文件名


    public OldDownloadAudio() {
    }

    public int getAudioid() {
        return audioid;
    }

    public void setAudioid(int audioid) {
        this.audioid = audioid;
    }

    public String getAudiofilename() {
        return audiofilename;
    }

    public void setAudiofilename(String audiofilename) {
        this.audiofilename = audiofilename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int and then the string; the Parcel constructor reads them back in the same
     * order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.audioid);
        dest.writeString(this.audiofilename);
    }

    public static final Parcelable.Creator<OldDownloadAudio> CREATOR = new Creator<OldDownloadAudio>() {

        @Override
        public OldDownloadAudio createFromParcel(Parcel source) {
            return new OldDownloadAudio(source);
        }

        @Override
        public OldDownloadAudio[] newArray(int size) {
            return new OldDownloadAudio[size];
        }
    };
    /**
     * Package-private and reached through CREATOR when a Parcel is unpacked.
     */
    OldDownloadAudio(Parcel in) {
        this.audioid = in.readInt();
        this.audiofilename = in.readString();
    }
}
