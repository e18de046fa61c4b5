/*
 * Holds thirteen string fields, each with a getter and setter. There is no parsing, defaulting or
 * checking, so every value reaches callers exactly as set, and each is null until set.
 */
package com.tortemex.fhdt.model.httpModel;

public class StartPage {
	private String isRedirect;
	/**
	 * Each redirect value has a default-prefixed twin: type, id and title, plus defaultRedUrl
	 * beside redirectUrl. This class keeps each pair separate and never falls back from one field
	 * to the other.
	 */
	private String defaultRedirectType;
	private String redirectType;
	private String defaultRedUrl;
	private String duration;
	private String defaultRedirectId;
	private String redirectClickTitle;
	private String redirectClickId;
	private String isClick;
	/**
	 * Two image fields sit side by side, and nothing here chooses between them.
	 */
	private String img1134_750;
	private String img960_640;
	private String defaultRedirectTitle;
	private String redirectUrl;

	/**
	 * Accessor names follow the field names exactly, including the short defaultRedUrl and the
	 * underscores in the image names.
	 */
	public String getDefaultRedUrl() {
		return defaultRedUrl;
	}

	public void setDefaultRedUrl(String defaultRedUrl) {
		this.defaultRedUrl = defaultRedUrl;
	}

	public String getDefaultRedirectId() {
		return defaultRedirectId;
	}

	public void setDefaultRedirectId(String defaultRedirectId) {
		this.defaultRedirectId = defaultRedirectId;
	}

	public String getIsRedirect() {
		return isRedirect;
	}

	public void setIsRedirect(String isRedirect) {
		this.isRedirect = isRedirect;
	}

	public String getRedirectType() {
		return redirectType;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public String getDefaultRedirectType() {
		return defaultRedirectType;
	}

	public void setDefaultRedirectType(String defaultRedirectType) {
		this.defaultRedirectType = defaultRedirectType;
	}

	public String getRedirectClickId() {
		return redirectClickId;
	}

	public void setRedirectClickId(String redirectClickId) {
		this.redirectClickId = redirectClickId;
	}

	public String getIsClick() {
		return isClick;
	}

	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}

	/**
	 * Returned as raw text, so a caller that needs a number must parse it and handle null or bad
	 * input itself.
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getRedirectClickTitle() {
		return redirectClickTitle;
	}

	public void setRedirectClickTitle(String redirectClickTitle) {
		this.redirectClickTitle = redirectClickTitle;
	}

	public String getImg960_640() {
		return img960_640;
	}

	public void setImg960_640(String img960_640) {
		this.img960_640 = img960_640;
	}

	public String getImg1134_750() {
		return img1134_750;
	}

	public void setImg1134_750(String img1134_750) {
		this.img1134_750 = img1134_750;
	}

	public String getDefaultRedirectTitle() {
		return defaultRedirectTitle;
	}

	public void setDefaultRedirectTitle(String defaultRedirectTitle) {
		this.defaultRedirectTitle = defaultRedirectTitle;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
}
