/*
 * Keeps a user's program subscriptions in local SQLite tables and mirrors changes to the server.
 * Each subscription is a table_user_subscribe row linked to a table_program row through
 * programtableid. subStatus 1 marks subscribed and 4 unsubscribed, and unsubscribing updates the
 * row rather than deleting it. subscribe and unsubscribe change local rows first, call FmApi only
 * for a non-empty user id, then broadcast reload intents. mergeSubscriptions reconciles a server
 * list with the local one by comparing subCreateTime.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.model.ListenDynamicItem;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.httpModel.ResourceNumResponse;
import com.tortemex.fhdt.model.httpModel.SubscribeObject;
import com.tortemex.fhdt.toolbox.DbUtils;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeManager {

	/**
	 * 将节目存储到数据库,默认为已订阅
	 */
	public static void storeSubscriptions(String userId, List<Program> programList) {
		if (programList == null || programList.size() == 0) {
			return;
		}
		// All inserts and updates share one transaction, so an exception for any program rolls
		// back the whole list because setTransactionSuccessful is never reached.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// 开启事务
		db.beginTransaction();
		try {
			for (Program p : programList) {
				// 只存储订阅状态的列表
				if (p.getSubStatus() != 1 && p.getSubStatus() != 2) {
					continue;
				}
				// 判断订阅关系是否存在
				boolean hasSubRelation = false;
				Cursor c = null;
				try {
					c = db.query("table_user_subscribe", new String[] { "_id" }, " programid = ? and userid = ? ", new String[] {
							String.valueOf(p.getId()), userId }, null, null, null);
					if (c != null && c.getCount() > 0) {
						hasSubRelation = true;
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
				ContentValues subCv = new ContentValues();
				// Stored in seconds through integer division, e.g. 5,500 ms becomes 5;
				// mergeSubscriptions compares this value with the incoming subCreateTime.
				subCv.put("subCreateTime", System.currentTimeMillis() / 1000);
				subCv.put("subStatus", 1);
				// 订阅关系不存在, 首先插入节目信息, 然后插入订阅关系
				if (!hasSubRelation) {
					// 插入节目信息
					long rowId = db.insert("table_program", null, DbUtils.programToValues(p));
					// 插入订阅关系
					if (rowId != -1) {
						// SQLiteDatabase.insert returns -1 on failure, and then no relation is
						// written for this program.
						subCv.put("userid", userId);
						subCv.put("programtableid", rowId);
						subCv.put("programid", p.getId());
						db.insert("table_user_subscribe", null, subCv);
					}
				} else {
					// 更新订阅关系
					db.update("table_user_subscribe", subCv, " userid = ? and  programid = ? ", new String[] { userId,
							String.valueOf(p.getId()) });
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 将游客的订阅存入数据库
	 * 
	 * @param programList
	 */
	public static void storeGuestSubscriptions(List<Program> programList) {
		// Same flow as storeSubscriptions, but every program is stored whatever its subStatus, and
		// each relation row is keyed by an empty user id.
		if (programList == null || programList.size() == 0) {
			return;
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// 开启事务
		db.beginTransaction();
		try {
			for (Program p : programList) {
				// 判断订阅关系是否存在
				boolean hasSubRelation = false;
				Cursor c = null;
				try {
					c = db.query("table_user_subscribe", new String[] { "_id" }, " programid = ? and userid = ? ", new String[] {
							String.valueOf(p.getId()), "" }, null, null, null);
					if (c != null && c.getCount() > 0) {
						hasSubRelation = true;
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
				ContentValues subCv = new ContentValues();
				subCv.put("subCreateTime", System.currentTimeMillis() / 1000);
				subCv.put("subStatus", 1);
				// 订阅关系不存在, 首先插入节目信息, 然后插入订阅关系
				if (!hasSubRelation) {
					// 插入节目信息
					long rowId = db.insert("table_program", null, DbUtils.programToValues(p));
					// 插入订阅关系
					if (rowId != -1) {
						// The lookup above uses the same empty user id, so a later call updates
						// this row instead of inserting a duplicate.
						subCv.put("userid", "");
						subCv.put("programtableid", rowId);
						subCv.put("programid", p.getId());
						db.insert("table_user_subscribe", null, subCv);
					}
				} else {
					// 更新订阅关系
					db.update("table_user_subscribe", subCv, " userid = ? and  programid = ? ",
							new String[] { "", String.valueOf(p.getId()) });
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 获取已订阅节目列表
	 * 
	 * @param userId
	 * @return
	 */
	public static List<Program> getSubscribedPrograms(String userId) {

		// Joins each relation to its program row, keeps this user's status-1 rows and sorts them
		// by newest resourceCreateTime first.
		String[] args = new String[] { userId, String.valueOf(1) };
		Cursor c = null;
		// Stays null until a first row is read, so an empty result is null rather than an empty
		// list; if reading fails midway, the catch keeps the rows read so far.
		List<Program> psList = null;

		String sql = " select * from table_program inner join table_user_subscribe on table_program._id=table_user_subscribe.programtableid where table_user_subscribe.userid = ? and table_user_subscribe.subStatus = ? order by table_program.resourceCreateTime desc ";

		try {
			c = DbUtils.rawQuery(sql, args);
			if (c != null && c.moveToFirst()) {
				psList = new ArrayList<Program>();
				do {
					psList.add(DbUtils.cursorToProgram(c));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			// 查询异常时返回已读取的结果
		} finally {
			if (c != null) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return psList;
	}
	
	/**
	 * 
	 * 获取最近订阅节目
	 * 
	 * @param userId
	 * @return
	 */
	public static List<Program> getRecentSubscribedPrograms(String userId) {
		
		// There is no subStatus filter, so unsubscribed relations appear too. Ordering by the
		// relation _id puts the most recently inserted first, and a re-subscription keeps its old
		// position because it only updates the row. Exceptions propagate here.
		String[] args = new String[] { userId };
		Cursor c = null;
		List<Program> psList = null;
		
		String sql = " select * from table_program inner join table_user_subscribe on table_program._id=table_user_subscribe.programtableid where table_user_subscribe.userid = ? order by table_user_subscribe._id desc ";
		
		try {
			c = DbUtils.rawQuery(sql, args);
			if (c != null && c.moveToFirst()) {
				psList = new ArrayList<Program>();
				do {
					psList.add(DbUtils.cursorToProgram(c));
				} while (c.moveToNext());
			}
		}finally {
			if (c != null) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return psList;
	}

	/**
	 * 判断节目是否已经订阅
	 * 
	 * @param programId
	 * @return
	 */
	public static boolean isSubscribed(String userId, int programId) {
		// True only for a status-1 relation; a status-4 row counts as not subscribed even though
		// hasSubscription reports it as existing.
		Cursor c = null;
		try {
			c = DbUtils.query(false, "table_user_subscribe", new String[] { "subStatus" },
					"userid = ? and programid = ? and subStatus = ? ", new String[] { userId, String.valueOf(programId), String.valueOf(1) },
					null, null, null, null);
			if (c != null && c.moveToFirst()) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	/**
	 * 订阅操作本地保存数据,不发送网络请求
	 * 
	 * @param userId
	 * @param program
	 * @return
	 */
	private static long saveSubscription(String userId, Program program) {
		// Returns -1 for a null program, for one already subscribed, and when an existing relation
		// is reset to status 1. Only a brand-new relation returns the inserted subscribe row id,
		// and that is still -1 if the program insert failed.
		if (program == null) {
			return -1;
		}
		int programId = program.getId();
		// 当前已经是订阅状态
		if (isSubscribed(userId, programId)) {
			return -1;
		}
		ContentValues subCv = new ContentValues();
		subCv.put("subCreateTime", System.currentTimeMillis() / 1000);
		subCv.put("subStatus", 1);
		// 订阅关系存在,更新订阅关系
		if (hasSubscription(userId, programId)) {
			// Reactivates the relation in place and keeps its programtableid link to the existing
			// program row.
			DbUtils.update("table_user_subscribe", subCv, " userid = ? and  programid = ? ", new String[] { userId,
					String.valueOf(programId) });
			return -1;
		}
		long rowId = -1;
		long idSub = -1;
		// 订阅关系不存在, 首先插入节目信息, 然后插入订阅关系
		rowId = DbUtils.insert("table_program", null, DbUtils.programToValues(program));
		// 插入成功,继续插入订阅关系
		if (rowId != -1) {
			subCv.put("userid", userId);
			subCv.put("programtableid", rowId);
			subCv.put("programid", programId);
			idSub = DbUtils.insert("table_user_subscribe", null, subCv);
		}
		return idSub;
	}

	/**
	 * 判断是否存在订阅数据
	 * 
	 * @param intProgramId
	 * @return
	 */
	private static boolean hasSubscription(String userId, int intProgramId) {
		// Matches any status, which lets saveSubscription tell a missing relation (insert needed)
		// from an inactive one (update needed).
		Cursor cursor = null;
		try {
			cursor = DbUtils.query(false, "table_user_subscribe", new String[] { "_id" },
					"userid = ? and programid = ?", new String[] { userId,
							String.valueOf(intProgramId) }, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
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
	 * 发送单个订阅请求
	 * 
	 * @param programId
	 */
	private static void sendSingleSubscribeRequest(String userId, int programId) {
		// Builds a one-element change list with object type 1 and status 1, the same shape
		// sendUnsubscribeRequest builds with status 4.
		SubscribeObject sO = new SubscribeObject();
		sO.setObjId(programId);
		sO.setObjType(1);
		sO.setStatusSub(1);
		List<SubscribeObject> sOList = new ArrayList<SubscribeObject>(1);
		sOList.add(sO);
		// 同步订阅
		sendSubscribeRequest(userId, sOList);
	}

	/**
	 * 发送订阅请求(参数只能是订阅或者取消订阅列表)
	 * 
	 * @param psList
	 */
	static void sendSubscribeRequest(String userId, List<SubscribeObject> psList) {
		// 订阅或者取消订阅
		FmApi.changeSubscription(userId, psList, new SubscribeResponseListener(userId, psList), null, "tag_changesub");
	}

	/**
	 * 取消订阅
	 * 
	 * @param programId
	 */
	private static void markUnsubscribedLocally(String userId, int programId) {

		// The relation is kept with status 4 and a fresh time. hasSubscription therefore still
		// finds it, so a later saveSubscription updates it, and mergeSubscriptions treats this
		// change as newer than older server data. The audio delete below matches by program id
		// only, whatever the user.
		String[] args = new String[] { userId, String.valueOf(programId) };
		ContentValues cv = new ContentValues();
		cv.put("subStatus", 4);
		cv.put("subCreateTime", System.currentTimeMillis() / 1000);
		DbUtils.update("table_user_subscribe", cv, " userid=? and programid = ?", args);
		// 清除该节目的更新音频数据
		DbUtils.delete("table_program_update_audio", " programId = ? ", new String[] { String.valueOf(programId) });
	}

	/**
	 * 发送取消订阅请求
	 * 
	 * @param programId
	 */
	private static void sendUnsubscribeRequest(String userId, int programId) {
		List<SubscribeObject> programSubscribeList = new ArrayList<SubscribeObject>(1);
		SubscribeObject sO = new SubscribeObject();
		sO.setObjId(programId);
		sO.setObjType(1);
		sO.setStatusSub(4);
		programSubscribeList.add(sO);
		// 发送取消订阅请求
		sendSubscribeRequest(userId, programSubscribeList);
	}

	/**
	 * 从接口中获取我的订阅列表
	 */
	public static void syncSubscriptions(String userId) {
		// 游客不需要同步
		if (!TextUtils.isEmpty(userId)) {
			// An empty user id skips the sync entirely; the reply goes to a ProgramListListener
			// bound to this user.
			FmApi.getMySubscription(userId, new ProgramListListener(userId), null, "tag_sync_subscribe");
		}
	}

	/**
	 * 合并数据库和接口数据
	 * 
	 * @param netSubProgramList
	 * @param localSubProgramList
	 * @param userId
	 */
	static void mergeSubscriptions(ArrayList<Program> netSubProgramList, List<Program> localSubProgramList, String userId) {
		// There are three cases. With no server list, the local status-1 programs are sent in one
		// request. With no local list, the server list is stored as a whole. Otherwise each server
		// program is reconciled in turn. Example: an empty server list with local A (status 1) and
		// B (status 4) sends only A.
		if (netSubProgramList == null || netSubProgramList.size() == 0) {
			// 接口数据没有, 则以本地数据为主
			if (localSubProgramList != null && localSubProgramList.size() > 0) {
				List<SubscribeObject> programSubscribeList = new ArrayList<SubscribeObject>();
				for (Program program : localSubProgramList) {
					if (program.getSubStatus() == 1) {
						SubscribeObject sO = new SubscribeObject();
						sO.setObjId(program.getId());
						sO.setObjType(1);
						sO.setStatusSub(1);
						programSubscribeList.add(sO);
					}
				}
				sendSubscribeRequest(userId, programSubscribeList);
			}
			return;
		}
		if (localSubProgramList == null || localSubProgramList.size() == 0) {
			// 本地没有订阅数据，则以接口数据为主
			storeSubscriptions(userId, netSubProgramList);
			return;
		}
		// Matching uses contains and indexOf, so it depends on Program's equals. An unmatched
		// server program is saved only with status 1 or 2. A matched one changes local data only
		// when the server time is strictly later. Example: local time 100 and server time 150 with
		// status 4 marks it unsubscribed, while server time 90 is ignored.
		for (Program program : netSubProgramList) {
			if (!localSubProgramList.contains(program)) {
				if (program.getSubStatus() == 1 || program.getSubStatus() == 2) {
					// 只同步订阅数据
					saveSubscription(userId, program);
				}
				continue;
			}
			Program localProgram = localSubProgramList.get(localSubProgramList.indexOf(program));
			if (localProgram.getSubCreateTime() < program.getSubCreateTime()) {
				// 接口中存储的订阅时间比本地数据库要晚，可以从接口同步数据
				if (program.getSubStatus() == 1 || program.getSubStatus() == 2) {
					// 接口是订阅状态, 同步到数据库
					saveSubscription(userId, program);
				} else {
					// 接口是取消订阅状态，取消订阅
					markUnsubscribedLocally(userId, program.getId());
				}
			}
		}
	}

	/**
	 * 订阅节目: 1、本地订阅 2、云端订阅 3、存储动态 4、上传
	 * 
	 * 
	 * @param program
	 */
	public static void subscribe(Program program) {
		if (program != null) {
			// The local save runs even for an empty user id, while only a non-empty id sends the
			// server request.
			String userId = UserInfo.getUserId();
			// 保存订阅关系
			saveSubscription(userId, program);
			// 发送网络请求
			if (!TextUtils.isEmpty(userId)) {
				sendSingleSubscribeRequest(userId, program.getId());
			}

			// 发送广播刷新本地节目列表界面
			FMApplication.getInstance().sendBroadcast(new Intent("action_reload_subscribe"));

			// 刷新本地听动态
			FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
			// After the broadcasts, a subscribe dynamic item for this program is uploaded, then
			// resource counts are requested for a one-program batch, then any pending program
			// items from DynamicManager are uploaded.
			DynamicManager.uploadInBatches(buildDynamicItems(program));

			List<Program> onePrograms = new ArrayList<Program>(1);
			onePrograms.add(program);
			// 单个上传节目
			uploadSubscriptionBatch(onePrograms);

			// 上传听动态
			List<ListenDynamicItem> programItemList = DynamicManager.getProgramItems();
			if (programItemList != null && programItemList.size() > 0) {
				DynamicManager.uploadItems(programItemList);
			}
		}
	}

	/**
	 * 构建节目的听动态
	 * 
	 * @param program
	 * @return
	 */
	private static List<ListenDynamicItem> buildDynamicItems(Program program) {
		// resourceCreateTime is parsed as a decimal long; null or empty gives 0, and non-numeric
		// text makes Long.valueOf throw NumberFormatException out to subscribe.
		ListenDynamicItem item = new ListenDynamicItem(ListenDynamicItem.TYPE_SUBSCRIBE);
		item.setProgramName(program.getProgramName());
		item.setId(program.getId());
		String updateTime = program.getResourceCreateTime();
		if (TextUtils.isEmpty(updateTime)) {
			item.setDynamicUpdateTime(0L);
		} else {
			item.setDynamicUpdateTime(Long.valueOf(updateTime));
		}
		item.setImg100_100(program.getImg100_100());
		List<ListenDynamicItem> items = new ArrayList<ListenDynamicItem>(1);
		items.add(item);
		return items;
	}

	/**
	 * 取消订阅
	 * 
	 * @param programId
	 */
	public static void unsubscribe(int programId) {
		// Uses the same local-first order as subscribe: status 4 is written for any user id, the
		// server request goes only for a non-empty id, and both reload broadcasts are always sent.
		String userId = UserInfo.getUserId();
		// 本地数据修改
		markUnsubscribedLocally(userId, programId);
		// 网络请求
		if (!TextUtils.isEmpty(userId)) {
			sendUnsubscribeRequest(userId, programId);
		}
		// 发送广播刷新本地节目列表界面
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_subscribe"));
		// 刷新本地听动态
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
	}

	/**
	 * 取订阅信息更新时间
	 * 
	 * @return
	 */
	public static String getSubscribeNewUpdateTime() {
		// Returns the stored long as its decimal string.
		return String.valueOf(SharedPrefs.getInstance().getLong("key_subscribe_new_update_time"));
	}

	public static void setSubscribeNewUpdateTime(long time) {
		SharedPrefs.getInstance().saveLong("key_subscribe_new_update_time", time);
	}

	/**
	 * 订阅列表中的节目是否有更新
	 * 
	 * @return
	 */
	public static boolean hasSubscribeNewUpdate() {
		return SharedPrefs.getInstance().getBoolean("key_subscribe_new_update");
	}

	/**
	 * 设置是否有订阅列表的更新，供UI界面使用
	 */
	public static void setSubscribeNewUpdate(boolean isUpdate) {
		// The flag is saved before the broadcast, so receivers that read hasSubscribeNewUpdate see
		// the new value.
		SharedPrefs.getInstance().saveBoolean("key_subscribe_new_update", isUpdate);
		// 发广播，通知订阅更新
		FMApplication.getInstance().sendBroadcast(new Intent("action_update_mine_subscribe"));
	}

	/**
	 * 检查节目更新
	 * 
	 * @param pList
	 */
	public static void uploadSubscriptions(List<Program> pList) {
		if (pList != null && pList.size() > 0) {
			// Passes the whole list to checkProgramUpdate, and FavoriteStatusListener keeps the
			// same list for the reply.
			FmApi.checkProgramUpdate(new FavoriteStatusListener(pList), null, null, pList);
		}
	}

	/**
	 * 上传用户的订阅列表检查更新
	 */
	public static void uploadCurrentUserSubscriptions() {
		// Checks only the current user's status-1 programs, and does nothing when
		// getSubscribedPrograms returns null.
		List<Program> allSubscribeList = SubscribeManager.getSubscribedPrograms(UserInfo.getUserId());
		if (allSubscribeList != null && allSubscribeList.size() > 0) {
			SubscribeManager.uploadSubscriptions(allSubscribeList);
		}
	}

	/**
	 * 订阅列表分批上传
	 */
	public static void uploadSubscriptionsInBatches() {
		String userId = UserInfo.getUserId();
		// 所有已订阅节目
		List<Program> allSubscribeList = SubscribeManager.getSubscribedPrograms(userId);
		// 分批处理
		if (allSubscribeList == null || allSubscribeList.size() == 0) {
			return;
		} else if (allSubscribeList.size() <= 20) {
			SubscribeManager.uploadSubscriptionBatch(allSubscribeList);
		} else {
			// Splits the list into chunks of at most 20 because uploadSubscriptionBatch ignores
			// larger lists. Example: 45 programs go out as 20 and 20, then the remaining 5 after
			// the loop.
			while (allSubscribeList.size() > 20) {
				SubscribeManager.uploadSubscriptionBatch(allSubscribeList.subList(0, 20));
				allSubscribeList = allSubscribeList.subList(20, allSubscribeList.size());
			}
			if (allSubscribeList.size() > 0) {
				SubscribeManager.uploadSubscriptionBatch(allSubscribeList);
			}
		}
	}

	/**
	 * 批量上传订阅列表
	 * 
	 * @param pList
	 */
	public static void uploadSubscriptionBatch(List<Program> pList) {
		// Lists of more than 20 programs are dropped without a request, so callers must split them
		// into chunks first.
		if (pList == null || pList.size() == 0 || pList.size() > 20) {
			return;
		}
		// The body is a JSON array of pid objects, e.g. ids 7 and 9 give [{"pid":7},{"pid":9}]; a
		// program whose put fails is skipped.
		JSONArray jArray = new JSONArray();
		for (Program program : pList) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("pid", program.getId());
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			jArray.put(obj);
		}
		if (jArray.length() != 0) {
			// 请求节目资源数
			String requestParams = jArray.toString();
			FmApi.getResourceNum(new ResourceNumListener(pList), null, null, requestParams);
		}
	}

	/**
	 * 更新本地节目资源数量和订阅更新数量
	 */
	static void startResourceCountUpdate(ArrayList<ResourceNumResponse> cacheResourceList) {
		// Each call starts a new thread, so the count updates run off the caller's thread.
		Thread t = new ResourceNumUpdateThread(cacheResourceList);
		t.start();
	}

	/**
	 * Updates every table_program row with this programid, since one program can have several
	 * rows, then broadcasts read_program.
	 */
	public static void updateProgramCounts(int programId, int localCount, int updateCount) {

		ContentValues cv = new ContentValues();
		cv.put("localResourceCount", localCount);
		cv.put("subscribeUpdateCount", updateCount);
		DbUtils.update("table_program", cv, " programid = ? ", new String[] { String.valueOf(programId) });
		FMApplication.getInstance().sendBroadcast(new Intent("read_program"));

	}

	public static int getLocalResourceCount(int programId) {
		Cursor cur = null;
		int localCount = 0;
		try {
			// Several rows may share this programid, so sorting by localResourceCount descending
			// with limit 1 yields the largest value; the result is 0 when no row exists or the
			// query throws.
			cur = DbUtils.query(false, "table_program", new String[] { "localResourceCount" }, " programid = ? ",
					new String[] { String.valueOf(programId) }, null, null, " localResourceCount desc ", "1");
			if (cur != null) {
				if (cur.moveToFirst()) {
					localCount = cur.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return localCount;
	}

	public static int getSubscribeUpdateCount(int programId) {
		Cursor cur = null;
		int subUpdateCount = 0;
		try {
			// Returns subscribeUpdateCount from the row with the highest localResourceCount for
			// this programid, or 0 when none is found or the query throws.
			cur = DbUtils.query(false, "table_program", new String[] { "subscribeUpdateCount" }, " programid = ? ",
					new String[] { String.valueOf(programId) }, null, null, " localResourceCount desc ", "1");
			if (cur != null) {
				if (cur.moveToFirst()) {
					subUpdateCount = cur.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return subUpdateCount;
	}

	/**
	 * 异步同步节目数据
	 * 
	 * @param pList
	 */
	static void syncProgramsAsync(String userId, ArrayList<Program> pList) {
		Thread t = new DynamicSyncThread(userId, pList);
		t.start();
	}

	/**
	 * 取消订阅
	 * 
	 * @param pList
	 */
	public static void unsubscribePrograms(List<Program> pList) {
		// 取消订阅
		String userId = UserInfo.getUserId();
		// 修改数据库中的订阅关系
		unsubscribeLocalBatch(userId, pList);
		// Local rows change before any server call, so the reload broadcast reflects the change
		// even for an empty user id.
		if (!TextUtils.isEmpty(userId)) {
			// 发送网络请求，取消订阅
			sendUnsubscribeBatch(userId, pList);
		}
	}

	/**
	 * 取消订阅网络请求
	 */
	private static void sendUnsubscribeBatch(String userId, List<Program> pList) {
		if (pList == null || pList.size() == 0) {
			return;
		}
		// All programs go into one change request, each with status 4.
		List<SubscribeObject> posList = new ArrayList<SubscribeObject>(pList.size());
		for (Program p : pList) {
			SubscribeObject sO = new SubscribeObject();
			sO.setObjId(p.getId());
			sO.setObjType(1);
			sO.setStatusSub(4);
			posList.add(sO);
		}
		// 提交服务器
		sendSubscribeRequest(userId, posList);
	}

	/**
	 * 批量取消订阅
	 * 
	 * @param pList
	 */
	private static void unsubscribeLocalBatch(String userId, List<Program> pList) {
		if (pList == null || pList.size() == 0) {
			return;
		}
		// The per-program updates run inside a transaction on the database opened here, and the
		// reload broadcast follows after it ends.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		sd.beginTransaction();
		try {
			for (Program p : pList) {
				SubscribeManager.markUnsubscribedLocally(userId, p.getId());
			}
			sd.setTransactionSuccessful();
		} finally {
			sd.endTransaction();
		}
		DatabaseManager.getInstance().closeDatabase();
		// 发送广播刷新订阅界面
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_subscribe"));
	}
}
