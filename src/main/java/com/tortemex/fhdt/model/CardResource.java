/*
 * Carries one playable resource listed in a card and converts it into a DemandAudio through
 * convertToAudio, the only method that does more than get or set a field. The conversion reads id,
 * programId and duration as integer text, copies counters, pictures and names directly, and
 * rebuilds the stream list from audiolist. Several fields stay on this object only and play no
 * part in the conversion: resourceid, the re-prefixed ones, focusMap, isYss and updateTime.
 */
package com.tortemex.fhdt.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片中的可播放资源
 */
public class CardResource {
	/**
	 * Held as text here, unlike the long updateTime of CardProgram and CardSpecial; nothing in
	 * this class parses it.
	 */
	private String updateTime;
	private int watchingNum;//播放数
	private String listenNumShow;//播放数
	/**
	 * Parsed into the audio's id by convertToAudio, so it must be integer text. "1024" gives 1024,
	 * while null, "" or text beyond the int range throws NumberFormatException.
	 */
	private String id;
	private String img180_240;
	private String img640_640;
	private String img370_370;
	private String img297_194;
	private String img100_100;
	private String programName;
	/**
	 * Also parsed in convertToAudio, becoming the audio's program id; it follows the same
	 * integer-text rule as id.
	 */
	private String programId;
	private String bigPictureUrl;
	private String smallPictureUrl;
	private String img194_194;
	private List<CardAudio> audiolist;
	private String videoUrl;
	private String downloadNumShow;
	private String middlePictureUrl;
	private int sourceSort;
	/**
	 * Passed to the audio as the same int; this class gives no meaning to particular values.
	 */
	private int isVideo;
	private String collectNumShow;
	/**
	 * convertToAudio requires integer text here; "90" becomes 90.
	 */
	private String duration;
	private String title;
	/**
	 * Not read by convertToAudio, which takes the audio id from id instead; CardProgram is the
	 * class that uses resourceid there.
	 */
	private int resourceid;
	private String reProgramName;
	private String reTitle;
	private String compere;
	private String isYss;
	private String focusMap;//焦点图
	/**
	 * Kept as a value separate from smallPictureUrl; convertToAudio uses only smallPictureUrl.
	 */
	private String reSmallPictureUrl;

	
	/**
	 * @return the isYss
	 */
	public String getIsYss() {
		return isYss;
	}

	/**
	 * @param isYss the isYss to set
	 */
	public void setIsYss(String isYss) {
		this.isYss = isYss;
	}

	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}
	
	/**
	 * The parses run in the order id, programId, duration. Whichever of them first meets bad text
	 * throws NumberFormatException and no audio is returned, even though title, listenNumShow and
	 * the stream list were already set on it.
	 */
	public Audio convertToAudio() {
		DemandAudio audio = new DemandAudio();
		audio.setListenNumShow(listenNumShow);
		audio.setTitle(title);
		// A null audiolist gives an empty list, never null. Each CardAudio contributes a new
		// AudioStream, in order, carrying only its file path.
		List<AudioStream> list = new ArrayList<AudioStream>();
		if (audiolist != null) {
			for (CardAudio cardAudio : audiolist) {
				AudioStream audioStream = new AudioStream();
				audioStream.setFilePath(cardAudio.getFilePath());
				list.add(audioStream);
			}
		}
		audio.setAudiolist(list);
		audio.setDownloadNumShow(downloadNumShow);
		audio.setId(Integer.valueOf(id));
		audio.setBigPictureUrl(bigPictureUrl);
		audio.setSmallPictureUrl(smallPictureUrl);
		audio.setMiddlePictureUrl(middlePictureUrl);
		audio.setProgramId(Integer.valueOf(programId));
		audio.setCompere(compere);
		audio.setProgramName(programName);
		audio.setVideoUrl(videoUrl);
		audio.setProgramId(Integer.valueOf(programId));
		audio.setSourceSort(sourceSort);
		audio.setIsVideo(isVideo);
		audio.setCollectNumShow(collectNumShow);
		audio.setDuration(Integer.valueOf(duration));
		audio.setWatchingNum(watchingNum);
		audio.setImg100_100(img100_100);
		audio.setImg640_640(img640_640);
		audio.setImg180_240(img180_240);
		audio.setImg370_370(img370_370);
		audio.setImg297_194(img297_194);
		audio.setImg194_194(img194_194);
		return audio;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public int getWatchingNum() {
		return watchingNum;
	}
	public void setWatchingNum(int watchingNum) {
		this.watchingNum = watchingNum;
	}
	public int getResourceid() {
		return resourceid;
	}
	public void setResourceid(int resourceid) {
		this.resourceid = resourceid;
	}
	public String getReProgramName() {
		return reProgramName;
	}
	public void setReProgramName(String reProgramName) {
		this.reProgramName = reProgramName;
	}
	public String getReTitle() {
		return reTitle;
	}
	public void setReTitle(String reTitle) {
		this.reTitle = reTitle;
	}
	public String getDownloadNumShow() {
		return downloadNumShow;
	}
	public void setDownloadNumShow(String downloadNumShow) {
		this.downloadNumShow = downloadNumShow;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReSmallPictureUrl() {
		return reSmallPictureUrl;
	}
	public void setReSmallPictureUrl(String reSmallPictureUrl) {
		this.reSmallPictureUrl = reSmallPictureUrl;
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
	public String getFocusMap() {
		return focusMap;
	}
	public void setFocusMap(String focusMap) {
		this.focusMap = focusMap;
	}
	public String getMiddlePictureUrl() {
		return middlePictureUrl;
	}
	public void setMiddlePictureUrl(String middlePictureUrl) {
		this.middlePictureUrl = middlePictureUrl;
	}
	public String getListenNumShow() {
		return listenNumShow;
	}
	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}
	public String getProgramId() {
		return programId;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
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
