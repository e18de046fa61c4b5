package com.tortemex.fhdt.model;

/**
 * One row of a recommend list. type is "1" program, "2" tv, "3" or "4" special, "5" audio; only
 * the matching one of program, tv, special and audio is set.
 */
public class CardModel {
    public String type;
    public long updateTime;
    public String picUrl;
    public String title;
    public String subTitle;
    public CardProgram program;
    public CardTv tv;
    public CardSpecial special;
    public DemandAudio audio;
}
