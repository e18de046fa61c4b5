/*
 * Holds a station entry shown inside a card and offers two derived views of it. convertToAudio
 * builds a DemandAudio from the fields, and getImage picks one picture path for display. Here the
 * station's id becomes the audio's program id and resourceid supplies the audio id, unlike
 * CardNodeDetail and CardResource, which take the audio id from id. Neither derived method changes
 * a field, so both can be called any number of times.
 */
package com.tortemex.fhdt.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片中的电台
 */
public class CardProgram {
	private int watchingNum;// 播放数
	/**
	 * Passed to the audio as text with no parsing. It is separate from the int watchingNum, and
	 * this class does not keep the two in step.
	 */
	private String listenNumShow;// 播放数
	/**
	 * Must be integer text before convertToAudio, which parses it into the audio's program id, not
	 * its id. "812" becomes program id 812, while null or "abc" throws NumberFormatException.
	 */
	private String id;// 电台id
	private String recProgramName;
	private String img100_100;
	private String img640_640;
	private String img180_240;
	private String img370_370;
	private String img297_194;
	private String programName;
	private String img194_194;
	private List<CardAudio> audiolist;
	private String videoUrl;
	private String downloadNumShow;
	private String middlePictureUrl;
	private int sourceSort;
	private int isVideo;
	private String collectNumShow;
	/**
	 * Parsed with Integer.valueOf in convertToAudio, so it needs integer text such as "180".
	 */
	private String duration;
	private String title;
	private String bigPictureUrl;// 大图
	private String smallPictureUrl;// 小图
	/**
	 * Becomes the audio's id in convertToAudio. Because it is an int, an unset value converts as 0
	 * rather than failing.
	 */
	private int resourceid;
	private long updateTime;
	private String programLogo;
	private String isYss;

	public String getIsYss() {
		return isYss;
	}

	public void setIsYss(String isYss) {
		this.isYss = isYss;
	}

	/**
	 * Integer.valueOf(id) and Integer.valueOf(duration) run only after the stream list and several
	 * setters. A bad id or duration therefore throws NumberFormatException, and the partly filled
	 * audio is never returned. recProgramName, updateTime, programLogo and isYss are not copied.
	 */
	public Audio convertToAudio() {
		DemandAudio audio = new DemandAudio();
		audio.setListenNumShow(listenNumShow);
		audio.setImg100_100(img100_100);
		audio.setImg640_640(img640_640);
		audio.setImg180_240(img180_240);
		audio.setImg370_370(img370_370);
		// A null audiolist yields an empty list. Otherwise there is one AudioStream per CardAudio,
		// in order, holding just the file path.
		List<AudioStream> list = new ArrayList<AudioStream>();
		if (audiolist != null) {
			for (CardAudio cardAudio : audiolist) {
				AudioStream audioStream = new AudioStream();
				audioStream.setFilePath(cardAudio.getFilePath());
				list.add(audioStream);
			}
		}
		audio.setSmallPictureUrl(smallPictureUrl);
		audio.setBigPictureUrl(bigPictureUrl);
		audio.setAudiolist(list);
		audio.setTitle(title);
		audio.setWatchingNum(watchingNum);
		audio.setCompere(compere);
		audio.setImg297_194(img297_194);
		audio.setId(resourceid);
		audio.setProgramId(Integer.valueOf(id));
		audio.setSourceSort(sourceSort);
		audio.setDownloadNumShow(downloadNumShow);
		audio.setDuration(Integer.valueOf(duration));
		audio.setIsVideo(isVideo);
		audio.setCollectNumShow(collectNumShow);
		audio.setVideoUrl(videoUrl);
		audio.setMiddlePictureUrl(middlePictureUrl);
		audio.setImg194_194(img194_194);
		audio.setProgramName(programName);
		return audio;
	}

	/**
	 * Declared after convertToAudio but still an ordinary field; its position has no effect on the
	 * copy made there.
	 */
	private String compere;


	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getProgramLogo() {
		return programLogo;
	}

	public void setProgramLogo(String programLogo) {
		this.programLogo = programLogo;
	}

	public String getListenNumShow() {
		return listenNumShow;
	}

	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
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

	public String getImg180_240() {
		return img180_240;
	}

	public void setImg180_240(String img180_240) {
		this.img180_240 = img180_240;
	}

	public String getImg370_370() {
		return img370_370;
	}

	public void setImg370_370(String img370_370) {
		this.img370_370 = img370_370;
	}

	public List<CardAudio> getAudiolist() {
		return audiolist;
	}

	public void setAudiolist(List<CardAudio> audiolist) {
		this.audiolist = audiolist;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getDownloadNumShow() {
		return downloadNumShow;
	}

	public void setDownloadNumShow(String downloadNumShow) {
		this.downloadNumShow = downloadNumShow;
	}

	public String getMiddlePictureUrl() {
		return middlePictureUrl;
	}

	public void setMiddlePictureUrl(String middlePictureUrl) {
		this.middlePictureUrl = middlePictureUrl;
	}

	public int getSourceSort() {
		return sourceSort;
	}

	public void setSourceSort(int sourceSort) {
		this.sourceSort = sourceSort;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

	public String getCollectNumShow() {
		return collectNumShow;
	}

	public void setCollectNumShow(String collectNumShow) {
		this.collectNumShow = collectNumShow;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWatchingNum() {
		return watchingNum;
	}

	public void setWatchingNum(int watchingNum) {
		this.watchingNum = watchingNum;
	}

	public String getBigPictureUrl() {
		return bigPictureUrl;
	}

	public void setBigPictureUrl(String bigPictureUrl) {
		this.bigPictureUrl = bigPictureUrl;
	}

	public String getSmallPictureUrl() {
		return smallPictureUrl;
	}

	public void setSmallPictureUrl(String smallPictureUrl) {
		this.smallPictureUrl = smallPictureUrl;
	}

	public int getResourceid() {
		return resourceid;
	}

	public void setResourceid(int resourceid) {
		this.resourceid = resourceid;
	}

	public String getImg297_194() {
		return img297_194;
	}

	public void setImg297_194(String img297_194) {
		this.img297_194 = img297_194;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecProgramName() {
		return recProgramName;
	}

	public void setRecProgramName(String recProgramName) {
		this.recProgramName = recProgramName;
	}

	public String getImg194_194() {
		return img194_194;
	}

	public void setImg194_194(String img194_194) {
		this.img194_194 = img194_194;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * Returns the first non-empty value of img100_100, img370_370 and programLogo, where
	 * TextUtils.isEmpty treats null and "" alike. With img100_100 "" and img370_370 "a.jpg" the
	 * result is "a.jpg". If the first two are empty, programLogo is returned as it is, even when
	 * it is null or empty.
	 */
	public String getImage() {
		if (!TextUtils.isEmpty(img100_100)) {
			return img100_100;
		}
		if (!TextUtils.isEmpty(img370_370)) {
			return img370_370;
		}
		return programLogo;
	}
}
