/*
 * Static helpers that keep download records in two SQLite tables: table_demand_audio holds a copy
 * of each audio's metadata, and downloads holds one task row per audio that points back to it
 * through audio_table_id. Inserts write the metadata row first and use its new id to build the
 * task row. Reads that need the metadata look it up with a second query by that id. Deletes remove
 * the file on disk, then the task row, then the metadata row. Methods that open the shared
 * database through DatabaseManager call closeDatabase before they return, except queryDownloads,
 * whose cursor is still open when it returns.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.download.DownloadItem;
import com.tortemex.fhdt.download.StorageHelper;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.toolbox.DbUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no state of its own; every method is static, and rows are tied to each other only by
 * audio_id, program_id and audio_table_id.
 */
public class DownloadAction {

	/**
	 * Adds one download task unless a downloads row with the same audio_id already exists; in that
	 * case item.downloadId is left as it was.
	 */
	public static void insertTask(DownloadItem item) {
		if (item != null) {
			if (item.audio == null) {
				// With no audio there is nothing to store, so the item is marked with -1 as its
				// task id.
				item.downloadId = -1;
			} else {
				int audioId = item.audio.getId();
				// 节目音频排列顺序
				String order = getProgramOrder(item.audio.getProgramId());
				if (!isAudioDownloaded(audioId)) {
					long audioTableId;
					ContentValues values;
					// DemandAudio
					audioTableId = DbUtils
							.insert("table_demand_audio", null, DbUtils.demandAudioToValues(item.audio));
					// DownloadTask
					values = buildTaskValues(audioTableId, item, order);
					if (values != null) {
						// On success downloadId becomes the new row id of downloads, which the
						// id-based update, query and delete methods below take as their key.
						item.downloadId = DbUtils.insert("downloads", null, values);
						item.totalBytes = audioTableId;
					}
				}
			}
		}
	}

