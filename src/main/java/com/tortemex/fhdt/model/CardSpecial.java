/*
 * Holds an album entry shown inside a card as plain fields with one getter and one setter each.
 * Unlike the other card classes it has no conversion to an audio and no derived values. Every
 * getter returns exactly what was last set, or null, or 0 for updateTime.
 */
package com.tortemex.fhdt.model;

/**
 * 卡片中的专辑
 */
public class CardSpecial {
	/**
	 * Kept as text, and nothing here parses it, so any format is accepted.
	 */
	private String id;
	private String specialTitle;
	private String specialSubTitle;
	private String specialDesc;
	private String img180_240;
	private String img194_194;
	private String recommendLogo;
	/**
	 * The re-prefixed title, subtitle and description are separate values with their own
	 * accessors. Nothing in this class fills them from specialTitle, specialSubTitle and
	 * specialDesc or checks them against those fields.
	 */
	private String reSpecialTitle;
	private String reSpecialSubTitle;
	private String reSpecialDesc;
	private String img100_100;
	private String img640_640;
	private String img370_370;
	private String img297_194;
	/**
	 * Both counts are text and are returned exactly as stored, so any formatting comes from
	 * whoever sets them.
	 */
	private String downloadNumShow;
	private String listenNumShow;
	/**
	 * Held alongside the other img paths with no fallback between them; this class has no
	 * getImage-style choice as CardProgram does.
	 */
	private String img640_292;
	private String androidLogo;
	/**
	 * A long, as in CardProgram, whereas CardResource keeps its update time as a String, so code
	 * moving values between these classes must convert.
	 */
	private long updateTime;
	public String getListenNumShow() {
		return listenNumShow;
	}
	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}
	/**
	 * @return the androidLogo
	 */
	public String getAndroidLogo() {
		return androidLogo;
	}
	/**
	 * @param androidLogo the androidLogo to set
	 */
	public void setAndroidLogo(String androidLogo) {
		this.androidLogo = androidLogo;
	}
	public String getSpecialTitle() {
		return specialTitle;
	}
	public void setSpecialTitle(String specialTitle) {
		this.specialTitle = specialTitle;
	}
	public String getReSpecialSubTitle() {
		return reSpecialSubTitle;
	}
	public void setReSpecialSubTitle(String reSpecialSubTitle) {
		this.reSpecialSubTitle = reSpecialSubTitle;
	}
	public String getReSpecialTitle() {
		return reSpecialTitle;
	}
	public void setReSpecialTitle(String reSpecialTitle) {
		this.reSpecialTitle = reSpecialTitle;
	}
	public String getDownloadNumShow() {
		return downloadNumShow;
	}
	public void setDownloadNumShow(String downloadNumShow) {
		this.downloadNumShow = downloadNumShow;
	}
	public String getSpecialSubTitle() {
		return specialSubTitle;
	}
	public void setSpecialSubTitle(String specialSubTitle) {
		this.specialSubTitle = specialSubTitle;
	}
	public String getSpecialDesc() {
		return specialDesc;
	}
	public void setSpecialDesc(String specialDesc) {
		this.specialDesc = specialDesc;
	}
	public String getRecommendLogo() {
		return recommendLogo;
	}
	public void setRecommendLogo(String recommendLogo) {
		this.recommendLogo = recommendLogo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReSpecialDesc() {
		return reSpecialDesc;
	}
	public void setReSpecialDesc(String reSpecialDesc) {
		this.reSpecialDesc = reSpecialDesc;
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
	public String getImg194_194() {
		return img194_194;
	}
	public void setImg194_194(String img194_194) {
		this.img194_194 = img194_194;
	}
	public String getImg100_100() {
		return img100_100;
	}
	public void setImg100_100(String img100_100) {
		this.img100_100 = img100_100;
	}
	public String getImg640_640() {
		return img640_640;
	}
	public void setImg640_640(String img640_640) {
		this.img640_640 = img640_640;
	}
	public String getImg370_370() {
		return img370_370;
	}
	public void setImg370_370(String img370_370) {
		this.img370_370 = img370_370;
	}
	public String getImg297_194() {
		return img297_194;
	}
	public void setImg297_194(String img297_194) {
		this.img297_194 = img297_194;
	}
	public String getImg640_292() {
		return img640_292;
	}
	public void setImg640_292(String img640_292) {
		this.img640_292 = img640_292;
	}
}
