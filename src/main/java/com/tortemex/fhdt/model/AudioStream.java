/*
 * Holds one audio stream entry: a default marker, a file path, a stream value and a size. It can
 * be passed between Android components as a Parcelable or stored through Java serialization. The
 * parcel constructor and writeToParcel must handle the fields in the same order and with the same
 * types, or values are read into the wrong fields.
 */
package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AudioStream implements Parcelable, Serializable {

    /**
     * Fixed so that serialized copies stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = -844724020979483363L;

    /**
     * An int flag rather than a boolean, written as an int in the parcel.
     */
    private int isDefault;
    private String filePath;
    private String audioStream;
    private long size;


    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAudioStream() {
        return audioStream;
    }

    public void setAudioStream(String audioStream) {
        this.audioStream = audioStream;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads int, string, string, long, the same order that writeToParcel writes them.
     */
    public AudioStream(Parcel parcel) {
        isDefault = parcel.readInt();
        filePath = parcel.readString();
        audioStream = parcel.readString();
        size = parcel.readLong();
    }

    public AudioStream() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isDefault);
        parcel.writeString(filePath);
        parcel.writeString(audioStream);
        parcel.writeLong(size);
    }

    /**
     * Android uses this creator to rebuild instances and arrays when it reads a parcel.
     */
    public static final Parcelable.Creator<AudioStream> CREATOR = new Parcelable.Creator<AudioStream>() {

        @Override
        public AudioStream[] newArray(int size) {
            return new AudioStream[size];
        }

        @Override
        public AudioStream createFromParcel(Parcel source) {
            return new AudioStream(source);
        }
    };
}