	/**
	 * Batch form of insertTask that runs every insert in one transaction on a single open handle,
	 * so the whole list is committed together or not at all.
	 */
	public static void insertTasks(List<DownloadItem> items) {
		if (items != null && items.size() != 0) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			try {
				for (DownloadItem item : items) {
					// Reset first, so an item that is skipped for any reason reports -1 rather
					// than an old id.
					item.downloadId = -1;
					if (item.audio == null) {
						continue;
					}
					long audioTableId;
					ContentValues values;
					Cursor cursor = null;
					boolean queryResult;
					try {
						// The duplicate check runs on the same handle, inside the open
						// transaction, so an audio added earlier in this same loop is also found;
						// a list holding the same audio twice gets only one row.
						cursor = db.query("downloads", new String[] { "_id" }, "audio_id = ? ",
								new String[] { String.valueOf(item.audio.getId()) }, null, null, null);
						queryResult = cursor != null && cursor.getCount() > 0;
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					// 节目音频排列顺序
					String order = getProgramOrder(item.audio.getProgramId());
					if (!queryResult) {
						// DemandAudio
						audioTableId = db.insert("table_demand_audio", null,
								DbUtils.demandAudioToValues(item.audio));
						// DownloadTask
						values = buildTaskValues(audioTableId, item, order);
						if (values != null) {
							item.downloadId = db.insert("downloads", null, values);
							item.totalBytes = audioTableId;
						}
					}
				}
				// Reached only when no insert threw; without this call endTransaction rolls back
				// every row added in the loop.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * 插入已存在的audio
	 * 
	 * @param audios
	 */
	public static void insertExistingAudios(List<DemandAudio> audios) {
		if (audios != null && audios.size() != 0) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			try {
				for (DemandAudio audio : audios) {
					if (audio == null) {
						continue;
					}
					// 判断文件是否在某存储设备的根目录下
					boolean flag = false;
					String filename = "";
					// Paths are joined by plain concatenation, so each storage root must end with
					// a separator; the first root where the file exists wins and the loop stops
					// there.
					for (String path : StorageHelper.storagePaths) {
						filename = path + audio.getAudiofilename();
						File file = new File(filename);
						if (file.exists()) {
							flag = true;
							break;
						}
					}
					// Audios whose file is found under no root are skipped, and nothing is written
					// for them.
					if (!flag) {
						continue;
					}
					// DemandAudio
					long audioTableId = db.insert("table_demand_audio", null,
							DbUtils.demandAudioToValues(audio));
					// DownloadTask
					ContentValues values = buildAudioValues(audioTableId, audio, filename);
					if (values != null) {
						db.insert("downloads", null, values);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Builds a task row for a file already present; returns null when the metadata insert failed
	 * (-1) or the audio has no play URL, and callers then skip the downloads insert.
	 */
	private static ContentValues buildAudioValues(long audioTableId, DemandAudio audio, String filename) {
		ContentValues values = null;
		if (audioTableId != -1 && audio.getPlayUrl() != null) {
			values = new ContentValues();

			values.put("audio_table_id", audioTableId);
			values.put("uri", audio.getPlayUrl());
			values.put("audio_id", audio.getId());
			values.put("audio_name", audio.getTitle());
			values.put("program_id", audio.getProgramId());
			values.put("program_name", audio.getProgramName());
			values.put("program_logo", audio.getProgramLogo());
			// Always stores " desc" here instead of reading the program's current order.
			values.put("program_order", " desc");
			values.put("audio_order", audio.getSourceSort());

			values
					.put("status", 200);
			values.put("allow_roaming", true);
			values.put("allow_metered", true);
			values
					.put("allowed_network_types", -1);
			long time = System.currentTimeMillis();
			// createtime is kept in seconds and lastmod in milliseconds, both from the same clock
			// reading; for 1700000000123 ms that gives 1700000000 and 1700000000123.
			values.put("createtime", time / 1000l);
			values.put("lastmod", time);
			values.put("file_name", filename);
			// Both byte counts are set to the file's length, so progress reads as complete; for a
			// 5,000,000 byte file both columns hold 5000000.
			long fileLength = new File(filename).length();
			values.put("total_bytes", fileLength);
			values.put("current_bytes", fileLength);
		}
		return values;
	}

	/**
	 * 获取节目音频排列顺序
	 * 
	 * @param programId
	 */
	public static String getProgramOrder(long programId) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		String programOrder = " desc";
		try {
			SqlWhereBuilder where = new SqlWhereBuilder();
			where.appendWhere("status = ? ", 200);
			where.appendWhere("program_id = ? ", programId);
			cursor = db.query("downloads", new String[] { "program_order" }, where.getWhereClause(),
					where.getWhereArgs(), null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				programOrder = cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return programOrder;
	}

	/**
	 * 更新节目音频排列顺序
	 */
	public static int updateProgramOrder(long programId, String order) {
		// Sets the order on the program's status-200 rows only; returns the number of rows
		// changed, 0 when none match.
		int result = 0;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("status = ? ", 200);
		where.appendWhere("program_id =? ", programId);

		ContentValues values = new ContentValues();
		values.put("program_order", order);
		if (values.size() > 0) {
			result = db.update("downloads", values, where.getWhereClause(), where.getWhereArgs());
		}

		DatabaseManager.getInstance().closeDatabase();
		return result;
	}

	/**
	 * Builds a new task row from a DownloadItem; returns null when the metadata insert failed (-1)
	 * or the item has no uri.
	 */
	private static ContentValues buildTaskValues(long audioTableId, DownloadItem item, String order) {
		ContentValues values = null;
		if (audioTableId != -1 && item.uri != null) {
			values = new ContentValues();

			values.put("audio_table_id", audioTableId);
			values.put("uri", item.uri.toString());
			values.put("audio_id", item.audio.getId());
			values.put("audio_name", item.audio.getTitle());
			values.put("program_id", item.audio.getProgramId());
			values.put("program_name", item.audio.getProgramName());
			values.put("program_logo", item.audio.getProgramLogo());
			values.put("program_order", order);
			values.put("audio_order", item.audio.getSourceSort());

			// New tasks start at status 190, which pauseActiveDownloads is one of the two values
			// it looks for.
			values.put("status", 190);
			// total_bytes starts at -1 because the size is not known until the download begins.
			values.put("total_bytes", -1);
			values.put("current_bytes", 0);

			values.put("allow_roaming", item.showNotification);
			values.put("allow_metered", item.allowMobileData);
			values.put("allowed_network_types", item.status);

			long time = System.currentTimeMillis();
			values.put("createtime", time / 1000l);
			values.put("lastmod", time);
		}
		return values;
	}

	/**
	 * 判断音频是否存在于下载列表
	 * 
	 * @param audioId
	 */
	public static boolean isAudioDownloaded(int audioId) {
		boolean flag = false;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(false, "downloads", new String[] { "_id" }, "audio_id = ?",
					new String[] { String.valueOf(audioId) }, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				flag = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return flag;
	}

	/**
	 * 判断音频是否下载完成
	 * 
	 * @param audioId
	 */
	public static boolean isAudioCompleted(int audioId) {
		boolean flag = false;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("audio_id = ? ", audioId);
		where.appendWhere("status = ? ", 200);
		Cursor cursor = null;
		try {
			cursor = db.query(false, "downloads", new String[] { "_id" }, where.getWhereClause(),
					where.getWhereArgs(), null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				flag = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return flag;
	}

	/**
	 * Updates the row with this _id, narrowed further by the caller's optional clause and
	 * arguments; returns the number of rows changed, or 0 without touching the database when
	 * values is empty.
	 */
	public static int updateDownload(long downloadId, ContentValues values, String where,
			String[] whereArgs) {
		int result = 0;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder whereBuilder = buildIdSelection(downloadId, where, whereArgs);
		if (values.size() > 0) {
			result = db.update("downloads", values, whereBuilder.getWhereClause(),
					whereBuilder.getWhereArgs());
		}

		DatabaseManager.getInstance().closeDatabase();
		return result;
	}

	/**
	 * Applies the same values to each id in one transaction. The result counts the ids processed,
	 * not the rows that changed, so an id with no row still adds 1: ids {4, 8} give 2 even if 8 no
	 * longer exists.
	 */
	public static int updateDownloads(long[] downloadIds, ContentValues values, String where,
			String[] whereArgs) {

		int result = 0;
		// An empty or null id array or empty values returns 0 before the database is opened, so no
		// closeDatabase call is needed on this path.
		if (downloadIds == null || downloadIds.length == 0 || values.size() == 0) {
			return result;
		}

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < downloadIds.length; i++) {
				SqlWhereBuilder whereBuilder = buildIdSelection(downloadIds[i], where, whereArgs);
				db.update("downloads", values, whereBuilder.getWhereClause(),
						whereBuilder.getWhereArgs());
				result++;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		DatabaseManager.getInstance().closeDatabase();
		return result;
	}

	/**
	 * Returns the open cursor without calling closeDatabase; the caller owns the cursor and must
	 * close it.
	 */
	public static Cursor queryDownloads(long downloadId, String[] proj, String where,
			String[] whereArgs, String order) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder whereBuilder = buildIdSelection(downloadId, where, whereArgs);
		return db.query("downloads", proj, whereBuilder.getWhereClause(), whereBuilder.getWhereArgs(),
				null, null, order);
	}

	/**
	 * Returns -1 when no row has this id, otherwise the number of downloads rows deleted.
	 */
	public static int deleteDownload(long downloadId) {
		int result = -1;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = buildIdSelection(downloadId, null, null);

		// query for file name
		DownloadAudio downloadAudio = null;
		// file_name and audio_table_id are read before deleting because the row is the only place
		// they are kept.
		String[] proj = new String[] { "_id", "audio_table_id", "file_name" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				downloadAudio = new DownloadAudio();
				downloadAudio._id = cursor.getLong(0);
				downloadAudio.audioTableId = cursor.getLong(1);
				downloadAudio.filename = cursor.getString(2);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (downloadAudio == null) {
			DatabaseManager.getInstance().closeDatabase();
			return result;
		}

		// The file is removed before the rows, while its path is still known.
		deleteFile(downloadAudio.filename);

		where = buildIdSelection(downloadId, null, null);
		result = db.delete("downloads", where.getWhereClause(), where.getWhereArgs());

		// The metadata row is deleted through DbUtils rather than this handle, using the
		// audio_table_id read above.
		DbUtils.delete("table_demand_audio", "_id=?",
				new String[] { String.valueOf(downloadAudio.audioTableId) });

		DatabaseManager.getInstance().closeDatabase();
		return result;
	}

	/**
	 * 批量删除
	 * 
	 * @param downloadIds
	 */
	public static int deleteDownloads(long[] downloadIds) {
		int result = 0;

		if (downloadIds == null || downloadIds.length == 0) {
			return result;
		}

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		// query for file name
		SqlWhereBuilder where;
		ArrayList<DownloadAudio> downloadAudios = new ArrayList<DownloadAudio>();
		Cursor cursor = null;
		String[] proj = new String[] { "_id", "audio_table_id", "file_name" };
		// All rows are collected first, so the file paths and metadata ids are still available
		// after the task rows are gone.
		for (int i = 0; i < downloadIds.length; i++) {
			where = buildIdSelection(downloadIds[i], null, null);
			try {
				cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
						null, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						DownloadAudio downloadAudio = new DownloadAudio();
						downloadAudio._id = cursor.getLong(0);
						downloadAudio.audioTableId = cursor.getLong(1);
						downloadAudio.filename = cursor.getString(2);
						downloadAudios.add(downloadAudio);
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}

		// When none of the ids match, the method returns 0 without opening a transaction.
		if (downloadAudios.size() == 0) {
			DatabaseManager.getInstance().closeDatabase();
			return result;
		}

		for (DownloadAudio downloadAudio : downloadAudios) {
			deleteFile(downloadAudio.filename);
		}

		db.beginTransaction();
		try {
			// Task rows go first and metadata rows second, both in one transaction so neither
			// table is changed unless both loops finish.
			for (int i = 0; i < downloadAudios.size(); i++) {
				where = buildIdSelection(downloadAudios.get(i)._id, null, null);
				db.delete("downloads", where.getWhereClause(), where.getWhereArgs());
			}
			for (int i = 0; i < downloadAudios.size(); i++) {
				where = buildIdSelection(downloadAudios.get(i).audioTableId, null, null);
				db.delete("table_demand_audio", where.getWhereClause(), where.getWhereArgs());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		result = downloadAudios.size();

		DatabaseManager.getInstance().closeDatabase();
		return result;
	}

	/**
	 * Does nothing for a null or empty path; a file that is missing is ignored and a failed delete
	 * is only logged.
	 */
	private static void deleteFile(String filename) {
		if (!TextUtils.isEmpty(filename)) {
			Log.d("DownloadAction", "deleteFileIfExists() deleting " + filename);
			File downloadFile = new File(filename);
			if (downloadFile.exists()) {
				boolean deleted = downloadFile.delete();
				if (!deleted) {
					Log.w("DownloadAction", "file: '" + filename + "' couldn't be deleted");
				}
			}
		}
	}

	/**
	 * 查询下载列表
	 */
	public static ArrayList<DownloadAudio> getUnfinishedDownloads() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<DownloadAudio> list = new ArrayList<DownloadAudio>();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("status != ? ", 200);

		String[] proj = new String[] { "_id", "audio_id", "audio_name", "program_logo", "status",
				"current_bytes", "total_bytes", "uri", "file_name" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, "_id asc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					DownloadAudio audio = new DownloadAudio();
					audio._id = cursor.getLong(0);
					audio.id = cursor.getLong(1);
					audio.title = cursor.getString(2);
					audio.logo = cursor.getString(3);
					audio.status = cursor.getInt(4);
					audio.currentByte = cursor.getLong(5);
					audio.totalByte = cursor.getLong(6);
					audio.uri = cursor.getString(7);
					audio.filename = cursor.getString(8);
					list.add(audio);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return list;
	}

	/**
	 * Returns the task with this _id, or null when there is none.
	 */
	public static DownloadAudio getDownloadById(long downloadId) {
		DownloadAudio audio = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("_id = ? ", downloadId);

		String[] proj = new String[] { "_id", "audio_id", "audio_name", "program_logo", "status",
				"current_bytes", "total_bytes", "uri", "file_name" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, "_id desc");
			if (cursor != null && cursor.moveToFirst()) {
				audio = new DownloadAudio();
				audio._id = cursor.getLong(0);
				audio.id = cursor.getLong(1);
				audio.title = cursor.getString(2);
				audio.logo = cursor.getString(3);
				audio.status = cursor.getInt(4);
				audio.currentByte = cursor.getLong(5);
				audio.totalByte = cursor.getLong(6);
				audio.uri = cursor.getString(7);
				audio.filename = cursor.getString(8);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return audio;
	}

	/**
	 * Returns a task for this audio_id, or null; if more than one row matched, the "_id desc"
	 * order makes it the newest.
	 */
	public static DownloadAudio getDownloadByAudioId(int audioId) {
		DownloadAudio audio = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("audio_id = ? ", audioId);

		String[] proj = new String[] { "_id", "audio_id", "audio_name", "program_logo", "status",
				"current_bytes", "total_bytes", "uri", "file_name" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, "_id desc");
			if (cursor != null && cursor.moveToFirst()) {
				audio = new DownloadAudio();
				audio._id = cursor.getLong(0);
				audio.id = cursor.getLong(1);
				audio.title = cursor.getString(2);
				audio.logo = cursor.getString(3);
				audio.status = cursor.getInt(4);
				audio.currentByte = cursor.getLong(5);
				audio.totalByte = cursor.getLong(6);
				audio.uri = cursor.getString(7);
				audio.filename = cursor.getString(8);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return audio;
	}

	/**
	 * 查询某节目下载完成的音频
	 * 
	 * @param programId
	 *            节目id
	 */
	public static ArrayList<DownloadAudio> getCompletedAudiosByProgram(long programId) {

		ArrayList<DownloadAudio> list = new ArrayList<DownloadAudio>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		// 排列顺序
		String order = getProgramOrder(programId);

		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("status = ? ", 200);
		where.appendWhere("program_id = ? ", programId);
		String[] proj = new String[] { "_id", "audio_table_id", "audio_id", "audio_name",
				"program_logo", "status", "current_bytes", "total_bytes", "uri", "file_name",
				"audio_order" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, "audio_order" + order + " , _id desc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					DownloadAudio audio = new DownloadAudio();
					audio._id = cursor.getLong(0);
					audio.audioTableId = cursor.getLong(1);
					audio.id = cursor.getLong(2);
					audio.title = cursor.getString(3);
					audio.logo = cursor.getString(4);
					audio.status = cursor.getInt(5);
					audio.currentByte = cursor.getLong(6);
					audio.totalByte = cursor.getLong(7);
					audio.uri = cursor.getString(8);
					audio.filename = cursor.getString(9);
					audio.order = cursor.getInt(10);
					list.add(audio);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// When there are no rows, the lookup loop is skipped and an empty list is returned.
		int size = list.size();
		if (size == 0) {
			DatabaseManager.getInstance().closeDatabase();
			return list;
		}

		// Metadata is fetched with one query per row; a row whose audio_table_id has no match
		// keeps demandAudio unset.
		for (int i = 0; i < size; i++) {
			where = buildIdSelection(list.get(i).audioTableId, null, null);
			try {
				cursor = db.query("table_demand_audio", null, where.getWhereClause(),
						where.getWhereArgs(), null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					DemandAudio demandAudio = DbUtils.cursorToDemandAudio(cursor);
					if (demandAudio != null) {
						list.get(i).demandAudio = demandAudio;
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		DatabaseManager.getInstance().closeDatabase();
		return list;
	}

	/**
	 * Returns the program's tasks whose status is not 200, oldest first, each with its metadata
	 * attached.
	 */
	public static ArrayList<DownloadAudio> getUnfinishedAudiosByProgram(long programId) {

		ArrayList<DownloadAudio> list = new ArrayList<DownloadAudio>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("status != ? ", 200);
		where.appendWhere("program_id = ? ", programId);
		String[] proj = new String[] { "_id", "audio_table_id", "audio_id", "audio_name",
				"program_logo", "status", "current_bytes", "total_bytes", "uri", "file_name" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, "_id asc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					DownloadAudio audio = new DownloadAudio();
					audio._id = cursor.getLong(0);
					audio.audioTableId = cursor.getLong(1);
					audio.id = cursor.getLong(2);
					audio.title = cursor.getString(3);
					audio.logo = cursor.getString(4);
					audio.status = cursor.getInt(5);
					audio.currentByte = cursor.getLong(6);
					audio.totalByte = cursor.getLong(7);
					audio.uri = cursor.getString(8);
					audio.filename = cursor.getString(9);
					list.add(audio);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (list.size() == 0) {
			DatabaseManager.getInstance().closeDatabase();
			return list;
		}

		for (int i = 0; i < list.size(); i++) {
			where = buildIdSelection(list.get(i).audioTableId, null, null);
			try {
				cursor = db.query("table_demand_audio", null, where.getWhereClause(),
						where.getWhereArgs(), null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					// Every matching metadata row is read, and the last one read is the one kept;
					// unlike the completed query, a null result is stored as it is.
					do {
						DemandAudio demandAudio = DbUtils.cursorToDemandAudio(cursor);
						list.get(i).demandAudio = demandAudio;
					} while (cursor.moveToNext());
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return list;
	}

	/**
	 * Groups the status-200 rows by program_id and counts them, so num is the number of completed
	 * audios per program; name and logo come from one row of each group.
	 */
	public static ArrayList<DownloadProgram> getDownloadPrograms() {
		ArrayList<DownloadProgram> list = new ArrayList<DownloadProgram>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("status = ? ", 200);
		String[] proj = new String[] { "program_id", "program_name", "program_logo",
				"count(_id) as num" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(),
					"program_id", null, "_id desc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					DownloadProgram program = new DownloadProgram();
					program.id = cursor.getLong(0);
					program.name = cursor.getString(1);
					program.logo = cursor.getString(2);
					program.num = cursor.getInt(3);
					list.add(program);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return list;
	}

	/**
	 * Same grouping as getDownloadPrograms but over rows of any status, so num counts unfinished
	 * tasks as well, and createtime and program_cons are read from one row of each group.
	 */
	public static ArrayList<DownloadProgram> getAllDownloadPrograms() {
		ArrayList<DownloadProgram> list = new ArrayList<DownloadProgram>();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String[] proj = new String[] { "program_id", "program_name", "program_logo", "count(_id) as num", "createtime" ,"program_cons"};
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, null, null, "program_id", null, "_id desc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					DownloadProgram program = new DownloadProgram();
					program.id = cursor.getLong(0);
					program.name = cursor.getString(1);
					program.logo = cursor.getString(2);
					program.num = cursor.getInt(3);
					// createtime holds seconds, as written by the build methods, so it still fits
					// an int.
					program.createTime = cursor.getInt(4);
					program.cons=cursor.getInt(5);
					list.add(program);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return list;
	}
	
	/**
	 * 更新数据库的节目cons
	 * @param programId
	 * @param position
	 */
	public static void updateProgramCons(int programId,int position){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values=new ContentValues();
		values.put("program_cons", position);
		db.update("downloads", values, "program_id=?", new String[] {String.valueOf(programId)});
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * Resolves the program from a task id first; -1 means no task has that id, and nothing is
	 * updated.
	 */
	public static void updateProgramConsByDownloadId(long id,int position){
		long programId=getProgramIdByDownloadId(id);
		if(programId!=-1){
			// The program id is narrowed to int to match updateProgramCons.
			updateProgramCons((int)programId, position);
		}
	}

	/**
	 * 状态为190或192的任务设置为193
	 */
	public static void pauseActiveDownloads() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("(status = ? OR status = ? )", null);
		where.addWhereArg(190);
		where.addWhereArg(192);
		ContentValues values = new ContentValues();
		values.put("status", 193);
		db.update("downloads", values, where.getWhereClause(), where.getWhereArgs());
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 获取音频对应的下载文件路径
	 * 
	 * @param audioId
	 */
	public static String getAudioFileName(long audioId) {
		String filename = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("audio_id = ? ", audioId);
		where.appendWhere("status = ? ", 200);
		String[] proj = new String[] { "file_name" };
		Cursor cursor = null;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				filename = cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return filename;
	}
	
	/**
	 * 通过downloadId获取节目id
	 * @param downloadId
	 */
	public static long getProgramIdByDownloadId(long downloadId){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		SqlWhereBuilder where = new SqlWhereBuilder();
		where.appendWhere("_id = ? ", String.valueOf(downloadId));
		String[] proj = new String[] { "program_id" };
		Cursor cursor = null;
		long programId;
		try {
			cursor = db.query("downloads", proj, where.getWhereClause(), where.getWhereArgs(), null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				programId = cursor.getLong(0);
			} else {
				programId = -1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		DatabaseManager.getInstance().closeDatabase();
		return programId;
	}

	/**
	 * Every id-based method uses this to match _id and then add the caller's optional clause and
	 * arguments after it.
	 */
	private static SqlWhereBuilder buildIdSelection(long id, String where, String[] whereArgs) {
		SqlWhereBuilder whereBuilder = new SqlWhereBuilder();
		whereBuilder.appendWhere("_id = ?", id);
		whereBuilder.appendWhere(where, whereArgs);

		return whereBuilder;
	}
}
