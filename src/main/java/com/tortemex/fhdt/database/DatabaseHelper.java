/*
 * Defines the SQLite schema for the app's local database. Each table's statement is either a
 * string constant or written inline, and onCreate runs them one after another when the database
 * file is first made. The helper opens "phoenixradio.db" at schema version 1 and onUpgrade has no
 * body, so only a fresh database gets the tables written here. Callers reach the database through
 * getWritableDatabase, for example via DatabaseManager, which wraps any SQLiteOpenHelper.
 */
package com.tortemex.fhdt.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortemex.fhdt.application.FMApplication;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * These are plain static fields, not constants, so the publish-table statements below read
	 * their values when the class initialises. That needs these declarations to stay above those
	 * statements, and reassigning a field later leaves the created SQL unchanged.
	 */
	public static String idColumn = "_id";

	public static String userIdColumn = "userid";//用戶id
	public static String audioIdColumn = "audioid";//音频id
	public static String programIdColumn = "programid";//节目id
	public static String isDeleteColumn = "isdelete";//是否删除

	private static final String createUserCommentTable = " create table if not exists table_user_comment(" +
			"_id integer primary key autoincrement," +
			"comment_contents text," +
			"uname text," +
			"create_time integer," +
			"doc_url text)";

	/**
	 * Same column list as the inline table_dianbo_audio statement in onCreate, so a column added
	 * to one has to be added to the other by hand to keep the two alike.
	 */
	private static final String createDemandAudioTable = " create table if not exists table_demand_audio(" +
			"_id integer primary key autoincrement," +
			"audioid integer," +
			"title text," +
			"img180_240 text," +
			"middlePictureUrl text," +
			"isVideo integer," +
			"collectNumShow text," +
			"img100_100 text," +
			"programId integer," +
			"img297_194 text," +
			"programName text," +
			"listenNumShow text," +
			"videoUrl text," +
			"img194_194 text," +
			"img640_640 text," +
			"compere text," +
			"img370_370 text," +
			"source text," +
			"watchingNum integer," +
			"bigPictureUrl text," +
			"smallPictureUrl text," +
			"filePath text)";

	// 統計ifeng stat頁面埋點數據
	private static final String createIfengStatTable = " create table if not exists table_ifeng_stat(" +
			"_id integer primary key autoincrement," +
			"fullurl text)";

	//---------------------------------------------------发布我的录制接口中用到的数据库---------------------------------------------------
	private static final String createPublishProgramTable = "CREATE TABLE "
			+ "table_user_publish_program" + "(" + idColumn
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + programIdColumn + " TEXT, "
			+ userIdColumn + " TEXT, " + isDeleteColumn + " INTEGER NOT NULL DEFAULT 0);";

	/**
	 * The two publish tables and the downloads table use plain CREATE TABLE without IF NOT EXISTS,
	 * so they only succeed where the table does not exist yet, as in onCreate on a new file. Ids
	 * here are TEXT, and isdelete defaults to 0.
	 */
	private static final String createPublishAudioTable = "CREATE TABLE "
			+ "table_user_publish_audio" + "(" + idColumn
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + programIdColumn + " TEXT, "
			+ audioIdColumn + " TEXT, " + userIdColumn + " TEXT, " + isDeleteColumn + " INTEGER NOT NULL DEFAULT 0);";
	
	// Table for download
	private static final String createDownloadsTable =
			"CREATE TABLE downloads(" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"audio_table_id INTEGER, " +
					"audio_id INTEGER, " +
					"audio_name TEXT, " +
					"program_id INTEGER, " +
					"program_name TEXT, " +
					"program_logo TEXT, " +
					"program_order TEXT, " +
					"audio_order INTEGER NOT NULL DEFAULT 0, " +
					"control INTEGER, " +
					"status INTEGER, " +
					"createtime BIGINT, " +
					"lastmod BIGINT, " +
					"uri TEXT, " +
					"file_name TEXT, " +
					"total_bytes INTEGER NOT NULL DEFAULT -1, " +
					"current_bytes INTEGER NOT NULL DEFAULT 0, " +
					"allow_roaming INTEGER NOT NULL DEFAULT 0, " +
					"allowed_network_types INTEGER NOT NULL DEFAULT 0, " +
					"allow_metered INTEGER NOT NULL DEFAULT 0, " +
					"deleted BOOLEAN NOT NULL DEFAULT 0, " +
					"errorMsg TEXT, " +
					"numfailed INTEGER , " +
					"program_cons INTEGER" +
					");";

	/**
	 * Uses the application singleton as context, so FMApplication must already exist. A null
	 * cursor factory selects the default cursor, and the file is opened on the first
	 * getReadableDatabase or getWritableDatabase call, not here.
	 */
	public DatabaseHelper() {
		super(FMApplication.getInstance(), "phoenixradio.db", null, 1);
	}

	/**
	 * The platform calls this only when the database has no stored version yet, inside a
	 * transaction, so a throwing statement rolls back every table created before it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createIfengStatTable);

		db.execSQL(" create table if not exists table_dianbo_audio("
				+ "_id integer primary key autoincrement,"
				+ "audioid integer,"
				+ "title text,"
				+ "img180_240 text,"
				+ "middlePictureUrl text,"
				+ "isVideo integer,"
				+ "collectNumShow text,"
				+ "img100_100 text,"
				+ "programId integer,"
				+ "img297_194 text,"
				+ "programName text,"
				+ "listenNumShow text,"
				+ "videoUrl text,"
				+ "img194_194 text,"
				+ "img640_640 text,"
				+ "compere text,"
				+ "img370_370 text,"
				+ "source text,"
				+ "watchingNum integer,"
				+ "bigPictureUrl text,"
				+ "smallPictureUrl text,"
				+ "filePath text)");

		// isYss starts at 2 and both count columns start at 0 when an insert leaves them out.
		db.execSQL(" create table if not exists table_program("
				+ "_id integer primary key autoincrement,"
				+ "programid integer,"
				+ "programName text,"
				+ "img180_240 text,"
				+ "img100_100 text,"
				+ "programLogo text,"
				+ "subscribesNumShow integer,"
				+ "img297_194 text,"
				+ "img194_194 text,"
				+ "img640_640 text,"
				+ "compere text,"
				+ "img370_370 text,"
				+ "shortName text,"
				+ "resourceCreateTime integer,"
				+ "isYss  integer default 2,"
				+ "localResourceCount integer default 0 ,"
				+ "subscribeUpdateCount integer default 0 "
				+ ")");

		// No foreign key ties audiotableid or audioid to another table; favStatus defaults to 2
		// when not given.
		db.execSQL(" create table if not exists table_user_favorite("
				+ "_id integer primary key autoincrement,"
				+ "userid text,"
				+ "audiotableid integer,"
				+ "audioid integer,"
				+ "favCreateTime integer,"
				+ "favStatus integer default 2 "
				+ ")");

		// Same shape as the favorite table but for programs, with subStatus defaulting to 4.
		db.execSQL(" create table if not exists table_user_subscribe("
				+ "_id integer primary key autoincrement,"
				+ "userid text,"
				+ "programtableid integer,"
				+ "programid integer,"
				+ "subCreateTime integer,"
				+ "subStatus integer default 4 "
				+ ")");

		db.execSQL(" create table if not exists table_user_listen_history("
				+ "_id integer primary key autoincrement,"
				+ "audiotableid integer,"
				+ "audioid integer,"
				+ "position integer,"
				+ "duration integer,"
				+ "listenTime integer"
				+ ")");

		//发布管理数据库建表语句
		db.execSQL(createPublishProgramTable);
		db.execSQL(createPublishAudioTable);
		db.execSQL(createDemandAudioTable);

		//直播相关数据库建表语句
		db.execSQL(" create table if not exists table_live_audio("
				+ "_id integer primary key autoincrement,"
				+ "tvid integer,"
				+ "tvname text,"
				+ "hotNum integer,"
				+ "listenNumShow text,"
				+ "pid integer,"
				+ "tvlogo text,"
				+ "sortNum text,"
				+ "collectNumShow text,"
				+ "androidstream text,"
				+ "androidtvurl text,"
				+ "img194_194 text,"
				+ "img297_194 text"
				+ ")");

		//直播收藏用户表
		db.execSQL(" create table if not exists table_user_live_favorite("
				+ "_id integer primary key autoincrement,"
				+ "liveaudiotableid integer,"
				+ "liveaudioid integer,"
				+ "userid text,"
				+ "favCreateTime integer,"
				+ "favStatus integer default 2"
				+ ")");

		//搜索记录表
		db.execSQL(" create table if not exists table_search_record("
				+ "_id integer primary key autoincrement,"
				+ "name text);");
		
		//评论表
		db.execSQL(createUserCommentTable);
		
		///更新节目信息
		db.execSQL(" create table if not exists table_program_update_audio("
				+ "_id integer primary key autoincrement,"
				+ "programId integer,"
				+ "audiotableid integer,"
				+ "audioid integer,"
				+ "operateTime integer,"
				+ "audioTitle text"
				+ ")");
		
		// 下载表
		db.execSQL(createDownloadsTable);

		// 直播歷史表
		db.execSQL(" create table if not exists table_user_live_history("
				+ "_id integer primary key autoincrement,"
				+ "liveaudiotableid integer,"
				+ "liveaudioid integer,"
				+ "listenTime integer"
				+ ")");

		// Nothing here limits the table to one row per userid, so repeated inserts create
		// duplicate rows.
		db.execSQL(" create table if not exists table_user_message_count("
				+ "_id integer primary key autoincrement,"
				+ "userid text , "
				+ "messagecount integer ) ");

	}

	/**
	 * The platform calls this only when the constructor's version exceeds the stored one; as
	 * written it leaves every table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
