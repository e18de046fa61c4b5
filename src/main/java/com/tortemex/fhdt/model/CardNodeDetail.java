/*
 * Holds one card node as plain string and int fields and turns it into a playable DemandAudio
 * through convertToAudio, the only method that does more than get or set a field. The setters
 * store values without checks. Whether conversion succeeds therefore depends on id, programId and
 * duration holding integer text at the moment convertToAudio is called. The conversion copies
 * counters, names and picture paths straight across and rebuilds the stream list, so the audio
 * gets a list of its own rather than this object's list.
 */
package com.tortemex.fhdt.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集
 */
public class CardNodeDetail {
	private String reTitle;
	private String reProgram;
	/**
	 * Parsed with Integer.valueOf in convertToAudio, becoming the audio's program id. Text outside
	 * the int range, such as "3000000000", fails there just as non-digit text does.
	 */
	private String programId;
	private String smallPictureUrl;
	private String bigPictureUrl;
	/**
	 * Kept as display text rather than a number, so it is passed to the audio unchanged and never
	 * parsed.
	 */
	private String collectNumShow;//收藏数
	/**
	 * Stored as text but must hold a decimal integer before convertToAudio runs, because that
	 * method parses it with Integer.valueOf. For example "245" becomes 245, while null, "" or
	 * "4:05" throws NumberFormatException.
	 */
	private String duration;//时长
	private String programDetails;
	/**
	 * Follows the same rule as duration: convertToAudio parses it into the audio's id, so it must
	 * be integer text.
	 */
	private String id;
	private int watchingNum;//播放数
	private String title;
	private String img100_100;
	private String img640_640;
	private String compere;
	private String img180_240;
	private String img370_370;
	private String img297_194;
	private String img194_194;
	private String playerBackground;
	private String programName;
	/**
	 * May stay null; convertToAudio then gives the audio an empty stream list instead of null.
	 */
	private List<CardAudio> audiolist;
	private String videoUrl;
	private String downloadNumShow;
	private String middlePictureUrl;
	private int sourceSort;
	private int isVideo;
	
	public String getReTitle() {
		return reTitle;
	}
	public void setReTitle(String reTitle) {
		this.reTitle = reTitle;
	}
	public String getReProgram() {
		return reProgram;
	}
	public void setReProgram(String reProgram) {
		this.reProgram = reProgram;
	}
	public String getProgramId() {
		return programId;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public String getSmallPictureUrl() {
		return smallPictureUrl;
	}
	public void setSmallPictureUrl(String smallPictureUrl) {
		this.smallPictureUrl = smallPictureUrl;
	}
	public String getBigPictureUrl() {
		return bigPictureUrl;
	}
	public void setBigPictureUrl(String bigPictureUrl) {
		this.bigPictureUrl = bigPictureUrl;
	}
	/**
	 * The three Integer.valueOf calls run in the order id, programId, duration, so the first bad
	 * value among them ends the method with a NumberFormatException and no audio is returned.
	 * reTitle, reProgram, programDetails and playerBackground are not carried over.
	 */
	public Audio convertToAudio() {
		DemandAudio audio = new DemandAudio();
		audio.setImg100_100(img100_100);
		audio.setImg640_640(img640_640);
		audio.setImg180_240(img180_240);
		audio.setImg370_370(img370_370);
		audio.setId(Integer.valueOf(id));
		audio.setVideoUrl(videoUrl);
		audio.setTitle(title);
		audio.setSmallPictureUrl(smallPictureUrl);
		audio.setProgramId(Integer.valueOf(programId));
		audio.setSourceSort(sourceSort);
		audio.setBigPictureUrl(bigPictureUrl);
		audio.setCompere(compere);
		audio.setWatchingNum(watchingNum);
		audio.setMiddlePictureUrl(middlePictureUrl);
		audio.setDownloadNumShow(downloadNumShow);
		audio.setIsVideo(isVideo);
		audio.setDuration(Integer.valueOf(duration));
		audio.setCollectNumShow(collectNumShow);
		// Each CardAudio becomes a fresh AudioStream in the same order, and only its file path is
		// copied into it.
		List<AudioStream> list = new ArrayList<AudioStream>();
		if (audiolist != null) {
			for (CardAudio cardAudio : audiolist) {
				AudioStream audioStream = new AudioStream();
				audioStream.setFilePath(cardAudio.getFilePath());
				list.add(audioStream);
			}
		}
		audio.setAudiolist(list);
		audio.setImg297_194(img297_194);
		audio.setImg194_194(img194_194);
		audio.setProgramName(programName);
		return audio;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getCompere() {
		return compere;
	}
	public void setCompere(String compere) {
		this.compere = compere;
	}
	public String getProgramDetails() {
		return programDetails;
	}
	public void setProgramDetails(String programDetails) {
		this.programDetails = programDetails;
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
	public String getImg297_194() {
		return img297_194;
	}
	public void setImg297_194(String img297_194) {
		this.img297_194 = img297_194;
	}
	public String getImg194_194() {
		return img194_194;
	}
	public void setImg194_194(String img194_194) {
		this.img194_194 = img194_194;
	}
	public String getPlayerBackground() {
		return playerBackground;
	}
	public void setPlayerBackground(String playerBackground) {
		this.playerBackground = playerBackground;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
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
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setCollectNumShow(String collectNumShow) {
		this.collectNumShow = collectNumShow;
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
}
