/*
 * Models one on-demand audio item as an Audio subtype: it stores the item's metadata and image
 * URLs, answers the Audio accessors (play URL, titles, images, share link, stats record), and can
 * travel as a Parcelable or be Java-serialized. The play URL comes from the first AudioStream in
 * audiolist. Image lookups fall through fixed chains of image fields; the mini player chain can
 * start an asynchronous program-detail request through FmApi that fills program100_100, so later
 * lookups find it. Equality and hashing rest on the id alone. writeToParcel and the Parcel
 * constructor must list fields in the same order.
 */
package com.tortemex.fhdt.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.model.httpModel.AddAudioResult;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.StatData;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.ProgramCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点播音频
 */
public class DemandAudio extends Audio implements Parcelable, Serializable {
	/**
	 * Keeps the Java serialization identity stable as fields change; a different value makes
	 * instances serialized under the old one fail to load.
	 */
	private static final long serialVersionUID = 8364464797487372026L;
	private int favStatus;
	private long favCreateTime;
	/** 平台ID */
	private int id;
	/** 标题 */
	private String title;
	/** 音频列表 */
	private List<AudioStream> audiolist;
	/** 所属节目ID */
	private int programId;
	/** 所属节目名称 */
	private String programName;
	/** 收听数 */
	private String listenNumShow;

	private String videoUrl;

	/** 主播 */
	private String compere;
	/** 时长(秒) */
	private int duration;
	
	private int crTime;
	private int episode;
	/** 收听进度 */
	private int listenPosition;
	/** 下载数 */
	private String downloadNumShow;
	/** 喜欢数 */
	private String leadNumShow;
	/** 创建时间 */
	private long createTime;
	/** 图片180*240 */
	private String img180_240;
	/** 焦点图 */
	private String focusMap;
	private int sourceSort;

	private String middlePictureUrl;
	/** 是否是视频 */
	private int isVideo;
	/** 来源 */
	private String creator;
	/** 收藏数 */
	private String collectNumShow;
	private int oldResourceId;
	private long listenHistoryCreateTime;

	/** 小图100*100 */
	private String img100_100;
	/** 节目说明 */
	private String description;
	private String img297_194;
	/** 发布时间 */
	private long publishTime;

	private long updateTime;
	/** 标签 */
	private String tags;
	private String reProgramName;
	private String reTitle;
	/**
	 * Package-private cache of the owning program's 100x100 image. getProgramDetail fills it from
	 * the fetched Program, using the program logo when that image is empty, and getMiniPlayerImage
	 * checks it second.
	 */
	String program100_100;

	private String operator;
	/** 图片 640*640 */
	private String img640_640;
	/** 图片 194*194 */
	private String img194_194;
	/** 图片 370*370 */
	private String img370_370;
	/** 来源 */
	private String source;
	/** 图片大 */
	private String bigPictureUrl;
	private String smallPictureUrl;
	private String localFilePath;
	/** 节目图片 */
	private String programLogo;
	private String audiofilename;
	/**
	 * Zero means unset: getMillisDuration then derives the value from duration in seconds.
	 */
	private int millisDuration = 0;
	private int watchingNum;
	/**
	 * Leaves every field at its Java default; audiolist stays null until set, a case getPlayUrl
	 * handles.
	 */
	public DemandAudio() {
		super();
	}

	
	public int getFavStatus() {
		return favStatus;
	}


	public void setFavStatus(int favStatus) {
		this.favStatus = favStatus;
	}
	
	public long getFavCreateTime() {
		return favCreateTime;
	}


	public void setFavCreateTime(long favCreateTime) {
		this.favCreateTime = favCreateTime;
	}

	@Override
	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getEpisode() {
		return episode;
	}

	public void setEpisode(int episode) {
		this.episode = episode;
	}

	public String getImg180_240() {
		return img180_240;
	}

	public void setImg180_240(String img180_240) {
		this.img180_240 = img180_240;
	}

	public String getDownloadNumShow() {
		return downloadNumShow;
	}

	public void setDownloadNumShow(String downloadNumShow) {
		this.downloadNumShow = downloadNumShow;
	}

	public String getFocusMap() {
		return focusMap;
	}

	public void setFocusMap(String focusMap) {
		this.focusMap = focusMap;
	}

	public int getSourceSort() {
		return sourceSort;
	}

	public void setSourceSort(int sourceSort) {
		this.sourceSort = sourceSort;
	}

	public String getMiddlePictureUrl() {
		return middlePictureUrl;
	}

