/*
 * Mutable holder for a program record's text, counter, image-string and time fields, read and
 * written only through plain getters and setters with no checks or derived values. Identity rests
 * on id alone: hashCode is built from id, and equals accepts another Program or a CacheProgram
 * with the same id. Hash-based collections therefore treat records with equal ids as one entry,
 * however much their other fields differ. Each field starts at null or zero, except isYss, and
 * stays that way until its setter is called.
 */
package com.tortemex.fhdt.model;

public class Program {

    /**
     * Text fields are Strings with no validation; any of them stays null until set, so callers
     * that read them need to handle null.
     */
    private String programName;
    private String creator;
    /**
     * sortRank is held as a String; comparing two values as Strings orders them by characters, so
     * "10" sorts before "9".
     */
    private String sortRank;
    private int playOrder;
    /**
     * The only field that equals and hashCode use.
     */
    private int id;
    /**
     * img100_100, img194_194, img297_194, img370_370, img640_640 and img180_240 are independent
     * Strings; none falls back to another when it is null.
     */
    private String img100_100;
    private int subscribesNum;
    private int collectionNum;
    private int listenNum;
    private String img297_194;
    private String programLogo;
    private String tags;
    private int downloadNum;
    private int resourceNum;
    private String img194_194;
    private String operator;
    private String img640_640;
    private String programDetails;
    private String compere;
    private String thumbnail;
    private String sourceDetails;
    private String img370_370;
    /**
     * programType and programStatus are Strings, so any check against them is a text comparison,
     * not a numeric one.
     */
    private String programType;
    private String programStatus;
    private String shortName;
    /**
     * Held as an int, unlike createTime, updateTime and subCreateTime, which are longs.
     */
    private int timestamp;
    private int conversationNum;
    private int videoViewNum;
    private String img180_240;// 竖图
    private long createTime;
    private long updateTime;
    private String reProgramDetails;
    private String resourceCreateTime;
    private int cons;

    /**
     * isDefault is an int that starts at 0.
     */
    private int isDefault;

    private int crTime;
    private int subStatus;
    /**
     * Starts at 2 rather than 0; every other int field here starts at zero.
     */
    private int isYss = 2;

    private int localResourceCount;

    private long subCreateTime;

    private int subscribeUpdateCount;

    public int getCrTime() {
        return crTime;
    }

    public void setCrTime(int crTime) {
        this.crTime = crTime;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public int getCons() {
        return cons;
    }

    public void setCons(int cons) {
        this.cons = cons;
    }

    public String getReProgramDetails() {
        return reProgramDetails;
    }

    public void setReProgramDetails(String reProgramDetails) {
        this.reProgramDetails = reProgramDetails;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getIsYss() {
        return isYss;
    }

    public void setIsYss(int isYss) {
        this.isYss = isYss;
    }

    public String getResourceCreateTime() {
        return resourceCreateTime;
    }

    public void setResourceCreateTime(String resourceCreateTime) {
        this.resourceCreateTime = resourceCreateTime;
    }

    public String getSourceDetails() {
        return sourceDetails;
    }

    public void setSourceDetails(String sourceDetails) {
        this.sourceDetails = sourceDetails;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getImg180_240() {
        return img180_240;
    }

    public void setImg180_240(String img180_240) {
        this.img180_240 = img180_240;
    }

    public int getVideoViewNum() {
        return videoViewNum;
    }

    public void setVideoViewNum(int videoViewNum) {
        this.videoViewNum = videoViewNum;
    }

    /**
     * These Show counters sit beside downloadNum, subscribesNum, collectionNum and listenNum, and
     * nothing here links the two sets, so setting one leaves the other unchanged.
     */
    private int downloadNumShow;
    private int subscribesNumShow;
    private int collectionNumShow;
    private int listenNumShow;

    public int getDownloadNumShow() {
        return downloadNumShow;
    }

    public void setDownloadNumShow(int downloadNumShow) {
        this.downloadNumShow = downloadNumShow;
    }

    public int getSubscribesNumShow() {
        return subscribesNumShow;
    }

    public void setSubscribesNumShow(int subscribesNumShow) {
        this.subscribesNumShow = subscribesNumShow;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getSortRank() {
        return sortRank;
    }

    public void setSortRank(String sortRank) {
        this.sortRank = sortRank;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg100_100() {
        return img100_100;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public int getSubscribesNum() {
        return subscribesNum;
    }

    public void setSubscribesNum(int subscribesNum) {
        this.subscribesNum = subscribesNum;
    }

    public int getCollectionNumShow() {
        return collectionNumShow;
    }

    public void setCollectionNumShow(int collectionNumShow) {
        this.collectionNumShow = collectionNumShow;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public String getImg297_194() {
        return img297_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public int getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(int listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(int resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getImg194_194() {
        return img194_194;
    }

    public void setImg194_194(String img194_194) {
        this.img194_194 = img194_194;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getImg640_640() {
        return img640_640;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    public String getProgramDetails() {
        return programDetails;
    }

    public void setProgramDetails(String programDetails) {
        this.programDetails = programDetails;
    }

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImg370_370() {
        return img370_370;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
    }

    public int getConversationNum() {
        return conversationNum;
    }

    public void setConversationNum(int conversationNum) {
        this.conversationNum = conversationNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }


    public long getSubCreateTime() {
        return subCreateTime;
    }

    public void setSubCreateTime(long subCreateTime) {
        this.subCreateTime = subCreateTime;
    }

    public String getProgramStatus() {
        return programStatus;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public int getLocalResourceCount() {
        return localResourceCount;
    }

    public void setLocalResourceCount(int localResourceCount) {
        this.localResourceCount = localResourceCount;
    }

    public int getSubscribeUpdateCount() {
        return subscribeUpdateCount;
    }

    public void setSubscribeUpdateCount(int subscribeUpdateCount) {
        this.subscribeUpdateCount = subscribeUpdateCount;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Uses id only, so any two objects that equals treats as the same also share a hash; for
     * example, id 7 gives 7 + 31 = 38. Changing id while the object is in a HashSet, or is a
     * HashMap key, leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = id + prime;
        return result;
    }

    /**
     * Compares only id; names, counters, images and times are all ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // CacheProgram is tested before Program and its id is read through getId(), so a Program
        // equals a CacheProgram with the same id.
        if (obj instanceof CacheProgram) {
            CacheProgram other = (CacheProgram) obj;
            if (other.getId() != id) {
                return false;
            }
        } else if (obj instanceof Program) {
            Program other = (Program) obj;
            if (id != other.id)
                return false;
        } else {
            // Any other type, such as a boxed Integer holding the same id, is never equal.
            return false;
        }
        return true;
    }
}
