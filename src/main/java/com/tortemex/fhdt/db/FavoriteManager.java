/*
 * Keeps a user's favorites of on-demand and live audio in local SQLite tables and mirrors each
 * change to the server. A favorite row links a user id and an audio id to a copied audio row.
 * favStatus is 1 for favorited and 2 for unfavorited, and favCreateTime holds epoch seconds, so
 * removing a favorite changes its status instead of deleting the row. The public add and remove
 * methods first write locally, then upload FavoriteObject lists through FmApi when a user id is
 * set, then broadcast action_reload_favorite. syncDemandFavorites asks the server for the user's
 * list, and the list-merge methods reconcile server entries with local ones by comparing
 * favCreateTime.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.sina.weibo.SinaWeibo.ShareParams;

import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.httpModel.FavoriteObject;
import com.tortemex.fhdt.analytics.StatReporter;
import com.tortemex.fhdt.toolbox.DbUtils;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.toolbox.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteManager {

	/**
	 * Returns the on-demand audios this user has favorited, newest favorite row first (ordered by
	 * the favorite table's _id descending). Returns null, not an empty list, when nothing matches.
	 * The cursor is closed in finally before the shared database is released.
	 */
	public static List<DemandAudio> getDemandFavorites(String userId) {
		Cursor cursor = null;
		List<DemandAudio> audioList = null;

		try {
			// The join key audiotableid holds the _id of the copied row in table_demand_audio,
			// which saveDemandFavorite and the merge methods store when they insert it.
			cursor =
					DbUtils.rawQuery(
							" select * from table_demand_audio inner join table_user_favorite on table_demand_audio._id=table_user_favorite.audiotableid where table_user_favorite.userid = ? and table_user_favorite.favStatus = ? order by table_user_favorite._id desc ",
							new String[] { userId, String.valueOf(1) });
			// moveToFirst is false on an empty cursor, so audioList is only created once there is
			// at least one row; otherwise the method returns null.
			if (cursor != null && cursor.moveToFirst()) {
				audioList = new ArrayList<DemandAudio>();
				do {
					audioList.add(DbUtils.cursorToDemandAudio(cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();

		return audioList;
	}

	/**
	 * 获取收藏列表
	 */
	public static List<DemandAudio> getAllDemandFavorites(String userId) {
		Cursor cursor = null;
		List<DemandAudio> audioList = null;

		try {
			cursor =
					DbUtils.rawQuery(
							" select * from table_demand_audio inner join table_user_favorite on table_demand_audio._id=table_user_favorite.audiotableid where table_user_favorite.userid = ?  order by table_user_favorite._id desc ",
							new String[] { userId });
			if (cursor != null && cursor.moveToFirst()) {
				audioList = new ArrayList<DemandAudio>();
				do {
					audioList.add(DbUtils.cursorToDemandAudio(cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();

		return audioList;
	}

	/**
	 * Live counterpart of getDemandFavorites: joins table_live_audio on liveaudiotableid, keeps
	 * favStatus 1 only, and returns null when empty.
	 */
	public static List<LiveAudio> getLiveFavorites(String userId) {
		Cursor cursor = null;
		List<LiveAudio> audioList = null;

		try {
			cursor =
					DbUtils.rawQuery(
							" select * from table_live_audio inner join table_user_live_favorite on table_live_audio._id=table_user_live_favorite.liveaudiotableid where table_user_live_favorite.userid = ? and table_user_live_favorite.favStatus = ?  order by table_user_live_favorite._id desc ",
							new String[] { userId, String.valueOf(1) });
			if (cursor != null && cursor.moveToFirst()) {
				audioList = new ArrayList<LiveAudio>();
				do {
					audioList.add(DbUtils.cursorToLiveAudio(cursor));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();

		return audioList;
	}

	/**
	 * 是否已经收藏了
	 */
	private static boolean existsDemandFavorite(String userId, int audioId) {
		Cursor cursor = null;
		try {
			cursor =
					DbUtils.query(
							false,
							"table_user_favorite",
							new String[] {"_id"},
							"userid = ? and audioid = ?  ",
							new String[] {
								userId, String.valueOf(audioId)
							}, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	/**
	 * 是否存在收藏且收藏状态
	 */
	public static boolean isDemandFavorited(String userId, int audioId) {
		Cursor cursor = null;
		try {
			cursor =
					DbUtils.query(
							false,
							"table_user_favorite",
							new String[] {"_id"},
							"userid = ? and audioid = ? and favStatus = ? ",
							new String[] {
								userId, String.valueOf(audioId),
								String.valueOf(1)
							}, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	//add favorite, insert db 'table_user_favorite'
	private static long saveDemandFavorite(String userId, DemandAudio audio) {

		if (audio == null) {
			return -1;
		}

		int audioId = audio.getId();

		if (isDemandFavorited(userId, audioId)) {
			return -1;
		}

		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("audioid", audioId);
		// Epoch seconds. The list merges compare this value with server times, so a local change
		// stamped now counts as newer than older server entries.
		values.put("favCreateTime", System.currentTimeMillis() / 1000);
		values.put("favStatus", 1);

		long id = -1;
		if(existsDemandFavorite(userId, audioId)){
			DbUtils.update("table_user_favorite", values, " userid = ? and audioid = ? ", new String[]{userId, String.valueOf(audioId)});
		} else {
			// The audio row goes in first because its new rowid becomes audiotableid. If that
			// insert fails, no favorite row is written.
			id = DbUtils.insert("table_demand_audio", null, DbUtils.demandAudioToValues(audio));
			if (id != -1) {
				values.put("audiotableid", id);
				id = DbUtils.insert("table_user_favorite", null, values);
			}
		}

		return id;
	}

	//merge add favorite, insert db 'table_user_favorite'
	public static void mergeDemandFavorites(String userId, List<DemandAudio> audioList) {

		if (audioList == null || audioList.size() == 0) {
			return;
		}

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();

		try {
			for (DemandAudio audio : audioList) {

				if (audio.getFavStatus() != 1)
					continue;

				boolean isExist = false;
				Cursor cursor = null;

				try {
					cursor =
							db.query(
									"table_user_favorite",
									new String[] {"_id"},
									" audioid = ? and userid = ? ",
									new String[] {String.valueOf(audio.getId()), userId}, null, null, null);
					 if (cursor != null && cursor.getCount() > 0) {
				         isExist = true;
				     }
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				ContentValues values = new ContentValues();
				values.put("userid", userId);
				values.put("audioid", audio.getId());
				values.put("favCreateTime", System.currentTimeMillis() / 1000);
				values.put("favStatus", 1);

				if (!isExist) {
					long id = db.insert("table_demand_audio", null, DbUtils.demandAudioToValues(audio));
					if (id != -1) {
						values.put("audiotableid", id);
						db.insert("table_user_favorite", null, values);
					}
				} else {
					// Only the favorite row changes here; the copied audio row in
					// table_demand_audio is left as it is.
					db.update("table_user_favorite", values, " audioid = ? and userid = ? ", new String[]{String.valueOf(audio.getId()), userId});
				}
			}

			// Only reached when no exception was thrown. Without it, endTransaction rolls back
			// every row written in the loop.
			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}

		DatabaseManager.getInstance().closeDatabase();
	}

	//merge guest add favorite, insert db 'table_user_favorite'
	public static void mergeGuestDemandFavorites(List<DemandAudio> audioList) {

		if (audioList == null || audioList.size() == 0) {
			return;
		}

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();

		try {
			for (DemandAudio audio : audioList) {

				boolean isExist = false;
				Cursor cursor = null;

				try {
					cursor =
							db.query(
									"table_user_favorite",
									new String[] {"_id"},
									" audioid = ? and userid = ? ",
									new String[] {String.valueOf(audio.getId()), ""}, null, null, null);
					 if (cursor != null && cursor.getCount() > 0) {
				         isExist = true;
				     }
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				ContentValues values = new ContentValues();
				values.put("userid", "");
				values.put("audioid", audio.getId());
				values.put("favCreateTime", System.currentTimeMillis() / 1000);
				values.put("favStatus", 1);

				if (!isExist) {
					long id = db.insert("table_demand_audio", null, DbUtils.demandAudioToValues(audio));
					if (id != -1) {
						values.put("audiotableid", id);
						db.insert("table_user_favorite", null, values);
					}
				} else {
					db.update("table_user_favorite", values, " audioid = ? and userid = ? ", new String[]{String.valueOf(audio.getId()), ""});
				}
			}

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}

		DatabaseManager.getInstance().closeDatabase();
	}

	//merge add favorite, insert db 'table_user_live_favorite'
	public static void mergeLiveFavorites(String userId, List<LiveAudio> audioList) {

		if (audioList == null || audioList.size() == 0) {
			return;
		}

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();

		try {
			for (LiveAudio audio : audioList) {

				if (audio.getFavStatus() != 1)
					continue;

				boolean isExist = false;
				Cursor cursor = null;

				try {
					cursor =
							db.query(
									"table_user_live_favorite",
									new String[] {"_id"},
									" liveaudioid = ? and userid = ? ",
									new String[] {String.valueOf(audio.getId()), userId}, null, null, null);
					 if (cursor != null && cursor.getCount() > 0) {
				         isExist = true;
				     }
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				ContentValues values = new ContentValues();
				values.put("userid", userId);
				values.put("liveaudioid", audio.getId());
				values.put("favCreateTime", System.currentTimeMillis() / 1000);
				values.put("favStatus", 1);

				if (!isExist) {
					long id = db.insert("table_live_audio", null, DbUtils.liveAudioToValues(audio));
					if (id != -1) {
						values.put("liveaudiotableid", id);
						db.insert("table_user_live_favorite", null, values);
					}
				} else {
					db.update("table_user_live_favorite", values, " liveaudioid = ? and userid = ? ", new String[]{String.valueOf(audio.getId()), userId});
				}
			}

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}

		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 上报收藏
	 */
	private static void uploadDemandFavorite(String userId, int audioId) {
		FavoriteObject favorite = new FavoriteObject();
		favorite.setObjId(audioId);
		favorite.setObjType(1);
		favorite.setStatusCol(1);

		List<FavoriteObject> favoriteList = new ArrayList<>();
		favoriteList.add(favorite);
		uploadFavorites(userId, favoriteList);
	}

	//update db 'table_user_favorite', change favStatus to 2
	private static void markDemandUnfavorited(String userId, int audioId) {
		String[] whereArgs = new String[] {userId, String.valueOf(audioId)};
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("audioid", audioId);
		values.put("favCreateTime", System.currentTimeMillis() / 1000);
		values.put("favStatus", 2);
		DbUtils.update("table_user_favorite", values, " userid=? and audioid = ?", whereArgs);
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_favorite"));
	}

	/**
	 * Sends a single on-demand (objType 1) removal with statusCol 2 through uploadFavorites.
	 */
	private static void uploadDemandUnfavorite(String userId, int audioId) {
		FavoriteObject favorite = new FavoriteObject();
		favorite.setObjId(audioId);
		favorite.setObjType(1);
		favorite.setStatusCol(2);

		List<FavoriteObject> favoriteList = new ArrayList<>();
		favoriteList.add(favorite);
		uploadFavorites(userId, favoriteList);
	}

	/**
	 * Builds id-only DemandAudio objects in the same order as favorites and sends the whole list
	 * in one changeCollection request tagged tag_changefavorite. Both listeners receive the user
	 * id and the same favorites list.
	 */
	static void uploadFavorites(String userId, List<FavoriteObject> favorites) {
		List<DemandAudio> audios = new ArrayList<>();
		// The response listener gets one DemandAudio per object, in the same order, carrying only
		// the id. This happens for live objects too.
		for(FavoriteObject object : favorites) {
			DemandAudio audio = new DemandAudio();
			audio.setId(object.getObjId());
			audios.add(audio);
		}
		FmApi.changeCollection(userId, favorites, 
				new FavoriteResponseListener(userId, audios, favorites), 
				new FavoriteErrorListener(userId, favorites), 
				"tag_changefavorite");
	}
	
	/**
	 * Does nothing for a null or empty user id. Otherwise it asks for the server list and leaves
	 * the handling to DynamicFavoriteListener; no error listener is passed.
	 */
	public static void syncDemandFavorites(final String now_user_id) {
		if(TextUtils.isEmpty(now_user_id)) return;
		FmApi.getMyFavorites(now_user_id, new DynamicFavoriteListener(now_user_id), null, "tag_sync_favorites");
	}
	
	/**
	 * Reconciles the server's live favorites with the local ones for the current UserInfo id, not
	 * for any id the caller holds. There are three cases: no server entries means local status-1
	 * entries are uploaded; both lists present means a per-entry time comparison; no local entries
	 * means the server list is written in one transaction.
	 */
	protected static void mergeLiveFavoriteLists(List<LiveAudio> audioServerList, List<LiveAudio> audioLocalList) {

		final String now_user_id = UserInfo.getUserId();

		if (audioServerList == null || audioServerList.size() == 0) {

			// In the live variant, local entries with status 1 are uploaded as favorited.
			if (audioLocalList != null && audioLocalList.size() > 0) {
				List<FavoriteObject> favorites = new ArrayList<>();
				for (LiveAudio audio : audioLocalList) {
					if (audio.getFavStatus() == 1) {
						FavoriteObject favorite = new FavoriteObject();
						favorite.setObjId(audio.getId());
						favorite.setObjType(2);
						favorite.setStatusCol(1);
						favorites.add(favorite);
					}
				}
				if (favorites.size() > 0) {
					uploadFavorites(now_user_id, favorites);
				}
			}

		} else {

			if (audioLocalList != null && audioLocalList.size() != 0) {
				for (LiveAudio audioServer : audioServerList) {
					// Same rules as the on-demand merge: the strictly newer server time wins, and
					// server-only favorites are saved.
					if (audioLocalList.contains(audioServer)) {
						LiveAudio audioLocal = audioLocalList.get(audioLocalList.indexOf(audioServer));
						if (audioServer.getFavCreateTime() > audioLocal.getFavCreateTime()) {
							if (audioServer.getFavStatus() == 1) {
								saveLiveFavorite(audioServer, now_user_id);
							} else {
								markLiveUnfavorited(audioServer.getId(), now_user_id);
							}
						}
					} else {
						if (audioServer.getFavStatus() == 1) {
							FavoriteManager.saveLiveFavorite(audioServer, now_user_id);
						}
					}
				}
			} else {
				// The local list is null or empty, so each server entry at status 1 is written
				// through the transactional live merge.
				mergeLiveFavorites(now_user_id, audioServerList);
			}
		}

	}

	/**
	 * Example: a server entry with time 200 and status 2 against a local entry with time 150 calls
	 * markDemandUnfavorited, which stamps the local row with the current time. A server time of
	 * 150 against a local 200 changes nothing. When both lists are non-empty, entries that exist
	 * only locally are neither uploaded nor changed.
	 */
	static void mergeDemandFavoriteLists(List<DemandAudio> audioServerList, List<DemandAudio> audioLocalList) {

		final String now_user_id = UserInfo.getUserId();

		// With no server favorites, local entries with status 1 are uploaded under the current
		// user id.
		if (audioServerList == null || audioServerList.size() == 0) {

			if (audioLocalList != null && audioLocalList.size() > 0) {
				List<FavoriteObject> favorites = new ArrayList<>();
				for (DemandAudio audio : audioLocalList) {
					if (audio.getFavStatus() == 1) {
						FavoriteObject favorite = new FavoriteObject();
						favorite.setObjId(audio.getId());
						favorite.setStatusCol(1);
						favorite.setObjType(1);
						favorites.add(favorite);
					}
				}
				if (favorites != null && favorites.size() > 0) {
					uploadFavorites(now_user_id, favorites);
				}
			}

		} else {

			if (audioLocalList != null && audioLocalList.size() != 0) {
				for (DemandAudio audioServer : audioServerList) {
					// Matching goes through the list's contains and indexOf, so it depends on how
					// the audio model defines equals. The server side wins only when its time is
					// strictly newer, so on a tie the local state stays.
					if (audioLocalList.contains(audioServer)) {
						DemandAudio audioLocal = audioLocalList.get(audioLocalList.indexOf(audioServer));
						// A newer server entry is applied according to its own status: 1 saves the
						// favorite and anything else marks it unfavorited.
						if (audioServer.getFavCreateTime() > audioLocal.getFavCreateTime()) {
							if (audioServer.getFavStatus() == 1) {
								// If the local row is already at status 1, saveDemandFavorite
								// returns early, and the local favCreateTime is not moved to the
								// server's time.
								saveDemandFavorite(now_user_id, audioServer);
							} else {
								markDemandUnfavorited(now_user_id, audioServer.getId());
							}
						}
					} else {
						if (audioServer.getFavStatus() == 1) {
							FavoriteManager.saveDemandFavorite(now_user_id, audioServer);
						}
					}
				}
			} else {
				// With no local list, all server status-1 entries are written in one transaction.
				FavoriteManager.mergeDemandFavorites(now_user_id, audioServerList);
			}
		}
	}

	/**
	 * Steps run in this order: local save, upload (only with a user id), reload broadcast,
	 * optional Weibo share, stat report. A guest add still saves under the current id but skips
	 * the upload. An early return when the session is missing also skips the stat report at the
	 * end.
	 */
	public static void addDemandFavorite(DemandAudio audio) {

		if (audio == null) {
			return;
		}

		String userId = UserInfo.getUserId();
		saveDemandFavorite(userId, audio);
		//上报
		if (!TextUtils.isEmpty(userId)) {
			uploadDemandFavorite(userId, audio.getId());
		}
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_favorite"));

		// Sharing defaults to on. It also needs a non-empty user_session and login_sina set to
		// true; a missing login_sina counts as false.
		if (SharedPrefs.getInstance().getBooleanOrDefault("share_weibo_when_fav", true)) {
			if (TextUtils.isEmpty(SharedPrefs.getInstance().getString("user_session"))) {
				return;
			}
			if (SharedPrefs.getInstance().getBooleanOrDefault("login_sina", false)) {
				// The message joins the title, the program name and the share link. The link comes
				// from the Uri.Builder's toString, which renders the built URI with s=weibo added.
				shareToWeibo("我很喜欢“"+ audio.getTitle() + "”内容很精彩，小伙伴们一起来听吧！（来自蜜桃FM " + audio.getProgramName() + ")" + buildWeiboShareUrl(audio.builderShareUrl()));
			}
		}

		StatReporter.reportStat(TimeFormatter.getCurrentDateTime() + "#action#type=like");
	}

	/**
	 * Keeps the existing path and query and appends s=weibo. Example: a share URL ending in ?id=5
	 * becomes ?id=5&s=weibo.
	 */
	private static Uri.Builder buildWeiboShareUrl(String url) {
		Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter("s", "weibo");

		return uriBuilder;
	}

	/**
	 * Gets the Sina Weibo platform from ShareSDK with the application context, attaches
	 * ShareActionListener for the outcome, and shares text only. The call returns without waiting
	 * for the share to finish.
	 */
	private static void shareToWeibo(String content) {
		Platform platform = ShareSDK.getPlatform(FMApplication.getInstance(), SinaWeibo.NAME);
		platform.setPlatformActionListener(new ShareActionListener());

		ShareParams params = new ShareParams();
		params.text = content;
		platform.share(params);
	}

	/**
	 * 点播删除收藏
	 */
	public static void removeDemandFavorite(int audioId) {
		String userId = UserInfo.getUserId();

		// 标记为取消
		markDemandUnfavorited(userId, audioId);

		//上报取消收藏
		if (!TextUtils.isEmpty(userId)) {
			uploadDemandUnfavorite(userId, audioId);
		}
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_favorite"));
	}

	/**
	 * The list is copied into a List<Audio> because markFavoritesUnfavorited takes the common
	 * supertype. audios must not be null, since addAll throws on null. An empty list skips the
	 * local update but still reaches uploadFavorites when a user id is set.
	 */
	public static void removeDemandFavorites(List<DemandAudio> audios) {
		String userId = UserInfo.getUserId();

		// 标记为取消
		List<Audio> delAudios = new ArrayList<Audio>();
		delAudios.addAll(audios);
		markFavoritesUnfavorited(userId, delAudios);

		//上报取消收藏
		if (!TextUtils.isEmpty(userId)) {
			uploadDemandRemovals(userId, audios);
		}
	}

	/**
	 * Builds one on-demand removal (objType 1, statusCol 2) per audio and sends them all in a
	 * single request.
	 */
	private static void uploadDemandRemovals(String userId, List<DemandAudio> audios) {
		List<FavoriteObject> favorites = new ArrayList<>();

		for (DemandAudio audio : audios) {
			FavoriteObject favorite = new FavoriteObject();
			favorite.setObjId(audio.getId());
			favorite.setObjType(1);
			favorite.setStatusCol(2);
			favorites.add(favorite);
		}

		uploadFavorites(userId, favorites);
	}

	//update db 'table_user_favorite' and 'table_user_live_favorite', change favStatus to 2
	private static void markFavoritesUnfavorited(String userId, List<Audio> audios) {

		if (audios == null || audios.size() == 0) {
			return;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();

		try {
			for (Audio audio : audios) {

				if (audio instanceof DemandAudio) {
					ContentValues values = new ContentValues();
					values.put("userid", userId);
					values.put("audioid", audio.getId());
					values.put("favCreateTime", System.currentTimeMillis() / 1000);
					values.put("favStatus", 2);
					db.update("table_user_favorite", values, " audioid = ? and userid = ? ", new String[]{String.valueOf(audio.getId()), userId});
				} else if (audio instanceof LiveAudio) {
					ContentValues values = new ContentValues();
					values.put("userid", userId);
					values.put("liveaudioid", audio.getId());
					values.put("favCreateTime", System.currentTimeMillis() / 1000);
					values.put("favStatus", 2);
					db.update("table_user_live_favorite", values, " liveaudioid=? and userid = ? ", new String[]{String.valueOf(audio.getId()), userId});
				}
			}

			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}

		DatabaseManager.getInstance().closeDatabase();
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_favorite"));
	}

	//add live favorite && insert db
	public static void addLiveFavorite(LiveAudio audio) {

		if (audio == null) {
			return;
		}

		String userId = UserInfo.getUserId();

		saveLiveFavorite(audio, userId);

		//上报
		if (!TextUtils.isEmpty(userId)) {
			uploadLiveFavorite(audio.getId(), userId);
		}

		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_favorite"));

		if (SharedPrefs.getInstance().getBooleanOrDefault("share_weibo_when_fav", true)) {
			if (TextUtils.isEmpty(SharedPrefs.getInstance().getString("user_session"))) {
				return;
			}
			if (SharedPrefs.getInstance().getBooleanOrDefault("login_sina", false)) {
				shareToWeibo("我很喜欢“"+ audio.getTitle() + "”小伙伴们一起来听吧！（来自蜜桃FM)" + audio.builderShareUrl());
			}
		}
		StatReporter.reportStat(TimeFormatter.getCurrentDateTime() + "#action#type=like");
	}

	/**
	 * Does nothing when the row is already at status 1. Otherwise it revives an existing row or
	 * inserts a table_live_audio copy and then the favorite row. Unlike saveDemandFavorite it has
	 * no null check and returns no id, so callers must pass a non-null audio.
	 */
	private static void saveLiveFavorite(LiveAudio audio, String userId) {

		int liveAudioId = audio.getId();

		if (!isLiveFavorited(userId, liveAudioId)) {
			ContentValues values = new ContentValues();
			values.put("userid", userId);
			values.put("liveaudioid", liveAudioId);
			values.put("favCreateTime", System.currentTimeMillis() / 1000);
			values.put("favStatus", 1);

			if (existsLiveFavorite(userId, liveAudioId)) {
				DbUtils.update("table_user_live_favorite", values, "userid = ? and liveaudioid = ?", new String[]{userId,
                        String.valueOf(liveAudioId)});
			} else {
				long id = DbUtils.insert("table_live_audio", null, DbUtils.liveAudioToValues(audio));
				if (id != -1) {
					values.put("liveaudiotableid", id);
					DbUtils.insert("table_user_live_favorite", null, values);
				}
			}
		}
	}

	/**
	 * Sends one live favorite (objType 2, statusCol 1) through uploadFavorites.
	 */
	private static void uploadLiveFavorite(int audioId, String userId) {

		FavoriteObject favorite = new FavoriteObject();
		favorite.setObjId(audioId);
		favorite.setObjType(2);
		favorite.setStatusCol(1);

		List<FavoriteObject> favoriteList = new ArrayList<>();
		favoriteList.add(favorite);

		uploadFavorites(userId, favoriteList);
	}

	//update db 'table_user_live_favorite', change favStatus to 2
	public static void removeLiveFavorite(int audioId) {
		String userId = UserInfo.getUserId();

		// 标记为取消
		markLiveUnfavorited(audioId, userId);

		//上报取消收藏
		if (!TextUtils.isEmpty(userId)) {
			uploadLiveUnfavorite(audioId, userId);
		}
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_favorite"));

	}


	/**
	 * 是否已经收藏了
	 */
	public static boolean existsLiveFavorite(String userId, int audioId) {
		Cursor cursor = null;
		try {
			cursor =
					DbUtils.query(
							false,
							"table_user_live_favorite",
							new String[] {"_id"},
							"userid = ? and liveaudioid = ?  ",
							new String[] {
								userId, String.valueOf(audioId)
							}, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	/**
	 * 存在收藏且收藏状态
	 */
	public static boolean isLiveFavorited(String userId, int audioId) {
		Cursor cursor = null;
		try {
			cursor =
					DbUtils.query(
							false,
							"table_user_live_favorite",
							new String[] {"_id"},
							"userid = ? and liveaudioid = ? and favStatus = ? ",
							new String[] {
								userId, String.valueOf(audioId),
								String.valueOf(1)
							}, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	//update db 'table_user_live_favorite', change favStatus to 2
	private static void markLiveUnfavorited(int audioId, String userId) {
		String[] whereArgs = new String[] {userId, String.valueOf(audioId)};
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("liveaudioid", audioId);
		values.put("favCreateTime", System.currentTimeMillis() / 1000);
		values.put("favStatus", 2);
		DbUtils.update("table_user_live_favorite", values, " userid=? and liveaudioid = ?", whereArgs);
	}

	//upload live unfavorite
	private static void uploadLiveUnfavorite(int audioId, String userId) {

		FavoriteObject favorite = new FavoriteObject();
		favorite.setObjId(audioId);
		favorite.setObjType(2);
		favorite.setStatusCol(2);

		List<FavoriteObject> favoriteList = new ArrayList<>();
		favoriteList.add(favorite);

		uploadFavorites(userId, favoriteList);
	}

	/**
	 * start a background thread for the given items
	 */
	static void startUploadThread(String userId, com.google.gson.JsonArray items){
		FavoriteSyncThread thread = new FavoriteSyncThread(items, userId);
		thread.start();
	}

}
