/*
 * A data holder built on Program, tagged at construction with an immutable type code meant to be
 * one of TYPE_DATE, TYPE_SUBSCRIBE or TYPE_DOWNLOAD. The other fields are plain get/set pairs with
 * no checks, so they stay null or zero until set.
 */
package com.tortemex.fhdt.model;

import java.util.List;

public class ListenDynamicItem extends Program {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_SUBSCRIBE = 1;
    public static final int TYPE_DOWNLOAD = 2;

    /**
     * Set only by the constructor and never checked against the three constants.
     */
    private final int type;

    private long dynamicUpdateTime;
    private String title;
    private List<DemandAudio> operatorAudioList;
    /**
     * The counts are stored apart from the download lists and are not derived from their sizes, so
     * callers keep the two in step themselves.
     */
    private int downloadingCount;
    private int downloadedCount;
    private List<DownloadAudio> downloadedAudioList;
    private List<DownloadAudio> downloadingAudioList;

    public List<DownloadAudio> getDownloadedAudioList() {
        return downloadedAudioList;
    }

    public void setDownloadedAudioList(List<DownloadAudio> downloadedAudioList) {
        this.downloadedAudioList = downloadedAudioList;
    }

    public List<DownloadAudio> getDownloadingAudioList() {
        return downloadingAudioList;
    }

    public void setDownloadingAudioList(List<DownloadAudio> downloadingAudioList) {
        this.downloadingAudioList = downloadingAudioList;
    }

    public int getType() {
        return type;
    }

    /**
     * No default constructor exists, so every item must be given its type when it is created.
     */
    public ListenDynamicItem(int type) {
        this.type = type;
    }

    public long getDynamicUpdateTime() {
        return dynamicUpdateTime;
    }

    public void setDynamicUpdateTime(long dynamicUpdateTime) {
        this.dynamicUpdateTime = dynamicUpdateTime;
    }

    public List<DemandAudio> getOperatorAudioList() {
        return operatorAudioList;
    }

    public void setOperatorAudioList(List<DemandAudio> operatorAudioList) {
        this.operatorAudioList = operatorAudioList;
    }

    public int getDownloadingCount() {
        return downloadingCount;
    }

    public void setDownloadingCount(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * A single DemandAudio kept separate from operatorAudioList; setting one does not touch the
     * other.
     */
    private DemandAudio subscribeDownloadAudio;

    public DemandAudio getSubscribeDownloadAudio() {
        return subscribeDownloadAudio;
    }

    public void setSubscribeDownloadAudio(DemandAudio subscribeDownloadAudio) {
        this.subscribeDownloadAudio = subscribeDownloadAudio;
    }
}
