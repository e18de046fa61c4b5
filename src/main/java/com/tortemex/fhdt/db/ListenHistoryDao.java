/*
 * Keeps on-demand and live listening history in SQLite. Each audio is stored in table_demand_audio
 * or table_live_audio, and a history row points to it by that row's _id (audiotableid,
 * liveaudiotableid), is keyed by the audio's own id, and holds listenTime in seconds plus, for
 * on-demand audio, position and duration. Saving inserts both rows the first time and later only
 * refreshes the history row; reads join the pairs newest first. The lookup helpers call
 * DatabaseManager.closeDatabase after their cursor is closed, and on-demand saves and removals
 * broadcast a history reload.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.toolbox.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListenHistoryDao 封装点播和直播收听历史相关表的读写。
 */

public class ListenHistoryDao {

    /** 最近播放。 */
    public static List<DemandAudio> getRecentDemandAudios() {
        // Stays null, not an empty list, when the join returns no rows, so callers must check for
        // null.
        List<DemandAudio> demandAudios = null;
        Cursor cursor = null;
        // Joins each audio row to its history row and keeps only the 100 most recently heard,
        // newest first.
        String sqlRecent = " select * from table_demand_audio  inner join  table_user_listen_history on table_demand_audio._id=table_user_listen_history.audiotableid ORDER BY  table_user_listen_history.listenTime desc LIMIT 100 ";
        try {
            cursor = DbUtils.rawQuery(sqlRecent, null);
            if (cursor != null && cursor.moveToFirst()) {
                demandAudios = new ArrayList<DemandAudio>();
                do {
                    DemandAudio demandAudio = DbUtils.cursorToDemandAudio(cursor);
                    // position, duration and listenTime are history-table columns read from the
                    // same joined row as the audio fields.
                    demandAudio.setListenPosition(cursor.getInt(cursor
                            .getColumnIndex("position")));
                    demandAudio.setDuration(cursor.getInt(cursor
                            .getColumnIndex("duration")));
                    demandAudio.setMillisDuration(demandAudio.getDuration());
                    // listenTime holds seconds, as written by saveDemandAudio.
                    demandAudio.setListenHistoryCreateTime(cursor.getInt(cursor
                            .getColumnIndex("listenTime")));
                    demandAudios.add(demandAudio);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return demandAudios;
    }

    /** 查询某个点播内容是否已经存在。 */
    public static boolean hasDemandAudio(int audioId) {
        long historyId = findDemandHistoryId(audioId);
        // -1 is the helper's not-found value, so any stored link id counts as present.
        return historyId != -1L;
    }

    /** 点播内容入库。 */
    public static void saveDemandAudio(DemandAudio demandAudio) {
        if (demandAudio != null) {
            // The helper returns the linked audiotableid, the _id of the stored audio row, or -1
            // when no history row has this audio id.
            long historyId = findDemandHistoryId(demandAudio.getId());
            if (historyId == -1L) {
                ContentValues contentValues = DbUtils.demandAudioToValues(demandAudio);
                long audioTableId = DbUtils.insert("table_demand_audio", null, contentValues);
                // A -1 row id is treated as a failed insert, in which case no history row is
                // written.
                if (audioTableId != -1) {
                    ContentValues historyValues = new ContentValues();
                    historyValues.put("audiotableid", audioTableId);
                    historyValues.put("audioid", demandAudio.getId());
                    historyValues.put("position", demandAudio.getListenPosition());
                    historyValues.put("duration", demandAudio.getDuration());
                    // Stored in seconds: for example 1234567890123 ms becomes 1234567890.
                    historyValues.put("listenTime", System.currentTimeMillis() / 1000);
                    DbUtils.insert("table_user_listen_history", null, historyValues);
                }
            } else {
                // For an audio already in history only position and listenTime change; the stored
                // audio row and its duration keep their first values.
                ContentValues contentValues = new ContentValues();
                contentValues.put("position", demandAudio.getListenPosition());
                contentValues.put("listenTime", System.currentTimeMillis() / 1000);
                // historyId is the audiotableid value, so this matches the history rows linked to
                // that audio row.
                DbUtils.update("table_user_listen_history", contentValues, " audiotableid = ? ",
                        new String[] { String.valueOf(historyId) });
            }
            // Sent on both branches, including when the first insert failed.
            FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_history"));
        }
    }

    /** 辅助方法，找到和audioId相对应的audiotableid，不存在时返回-1。 */
    private static long findDemandHistoryId(int audioId) {
        // Only the first matching row's audiotableid is read; -1 remains when none matches.
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = DbUtils.query(false, "table_user_listen_history", new String[] { "audiotableid" },
                    "audioid=?", new String[] { String.valueOf(audioId) },
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return id;
    }

    /** 找到这个点播内容。 */
    public static DemandAudio findDemandAudio(int audioId) {
        String sql = " select * from table_demand_audio  inner join  table_user_listen_history on table_demand_audio._id=table_user_listen_history.audiotableid where table_user_listen_history.audioid =? ";
        Cursor cursor = null;
        DemandAudio demandAudio = null;
        try {
            cursor = DbUtils.rawQuery(sql, new String[] { String.valueOf(audioId) });
            if (cursor != null && cursor.moveToFirst()) {
                demandAudio = DbUtils.cursorToDemandAudio(cursor);
                demandAudio.setListenPosition(cursor.getInt(cursor
                        .getColumnIndex("position")));
                demandAudio.setDuration(cursor.getInt(cursor
                        .getColumnIndex("duration")));
                demandAudio.setMillisDuration(demandAudio.getDuration());
                // Returns from inside try; the finally block still closes the cursor.
                DatabaseManager.getInstance().closeDatabase();
                return demandAudio;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        // Reached only when the cursor is null or empty, so the result here is null.
        return demandAudio;
    }

    /** 删除一组点播内容。 */
    public static void removeDemandAudios(List<DemandAudio> drmandAudios) {
        // A null or empty list does nothing, not even the reload broadcast.
        if (drmandAudios != null && drmandAudios.size() != 0) {
            // Opened directly so each lookup and delete runs on one connection inside a single
            // transaction.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            database.beginTransaction();
            try {
                for (DemandAudio demandAudio : drmandAudios) {
                    // Reset for each item; hasRecord decides whether this item's rows are deleted.
                    int historyId = 0;
                    boolean hasRecord = true;
                    Cursor recordCursor = null;
                    try {
                        recordCursor = database.query("table_user_listen_history",
                                new String[] { "audiotableid" },
                                " audioid = ?  ", new String[] { String.valueOf(demandAudio.getId()) },
                                null, null, null);
                        if (recordCursor != null && recordCursor.getCount() > 0
                                && recordCursor.moveToFirst()) {
                            // Only the first history row's audiotableid is used for the deletes.
                            historyId = recordCursor.getInt(0);
                            hasRecord = true;
                        } else {
                            hasRecord = false;
                        }
                    } finally {
                        if (recordCursor != null) {
                            recordCursor.close();
                        }
                    }
                    if (hasRecord) {
                        // audiotableid equals the audio row's _id, so the same value removes both
                        // the audio row and its history row.
                        database.delete("table_demand_audio",
                                "_id=?",
                                new String[] { String.valueOf(historyId) });
                        database.delete("table_user_listen_history",
                                "audiotableid=?",
                                new String[] { String.valueOf(historyId) });
                    }
                }
                // Reached only if the loop throws nothing; otherwise endTransaction rolls back
                // every delete made so far.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Pairs with the openDatabase call above.
            DatabaseManager.getInstance().closeDatabase();
            FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_history"));
        }
    }

    /** 直播内容入库。 */
    public static void saveLiveAudio(LiveAudio liveAudio) {
        if (liveAudio != null) {
            int audioId = liveAudio.getId();
            // Unlike the on-demand path, live history keeps no position and no reload broadcast is
            // sent.
            boolean hasAudio = hasLiveAudio(audioId);
            if (hasAudio) {
                // An existing live entry only gets a new listenTime; the live audio row is not
                // rewritten.
                ContentValues contentValues = new ContentValues();
                contentValues.put("listenTime", System.currentTimeMillis() / 1000);
                DbUtils.update("table_user_live_history", contentValues, "liveaudioid = ?",
                        new String[] { String.valueOf(audioId) });
            } else {
                ContentValues contentValues = DbUtils.liveAudioToValues(liveAudio);
                long audioTableId = DbUtils.insert("table_live_audio", null, contentValues);
                // On a -1 row id no history row is written.
                if (audioTableId != -1) {
                    ContentValues historyValues = new ContentValues();
                    historyValues.put("liveaudiotableid", audioTableId);
                    historyValues.put("liveaudioid", audioId);
                    historyValues.put("listenTime", System.currentTimeMillis() / 1000);
                    DbUtils.insert("table_user_live_history", null, historyValues);
                }
            }
        }
    }

    /** 直播内容是否已经存在。 */
    private static boolean hasLiveAudio(int audioId) {
        boolean hasResult = false;
        Cursor cursor = null;
        try {
            // Limited to one row since a single match is enough to prove the audio is present.
            cursor = DbUtils.query(false, "table_user_live_history", new String[] { "_id" },
                    "liveaudioid = ?",
                    new String[] { String.valueOf(audioId) }, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                hasResult = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return hasResult;
    }

    /** 最近直播。 */
    public static List<LiveAudio> getRecentLiveAudios() {
        // Null when nothing matches; unlike the on-demand query there is no row limit.
        List<LiveAudio> liveAudios = null;
        Cursor cursor = null;
        String sqlRecent = " select * from table_live_audio inner join table_user_live_history on table_live_audio._id=table_user_live_history.liveaudiotableid  order by table_user_live_history.listenTime desc ";
        try {
            cursor = DbUtils.rawQuery(sqlRecent, null);
            if (cursor != null && cursor.moveToFirst()) {
                liveAudios = new ArrayList<LiveAudio>();
                do {
                    LiveAudio liveAudio = DbUtils.cursorToLiveAudio(cursor);
                    liveAudios.add(liveAudio);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return liveAudios;
    }
}
