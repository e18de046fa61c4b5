/*
 * Holds one live TV banner entry as parsed data: channel info plus now and next programme text.
 * convertToTv turns it into a LiveAudio for playback.
 */
package com.tortemex.fhdt.model;

public class BannerTv {
    public TvInfo tvinfo;
    public TvEpg tvepg;

    /**
     * Copies only the name, stream, id and logo. Needs a non-null tvinfo whose id is a decimal
     * integer string, otherwise it throws.
     */
    public LiveAudio convertToTv() {
        LiveAudio tv = new LiveAudio();
        tv.setTvname(tvinfo.tvname);
        tv.setAndroidstream(tvinfo.androidstream);

        tv.setId(Integer.valueOf(tvinfo.id));
        tv.setTvlogo(tvinfo.tvlogo);
        return tv;
    }

    /**
     * Non-static, so each instance belongs to a BannerTv. The string fields come straight from the
     * data source.
     */
    class TvInfo {
        public String id;
        public String pid;
        public String tvname;
        public String androidstream;
        public String tvlogo;
        public String iosstream;
        public String sortNum;
        public String collectNum;
        public String listenNum;
        public String hotNum;
        public String androidtvurl;
        public String iostvurl;
    }

    class TvEpg {
        public String nowStartTime;
        public String nowEpg;
        public String nextStartTime;
        public String nextEpg;
    }
}
