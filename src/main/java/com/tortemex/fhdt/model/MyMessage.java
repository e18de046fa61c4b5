/*
 * Holds one message, filled through the setters or field by field. headImgBig has no setter here.
 */
package com.tortemex.fhdt.model;

/**
 * One user message. msgContent is HTML; createTime is a decimal epoch time string.
 */
public class MyMessage {
    private String userName;
    private String msgContent;
    private String headImgBig;
    /**
     * Kept as text, so it must be parsed before any arithmetic or ordering by time.
     */
    private String createTime;

    public MyMessage() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getHeadImgBig() {
        return headImgBig;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