	public void setMiddlePictureUrl(String middlePictureUrl) {
		this.middlePictureUrl = middlePictureUrl;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	@Override
	public String getCollectNumShow() {
		return collectNumShow;
	}

	public void setCollectNumShow(String collectNumShow) {
		this.collectNumShow = collectNumShow;
	}

	@Override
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

	@Override
	public int getProgramId() {
		return programId;
	}

	public void setProgramId(int programId) {
		this.programId = programId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImg297_194() {
		return img297_194;
	}

	public void setImg297_194(String img297_194) {
		this.img297_194 = img297_194;
	}

	@Override
	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	@Override
	public String getListenNumShow() {
		return listenNumShow;
	}

	public void setListenNumShow(String listenNumShow) {
		this.listenNumShow = listenNumShow;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getReProgramName() {
		return reProgramName;
	}

	public void setReProgramName(String reProgramName) {
		this.reProgramName = reProgramName;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getLeadNumShow() {
		return leadNumShow;
	}

	public void setLeadNumShow(String leadNumShow) {
		this.leadNumShow = leadNumShow;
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

	@Override
	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	@Override
	public int getDuration() {
		return duration;
	}

	public String getImg370_370() {
		return img370_370;
	}

	public void setImg370_370(String img370_370) {
		this.img370_370 = img370_370;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	public List<AudioStream> getAudiolist() {
		return audiolist;
	}

	public void setAudiolist(List<AudioStream> audiolist) {
		this.audiolist = audiolist;
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in a fixed order that the Parcel constructor reads back one by one. Adding,
	 * removing or reordering a line here needs the same change there, or every later field is read
	 * from the wrong slot. Fields not listed, such as favStatus, episode, tags and millisDuration,
	 * arrive as defaults on the other side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeList(this.audiolist);
		dest.writeInt(this.programId);
		dest.writeString(this.programName);
		dest.writeString(this.listenNumShow);
		dest.writeString(this.videoUrl);
		dest.writeString(this.compere);
		dest.writeInt(this.duration);
		dest.writeInt(this.listenPosition);
		dest.writeString(this.downloadNumShow);
		dest.writeString(this.leadNumShow);
		dest.writeLong(this.createTime);
		dest.writeString(this.img180_240);
		dest.writeString(this.focusMap);
		dest.writeInt(this.sourceSort);
		dest.writeString(this.middlePictureUrl);
		dest.writeInt(this.isVideo);
		dest.writeString(this.creator);
		dest.writeString(this.collectNumShow);
		dest.writeString(this.img100_100);
		dest.writeString(this.description);
		dest.writeString(this.img297_194);
		dest.writeLong(this.publishTime);
		dest.writeLong(this.updateTime);
		dest.writeString(this.img194_194);
		dest.writeString(this.img640_640);
		dest.writeString(this.img370_370);
		dest.writeString(this.source);
		dest.writeString(this.bigPictureUrl);
		dest.writeString(this.smallPictureUrl);
		dest.writeString(this.localFilePath);
		dest.writeString(this.programLogo);
		dest.writeInt(this.oldResourceId);
		dest.writeString(this.audiofilename);
		dest.writeString(this.program100_100);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote. audiolist is created before readList because
	 * readList fills an existing list, and AudioStream's class loader is passed so the elements
	 * can be rebuilt.
	 */
	public DemandAudio(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.audiolist = new ArrayList<AudioStream>();
		in.readList(this.audiolist, AudioStream.class.getClassLoader());
		this.programId = in.readInt();
		this.programName = in.readString();
		this.listenNumShow = in.readString();
		this.videoUrl = in.readString();
		this.compere = in.readString();
		this.duration = in.readInt();
		this.listenPosition = in.readInt();
		this.downloadNumShow = in.readString();
		this.leadNumShow = in.readString();
		this.createTime = in.readLong();
		this.img180_240 = in.readString();
		this.focusMap = in.readString();
		this.sourceSort = in.readInt();
		this.middlePictureUrl = in.readString();
		this.isVideo = in.readInt();
		this.creator = in.readString();
		this.collectNumShow = in.readString();
		this.img100_100 = in.readString();
		this.description = in.readString();
		this.img297_194 = in.readString();
		this.publishTime = in.readLong();
		this.updateTime = in.readLong();
		this.img194_194 = in.readString();
		this.img640_640 = in.readString();
		this.img370_370 = in.readString();
		this.source = in.readString();
		this.bigPictureUrl = in.readString();
		this.smallPictureUrl = in.readString();
		this.localFilePath = in.readString();
		this.programLogo = in.readString();
		this.oldResourceId = in.readInt();
		this.audiofilename = in.readString();
		this.program100_100 = in.readString();
	}

	/**
	 * Required by the Parcelable contract so Android can recreate single instances and arrays of
	 * them from a Parcel.
	 */
	public static final Parcelable.Creator<DemandAudio> CREATOR = new Parcelable.Creator<DemandAudio>() {
		@Override
		public DemandAudio[] newArray(int size) {
			return new DemandAudio[size];
		}

		@Override
		public DemandAudio createFromParcel(Parcel source) {
			return new DemandAudio(source);
		}
	};

	/**
	 * Uses only the first stream's file path; a null or empty list, or a null first entry, gives
	 * null.
	 */
	@Override
	public String getPlayUrl() {
		if (audiolist != null && audiolist.size() > 0) {
			AudioStream audio = audiolist.get(0);
			if (audio != null)
				return audio.getFilePath();
		}
		return null;
	}

	/**
	 * Returns the first non-empty of img100_100 and program100_100. If both are empty and a
	 * callback is given, it starts getProgramDetail and returns null at once, skipping the later
	 * fallbacks, which are tried only when callback is null. Example: both empty, programLogo set,
	 * callback present gives null now; the callback later receives the Program and program100_100
	 * is filled for the next call.
	 */
	@Override
	public String getMiniPlayerImage(final ProgramCallback callback) {
		String url = null;
		if (!TextUtils.isEmpty(img100_100))
			url = img100_100;
		else if (!TextUtils.isEmpty(program100_100))
			url = program100_100;
		else if (callback != null) {
			// 网络请求，异步获取节目名称和分辨率100*100的图片
			getProgramDetail(callback);
		} else if (!TextUtils.isEmpty(programLogo))
			url = programLogo;
		else if (!TextUtils.isEmpty(smallPictureUrl))
			url = smallPictureUrl;
		else if (!TextUtils.isEmpty(middlePictureUrl))
			url = middlePictureUrl;
		else if (!TextUtils.isEmpty(bigPictureUrl))
			url = bigPictureUrl;
		return url;
	}

	/**
	 * True while a program-detail request is in flight, so repeated calls do not send duplicate
	 * requests; both listeners clear it.
	 */
	boolean gettingProgramDetail;

	/**
	 * Requests this item's program by programId unless a request is already running. On a success
	 * code it caches the 100x100 image, or the logo when that is empty, into program100_100 and
	 * hands the Program to the callback. On a login error code it refreshes the token and calls
	 * itself again only if the refresh succeeds. Other codes and unparsable responses only clear
	 * the flag and never reach the callback.
	 */
	public void getProgramDetail(final ProgramCallback callback) {
		if (!gettingProgramDetail) {
			Response.Listener<String> listener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					FMHttpResponse fr = FmApi.parseFmResponse(response);
					if (fr != null) {
						if (FmApi.isSuccessCode(fr.getCode())) {
							Program p = GsonUtils.fromJson(fr.getData().toString(), Program.class);
							program100_100 = TextUtils.isEmpty(p.getImg100_100()) ? p.getProgramLogo()
									: p.getImg100_100();
							callback.onProgramLoaded(p);
						} else if (FmApi.isLoginErrorCode(fr.getCode())) {
							FmApi.refreshToken(new CompletionCallback() {
								@Override
								public void onComplete(boolean success) {
									if (success)
										getProgramDetail(callback);
								}
							});
						}
					}
					gettingProgramDetail = false;
				}
			};

			Response.ErrorListener errListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					gettingProgramDetail = false;
				}
			};
			// Set before the request goes out, so a call made before the response arrives is
			// ignored.
			gettingProgramDetail = true;
			FmApi.getProgramDetail(listener, errListener, null, String.valueOf(programId));
		}
	}

	@Override
	public int getListenPosition() {
		return listenPosition;
	}

	@Override
	public void setListenPosition(int listenPosition) {
		this.listenPosition = listenPosition;
	}

	public String getProgramLogo() {
		return programLogo;
	}

	public void setProgramLogo(String programLogo) {
		this.programLogo = programLogo;
	}

	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void addToListenHistory() {
		ListenHistoryDao.saveDemandAudio(this);
	}


	public String getReTitle() {
		return reTitle;
	}


	public void setReTitle(String reTitle) {
		this.reTitle = reTitle;
	}


	public long getListenHistoryCreateTime() {
		return listenHistoryCreateTime;
	}

	public void setListenHistoryCreateTime(long listenHistoryCreateTime) {
		this.listenHistoryCreateTime = listenHistoryCreateTime;
	}

	public String getAudiofilename() {
		return audiofilename;
	}

	public void setAudiofilename(String audiofilename) {
		this.audiofilename = audiofilename;
	}

	public int getOldResourceId() {
		return oldResourceId;
	}

	public void setOldResourceId(int oldResourceId) {
		this.oldResourceId = oldResourceId;
	}

	/**
	 * The program name also serves as getSecondTitle and getRemoteClientCompere.
	 */
	@Override
	public String getMiniPlayerSubTitle() {
		return programName;
	}

	/**
	 * Prefers the 370x370 image, otherwise returns middlePictureUrl even if that is empty or null.
	 */
	@Override
	public String getPlayerBg() {
		return !TextUtils.isEmpty(img370_370) ? img370_370 : middlePictureUrl;
	}

	/**
	 * Builds the share link on a fixed play page, adding this item's id, fixed type, platform and
	 * version markers, and a p value joined as 1-programId-id; program 12 and item 345 give
	 * p=1-12-345. Uri.Builder encodes each value.
	 */
	@Override
	public String builderShareUrl() {
		Uri.Builder builder = Uri.parse("http://radio.example/play.php").buildUpon();
		builder.appendQueryParameter("aid", "" + getId());
		builder.appendQueryParameter("t", "p");
		builder.appendQueryParameter("pf", "android");
		builder.appendQueryParameter("v", "6.0.4");
		builder.appendQueryParameter("p", "1-" + getProgramId() + "-" + getId());
		return builder.toString();
	}

	@Override
	public String getFirstTitle() {
		return title;
	}

	@Override
	public String getSecondTitle() {
		return programName;
	}

	/**
	 * Only the value 1 counts as video; 0 or any other number does not.
	 */
	@Override
	public boolean hasVideo() {
		return isVideo == 1;
	}

	/**
	 * Fills a fresh stats record with this item's id as object id, category 1, a count of 1 and
	 * the caller's action type.
	 */
	@Override
	public StatData toStatData(int actionType) {
		StatData data = new StatData();
		data.setObjId(id);
		data.setStateCat(1);
		data.setStatNum(1);
		data.setStatType(actionType);
		return data;
	}

	/**
	 * Passes the id as text to FmApi, which forms the comment address.
	 */
	@Override
	public String getcommentUrl() {
		return FmApi.getCommentUrl(String.valueOf(id));
	}

	/**
	 * Reports the owning program's id as text.
	 */
	@Override
	public String getVid3() {
		return String.valueOf(programId);
	}

	@Override
	public boolean hasReport() {
		return true;
	}

	public int getCrTime() {
		return crTime;
	}


	public void setCrTime(int crTime) {
		this.crTime = crTime;
	}



	/**
	 * Depends only on id, matching equals, which compares only ids; id 5 hashes to 36.
	 */
	@Override
	public int hashCode() {
		return id + 31;
	}

	/**
	 * Equal to an AddAudioResult whose resourceid matches, or to a CacheDemandAudio or DemandAudio
	 * with the same id; null and any other type are unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (obj instanceof AddAudioResult) {
			if (this.id != ((AddAudioResult) obj).getResourceid()) {
				return false;
			}
		} else if (obj instanceof CacheDemandAudio) {
			if (this.id != ((CacheDemandAudio) obj).getId()) {
				return false;
			}
		
		} else if (obj instanceof DemandAudio) {
			if (this.id != ((DemandAudio) obj).id) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
	/**
	 * Tries 640x640, 370x370, big, middle, then small images, returning an empty string rather
	 * than null when none is set.
	 */
	@Override
	public String getBigScreenPicture() {
		return !TextUtils.isEmpty(img640_640) ? img640_640 : 
			(!TextUtils.isEmpty(img370_370) ? img370_370 : 
				(!TextUtils.isEmpty(bigPictureUrl) ? bigPictureUrl : 
					(!TextUtils.isEmpty(middlePictureUrl) ? middlePictureUrl : 
		                (!TextUtils.isEmpty(smallPictureUrl) ? smallPictureUrl : ""))));
	}
	@Override
	public String getRemoteClientCompere() {
		return programName;
	}
	/**
	 * Prefers an explicitly set millisecond value; when it is 0, converts duration from seconds,
	 * so duration 125 gives 125000. A duration above 2147483 seconds wraps around int.
	 */
	@Override
	public int getMillisDuration() {
		return millisDuration==0?duration*1000:millisDuration;
	}
	@Override
	public void setMillisDuration(int millisDuration) {
		this.millisDuration=millisDuration;
		
	}
	/**
	 * Falls from 370x370 to middlePictureUrl to img100_100, then returns smallPictureUrl whether
	 * or not it is set, so null is possible.
	 */
	@Override
	public String getNotificationBigImage() {
		return !TextUtils.isEmpty(img370_370) ? img370_370 : 
			(!TextUtils.isEmpty(middlePictureUrl) ? middlePictureUrl : 
                (!TextUtils.isEmpty(img100_100) ? img100_100 : smallPictureUrl));
	}
	/**
	 * Uses img100_100 when set, otherwise smallPictureUrl as it stands, which may be null.
	 */
	@Override
	public String getNotificationSmallImage() {
		return !TextUtils.isEmpty(img100_100) ? img100_100 : smallPictureUrl;
	}
}
