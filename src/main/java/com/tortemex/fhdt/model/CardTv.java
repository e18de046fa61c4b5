/*
 * Holds one channel record from the model layer, with its stream address, logo, several image URLs
 * of fixed sizes, an update time and a count string, and converts it into a LiveAudio through
 * convertToTv. Only the name, stream, id and logo carry over into that LiveAudio. The nowEpg,
 * reTvName, image, update and count fields stay on this object and are reached only through its
 * getters. convertToTv reads whatever the setters last stored, so fill the fields before
 * converting.
 */
package com.tortemex.fhdt.model;

public class CardTv {

	private String tvName;
	private String androidStream;
	private String nowEpg;
	private int id;
	private String reTvName;
	private String tvLogo;
	private long updateTime;
	private String img180_240;
	private String img194_194;
	private String img100_100;
	private String img640_640;
	private String img370_370;
	/**
	 * Kept as display text rather than a number, and not copied into LiveAudio by convertToTv.
	 */
	private String listenNumShow;
	private String img297_194;

	/**
	 * Builds a new LiveAudio on every call through its setters, passing null strings through
	 * unchanged; later changes to this card do not reach an object already returned.
	 */
	public LiveAudio convertToTv() {
		LiveAudio tv = new LiveAudio();
		tv.setTvname(tvName);
		tv.setAndroidstream(androidStream);
		tv.setId(id);
		tv.setTvlogo(tvLogo);
		return tv;
	}

	

	public String getListenNumShow() {
		return listenNumShow;
	}



	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}



	public String getTvName() {
		return tvName;
	}

	public void setTvName(String tvName) {
		this.tvName = tvName;
	}

	public String getAndroidStream() {
		return androidStream;
	}

	public void setAndroidStream(String androidStream) {
		this.androidStream = androidStream;
	}

	public String getNowEpg() {
		return nowEpg;
	}

	public void setNowEpg(String nowEpg) {
		this.nowEpg = nowEpg;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReTvName() {
		return reTvName;
	}

	public void setReTvName(String reTvName) {
		this.reTvName = reTvName;
	}

	public String getTvLogo() {
		return tvLogo;
	}

	public void setTvLogo(String tvLogo) {
		this.tvLogo = tvLogo;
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

}
