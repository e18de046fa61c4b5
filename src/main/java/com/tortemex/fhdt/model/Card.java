/*
 * Describes one home-screen card: string codes for visibility, source type, jump target and
 * placement, display fields, sort orders and lists of content. Only the twelve scalar string and
 * int fields travel in a parcel, and the constructor and writeToParcel handle them in the same
 * order. Equality and hashing use the id alone, so collections treat cards with the same id as one
 * card. copyValues refreshes the server fields of a card from another card with the same id, and
 * leaves its local fields as they were.
 */
package com.tortemex.fhdt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Card implements Parcelable {
    //动态类型
    public static final String TYPE_INVISIBLE = "3";//不可见
    public static final String TYPE_VISIBLE = "2";//可见
    public static final String TYPE_FIXED = "1";//固定

    public static final String SOURCE_TYPE_PROGRAM = "1";//项目专辑
    public static final String SOURCE_TYPE_LIVE = "2";//直播电台
    public static final String SOURCE_TYPE_SPECIAL = "3";//专题
    public static final String SOURCE_TYPE_RANK = "4";//排行榜
    public static final String SOURCE_TYPE_AUDIO = "5";//点播

    public static final String JUMP_TYPE_RECOMMEND = "1";//进子CARD卡片
    public static final String JUMP_TYPE_LIST = "2";//进列表页

    public static final String SHOW_PLACT_TYPE_AFTER = "2";//后
    public static final String SHOW_PLACE_TYPE_BEFORE = "1";//前
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }

        @Override
        public Card createFromParcel(Parcel source) {
            return new Card(source);
        }
    };
    /**
     * The string fields start empty rather than null, so a card made with the default constructor
     * can call copyValues without a null id.
     */
    protected String id = "";
    protected String sourceType = "";
    protected String jumpType = "";
    protected String showNum = "";
    protected String nodeId = "";
    protected String showPlace = "";
    protected String cardTitle = "";
    protected String updateTime = "";
    protected String type = "";
    /**
     * Kept alongside type and sort, but copyValues never overwrites localType or localSort.
     */
    protected String localType = "";
    protected int sort = 0;
    protected int localSort = 0;
    /**
     * The category, the lists and newCard are not written to the parcel, so a card rebuilt from a
     * parcel has them null or false.
     */
    private CardCategory listCategory;
    private List<CardResource> listReource;
    private List<CardSpecial> listSpecial;
    private List<CardTv> listTv;
    private List<CardProgram> listProgram;

    private boolean newCard;

    public Card() {

    }

    /**
     * Reads the twelve scalar fields in the order writeToParcel writes them. Adding a field means
     * changing both methods.
     */
    public Card(Parcel parcel) {
        this.id = parcel.readString();
        this.sourceType = parcel.readString();
        this.jumpType = parcel.readString();
        this.showNum = parcel.readString();
        this.nodeId = parcel.readString();
        this.showPlace = parcel.readString();
        this.cardTitle = parcel.readString();
        this.updateTime = parcel.readString();
        this.type = parcel.readString();
        this.localType = parcel.readString();
        this.sort = parcel.readInt();
        this.localSort = parcel.readInt();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getShowNum() {
        return this.showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getShowPlace() {
        return this.showPlace;
    }

    public void setShowPlace(String showPlace) {
        this.showPlace = showPlace;
    }

    public String getCardTitle() {
        return this.cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CardCategory getListCategory() {
        return this.listCategory;
    }

    public void setListCategory(CardCategory listCategory) {
        this.listCategory = listCategory;
    }

    public List<CardResource> getListReource() {
        return this.listReource;
    }

    public void setListReource(List<CardResource> listReource) {
        this.listReource = listReource;
    }

    public List<CardSpecial> getListSpecial() {
        return this.listSpecial;
    }

    public void setListSpecial(List<CardSpecial> listSpecial) {
        this.listSpecial = listSpecial;
    }

    public List<CardTv> getListTv() {
        return this.listTv;
    }

    public void setListTv(List<CardTv> listTv) {
        this.listTv = listTv;
    }

    public List<CardProgram> getListProgram() {
        return this.listProgram;
    }

    public void setListProgram(List<CardProgram> listProgram) {
        this.listProgram = listProgram;
    }

    public String getLocalType() {
        return this.localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public boolean isNewCard() {
        return this.newCard;
    }

    public void setNewCard(boolean newCard) {
        this.newCard = newCard;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Card)) {
            return false;
        }

        Card card = (Card) other;

        // Compares ids only, with two null ids counted as equal. Title, sort and lists are
        // ignored.
        return this.id != null ? this.id.equals(card.id) : card.id == null;
    }

    public int getSort() {
        return this.sort;
    }



    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getLocalSort() {
        return this.localSort;
    }

    public void setLocalSort(int localSort) {
        this.localSort = localSort;
    }

    /**
     * Uses the same id-only rule as equals, so equal cards give equal hashes; a null id gives 0.
     */
    public int hashCode() {
        int hash = 0;
        if (this.id != null) {
            hash = this.id.hashCode();
        }

        return hash;
    }

    /**
     * Needs a non-null id on this card. Nothing is copied when the ids differ, and the lists,
     * category, local fields and newCard are never copied.
     */
    public void copyValues(Card card) {
        if (this.id.equals(card.getId())) {
            this.sourceType = card.getSourceType();
            this.jumpType = card.getJumpType();
            this.showNum = card.getShowNum();
            this.nodeId = card.getNodeId();
            this.showPlace = card.getShowPlace();
            this.cardTitle = card.getCardTitle();
            this.updateTime = card.getUpdateTime();
            this.type = card.getType();
            this.sort = card.getSort();
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.sourceType);
        parcel.writeString(this.jumpType);
        parcel.writeString(this.showNum);
        parcel.writeString(this.nodeId);
        parcel.writeString(this.showPlace);
        parcel.writeString(this.cardTitle);
        parcel.writeString(this.updateTime);
        parcel.writeString(this.type);
        parcel.writeString(this.localType);
        parcel.writeInt(this.sort);
        parcel.writeInt(this.localSort);
    }
}
