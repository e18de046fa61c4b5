/*
 * Models a live station as an Audio subclass and maps the generic player accessors onto station
 * fields. The play URL comes from androidstream, the titles from tvname and nowEpg, and every
 * image accessor returns tvlogo. It can travel in a Parcel through CREATOR or be Java-serialized.
 * Identity rests on id alone: equals and hashCode use only id, so list lookups such as contains
 * and indexOf in FMMediaPlayer treat two objects for the same station as the same audio. The id
 * also feeds the stat record, vid3, the comment URL and the share URL.
 */
package com.tortemex.fhdt.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.fhdt.model.httpModel.StatData;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.ProgramCallback;

import java.io.Serializable;

public class LiveAudio extends Audio implements Parcelable, Serializable {
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1413910787656002173L;

    private String tvname;// 电台名称
    private String androidstream;// 播放地址
    private int id;// ID
    private String androidtvurl;// 电台视频地址
    private int hotNum;// 热度
    private String listenNumShow;// 收听人数
    private String collectNumShow;
    private int pid;
    private String tvlogo;// 图标
    private String sortNum;
    private String img100_100;
    private String nextStartTime;//下个节目开始时间
    private String nowStartTime;//当前节目开始时间
    private String nowEpg;//当前节目名
    private String nextEpg;//下一个节目名
    private String img194_194;
    private String img297_194;
    private int favStatus;// 收藏状态
    private long favCreateTime;// 收藏createTime

    public int getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(int favStatus) {
        this.favStatus = favStatus;
    }

    public long getFavCreateTime() {
        return favCreateTime;
    }

    public void setFavCreateTime(long favCreateTime) {
        this.favCreateTime = favCreateTime;
    }

    public String getImg100_100() {
        return img100_100;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getTvlogo() {
        return tvlogo;
    }

    public void setTvlogo(String tvlogo) {
        this.tvlogo = tvlogo;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getHotNum() {
        return hotNum;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    public String getTvname() {
        return tvname;
    }

    public void setTvname(String tvname) {
        this.tvname = tvname;
    }

    public String getAndroidtvurl() {
        return androidtvurl;
    }

    public void setAndroidtvurl(String androidtvurl) {
        this.androidtvurl = androidtvurl;
    }

    public String getAndroidstream() {
        return androidstream;
    }

    public void setAndroidstream(String androidstream) {
        this.androidstream = androidstream;
    }


    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getPlayUrl() {
        return this.androidstream;
    }

    @Override
    public String getTitle() {
        return tvname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any added field must be
     * placed at the same position in both. img100_100, favStatus and favCreateTime are not
     * parcelled and come back as null or 0.
     */
    public LiveAudio(Parcel in) {

        this.tvname = in.readString();
        this.androidstream = in.readString();
        this.id = in.readInt();
        this.androidtvurl = in.readString();
        this.tvname = in.readString();
        this.hotNum = in.readInt();
        this.listenNumShow = in.readString();
        this.pid = in.readInt();
        this.tvlogo = in.readString();
        this.sortNum = in.readString();
        this.collectNumShow = in.readString();
        this.nextStartTime = in.readString();
        this.nowStartTime = in.readString();
        this.nowEpg = in.readString();
        this.nextEpg = in.readString();
        this.img194_194 = in.readString();
        this.img297_194 = in.readString();

    }

    public LiveAudio() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tvname);
        dest.writeString(this.androidstream);
        dest.writeInt(this.id);
        dest.writeString(this.androidtvurl);
        dest.writeString(this.tvname);
        dest.writeInt(this.hotNum);
        dest.writeString(this.listenNumShow);
        dest.writeInt(this.pid);
        dest.writeString(this.tvlogo);
        dest.writeString(this.sortNum);
        dest.writeString(this.collectNumShow);
        dest.writeString(this.nextStartTime);
        dest.writeString(this.nowStartTime);
        dest.writeString(this.nowEpg);
        dest.writeString(this.nextEpg);
        dest.writeString(this.img194_194);
        dest.writeString(this.img297_194);
    }

    @Override
    public String getMiniPlayerImage(final ProgramCallback callback) {
        return tvlogo;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getPlayerBg() {
        return tvlogo;
    }

    @Override
    public String getListenNumShow() {
        return listenNumShow;
    }

    @Override
    public String getCollectNumShow() {
        return collectNumShow;
    }

    public static final Creator<LiveAudio> CREATOR = new Creator<LiveAudio>() {
        @Override
        public LiveAudio[] newArray(int size) {
            return new LiveAudio[size];
        }

        @Override
        public LiveAudio createFromParcel(Parcel source) {
            return new LiveAudio(source);
        }
    };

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

    public String getImg194_194() {
        return img194_194;
    }

    public void setImg194_194(String img194_194) {
        this.img194_194 = img194_194;
    }

    public String getImg297_194() {
        return img297_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public void setCollectNumShow(String collectNumShow) {
        this.collectNumShow = collectNumShow;
    }

    /**
     * Uri.Builder encodes each appended query value. tvid is the decimal id, and the other three
     * parameters are fixed.
     */
    @Override
    public String builderShareUrl() {
        Uri.Builder builder = Uri.parse("http://share.example/webcall/tvradio.php").
                buildUpon();
        builder.appendQueryParameter("tvid", getId() + "");
        builder.appendQueryParameter("t", "tv");
        builder.appendQueryParameter("pf", "android");
        builder.appendQueryParameter("v", "6.0.4");
        return builder.toString();
    }

    @Override
    public String getFirstTitle() {
        return tvname;
    }

    @Override
    public String getSecondTitle() {
        return nowEpg;
    }

    @Override
    public String getVideoUrl() {
        return androidtvurl;
    }

    @Override
    public String getMiniPlayerSubTitle() {
        return nowEpg;
    }

    /**
     * Depends only on id, in line with equals; id 5 gives 31 * 1 + 5 = 36.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LiveAudio other = (LiveAudio) obj;
        if (id != other.id)
            return false;
        return true;
    }

    @Override
    public StatData toStatData(int statType) {
        StatData statData = new StatData();
        statData.setObjId(id);
        statData.setStateCat(2);
        statData.setStatNum(1);
        statData.setStatType(statType);
        return statData;
    }

    @Override
    public String getcommentUrl() {
        return FmApi.getLiveCommentUrl(String.valueOf(id));
    }

    @Override
    public String getVid3() {
        return String.valueOf(id);
    }

    @Override
    public String getBigScreenPicture() {
        return tvlogo;
    }

    @Override
    public String getRemoteClientCompere() {
        return nowEpg;
    }

    @Override
    public String getNotificationBigImage() {
        return tvlogo;
    }

    @Override
    public String getNotificationSmallImage() {
        return tvlogo;
    }
}
