/*
 * Defines the default behaviour of a playable audio item, and the player and screens go through
 * it. Most getters return an empty string, zero, false or null, and the setters do nothing, so a
 * subclass supplies the real values. The two download checks are real: they pass getId to
 * DownloadAction, so their result depends on the id a subclass returns.
 */
package com.tortemex.fhdt.model;

import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.httpModel.StatData;
import com.tortemex.fhdt.toolbox.ProgramCallback;

public class Audio {
    public int getProgramId(){
        return 0;
    }

    public String builderShareUrl(){
        return "";
    }

    public String getPlayUrl() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getMiniPlayerImage(ProgramCallback callback) {
        return "";
    }

    /**
     * Does nothing here, so pause, stop and history calls on a plain Audio save no position.
     */
    public void setListenPosition(int millisPosition) {

    }

    public void setDuration(int duration) {

    }

    public void addToListenHistory() {

    }

    public int getListenPosition() {
        return 0;
    }

    public int getId() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public String getMiniPlayerSubTitle() {
        return "";
    }

    public String getPlayerBg() {
        return "";
    }

    /**
     * Counts come back as display strings, "0" by default, not as numbers.
     */
    public String getListenNumShow() {
        return "0";
    }
    public String getCollectNumShow() {
        return "0";
    }

    public boolean isDownloaded() {
        // The base getId returns 0, so without an override this looks up the download state of id
        // 0.
        return DownloadAction.isAudioDownloaded(getId());
    }

    public boolean isDownloadComplete() {
        return DownloadAction.isAudioCompleted(getId());
    }

    public String getLocalFilePath() {
        return "";
    }

    public String getFirstTitle() {
        return "";
    }

    public String getSecondTitle() {
        return "";
    }

    public String getCompere() {
        return "";
    }

    public String getRemoteClientCompere() {
        return "";
    }

    public boolean hasVideo() {
        return false;
    }

    public String getVideoUrl() {
        return "";
    }

    /**
     * Returns null by default, so callers must check for null before using the stat data.
     */
    public StatData toStatData(int position) {
        return null;
    }

    public String getcommentUrl(){
        return "";
    }

    /**
     * Returns null by default, unlike the title getters, which return an empty string.
     */
    public String getVid3() {
        return null;
    }

    public String getProgramName() {
        return "";
    }

    public boolean hasReport() {
        return false;
    }

    public String getBigScreenPicture() {
        return "";
    }

    public int getMillisDuration() {
        return 0;
    }

    public void setMillisDuration(int millisDuration) {
    }

    public String getNotificationBigImage() {
        return null;
    }


    public String getNotificationSmallImage() {
        return null;
    }
}
