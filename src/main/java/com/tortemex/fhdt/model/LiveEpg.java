/*
 * Plain holder for one program schedule entry of a station, with no logic beyond getters and
 * setters. All times are kept as strings, and this class neither parses nor checks them.
 */
package com.tortemex.fhdt.model;

public class LiveEpg {
    /**
     * This entry's own id; the station it belongs to is held in tvid.
     */
    private int id;// ID
    private String playing;//节目播放中
    private String logo;//logo
    private int tvid;//电台ID
    private String epgLogp;//节目logo
    private String pname;//节目名称
    private String beginTime;//节目开始时间
    private String endTime;//节目结束时间
    /**
     * These four fields share their names with the matching fields of LiveAudio.
     */
    private String nextStartTime;//下个节目开始时间
    private String nowStartTime;//当前节目开始时间
    private String nowEpg;//当前节目名
    private String nextEpg;//下一个节目名


    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getNowStartTime() {
        return nowStartTime;
    }

    public void setNowStartTime(String nowStartTime) {
        this.nowStartTime = nowStartTime;
    }

    public String getNowEpg() {
        return nowEpg;
    }

    public void setNowEpg(String nowEpg) {
        this.nowEpg = nowEpg;
    }

    public String getNextEpg() {
        return nextEpg;
    }

    public void setNextEpg(String nextEpg) {
        this.nextEpg = nextEpg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlaying() {
        return playing;
    }

    public void setPlaying(String playing) {
        this.playing = playing;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getTvid() {
        return tvid;
    }

    public void setTvid(int tvid) {
        this.tvid = tvid;
    }

    public String getEpgLogp() {
        return epgLogp;
    }

    public void setEpgLogp(String epgLogp) {
        this.epgLogp = epgLogp;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
