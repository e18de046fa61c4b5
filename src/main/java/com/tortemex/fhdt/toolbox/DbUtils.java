/*
 * Wraps SQLite access through the shared DatabaseManager and converts between model objects and
 * table rows. The write helpers open the database, run one statement and call closeDatabase. query
 * and rawQuery leave the database open because the returned Cursor still reads from it. The
 * converters come in pairs (liveAudioToValues and cursorToLiveAudio, demandAudioToValues and
 * cursorToDemandAudio, programToValues and cursorToProgram) that share column names, so a value
 * written by one is read back by its partner, and a few extra columns are treated as optional on
 * read.
 */
package com.tortemex.fhdt.toolbox;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.model.AudioStream;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.Program;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    /**
     * Opens the database without a matching closeDatabase, since the returned Cursor still reads
     * from it. Arguments pass straight to SQLiteDatabase.query, where a null selection, groupBy,
     * having, orderBy or limit leaves that clause out.
     */
    public static Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit)
    {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return cursor;

    }

    public static long insert(String table, String nullColumnHack, ContentValues values)
    {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // SQLiteDatabase.insert returns the new row ID, or -1 when the row could not be inserted,
        // and that value is passed back unchanged.
        long n = database.insert(table, nullColumnHack, values);
        // Each write helper balances its openDatabase with closeDatabase before returning.
        DatabaseManager.getInstance().closeDatabase();
        return n;
    }

    public static void delete(String table, String whereClause, String[] whereArgs)
    {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // The count of deleted rows returned by SQLiteDatabase.delete is dropped.
        database.delete(table, whereClause, whereArgs);
        DatabaseManager.getInstance().closeDatabase();
    }

    public static void deleteAll(String table)
    {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // A null whereClause makes SQLite delete every row while keeping the table itself.
        database.delete(table, null, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    public static void update(String table, ContentValues values, String whereClause, String[] whereArgs){
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // Only rows matching whereClause receive the columns in values, and the affected-row count
        // is discarded.
        database.update(table, values, whereClause, whereArgs);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved it onto a row. Columns
     * read without a -1 check must be in the projection, because getColumnIndex returns -1 for an
     * absent name and -1 is not a valid column index.
     */
    public static DemandAudio cursorToDemandAudio(Cursor cursor){
        DemandAudio audio = new DemandAudio();
        audio.setId(cursor.getInt(cursor.getColumnIndex("audioid")));
        audio.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        audio.setImg180_240(cursor.getString(cursor.getColumnIndex("img180_240")));
        audio.setMiddlePictureUrl(cursor.getString(cursor.getColumnIndex("middlePictureUrl")));
        audio.setIsVideo(cursor.getInt(cursor.getColumnIndex("isVideo")));
        audio.setCollectNumShow(cursor.getString(cursor.getColumnIndex("collectNumShow")));
        audio.setImg100_100(cursor.getString(cursor.getColumnIndex("img100_100")));
        audio.setProgramId(cursor.getInt(cursor.getColumnIndex("programId")));
        audio.setImg297_194(cursor.getString(cursor.getColumnIndex("img297_194")));
        audio.setProgramName(cursor.getString(cursor.getColumnIndex("programName")));
        audio.setListenNumShow(cursor.getString(cursor.getColumnIndex("listenNumShow")));
        audio.setVideoUrl(cursor.getString(cursor.getColumnIndex("videoUrl")));
        audio.setImg194_194(cursor.getString(cursor.getColumnIndex("img194_194")));
        audio.setImg640_640(cursor.getString(cursor.getColumnIndex("img640_640")));
        audio.setCompere(cursor.getString(cursor.getColumnIndex("compere")));
        audio.setImg370_370(cursor.getString(cursor.getColumnIndex("img370_370")));
        audio.setSource(cursor.getString(cursor.getColumnIndex("source")));
        audio.setWatchingNum(cursor.getInt(cursor.getColumnIndex("watchingNum")));
        audio.setBigPictureUrl(cursor.getString(cursor.getColumnIndex("bigPictureUrl")));
        audio.setSmallPictureUrl(cursor.getString(cursor.getColumnIndex("smallPictureUrl")));

        // Each row stores only one file path, so the audio gets a one-element list holding a
        // stream with just that path. A row written with no streams comes back as one stream whose
        // path is the empty string.
        AudioStream stream = new AudioStream();
        stream.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
        List<AudioStream> audiolist = new ArrayList<AudioStream>(1);
        audiolist.add(stream);
        audio.setAudiolist(audiolist);

        // demandAudioToValues does not write favCreateTime or favStatus, so they are read only
        // when the query's columns include them. When they are absent, their setters are not
        // called.
        int columnIndex = cursor.getColumnIndex("favCreateTime");
        if (columnIndex != -1) {
            audio.setFavCreateTime(cursor.getLong(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("favStatus");
        if (columnIndex != -1) {
            audio.setFavStatus(cursor.getInt(columnIndex));
        }
        return audio;
    }

    /**
     * Builds the row for a LiveAudio under the same twelve column names that cursorToLiveAudio
     * reads, with the audio's id stored as tvid.
     */
    public static ContentValues liveAudioToValues(LiveAudio audio){
        ContentValues values = new ContentValues();
        values.put("tvid", audio.getId());
        values.put("tvname", audio.getTvname());
        values.put("hotNum", audio.getHotNum());
        values.put("listenNumShow", audio.getListenNumShow());
        values.put("pid", audio.getPid());
        values.put("tvlogo", audio.getTvlogo());
        values.put("sortNum", audio.getSortNum());
        values.put("collectNumShow", audio.getCollectNumShow());
        values.put("androidstream", audio.getAndroidstream());
        values.put("androidtvurl", audio.getAndroidtvurl());
        values.put("img194_194", audio.getImg194_194());
        values.put("img297_194", audio.getImg297_194());
        return values;
    }

    /**
     * Every column is read without a check, so the cursor must include all twelve columns that
     * liveAudioToValues writes and must be positioned on a row.
     */
    public static LiveAudio cursorToLiveAudio(Cursor cursor){
        LiveAudio liveAudio = new LiveAudio();
        liveAudio.setId(cursor.getInt(cursor.getColumnIndex("tvid")));
        liveAudio.setListenNumShow(cursor.getString(cursor.getColumnIndex("listenNumShow")));
        liveAudio.setTvname(cursor.getString(cursor.getColumnIndex("tvname")));
        liveAudio.setHotNum(cursor.getInt(cursor.getColumnIndex("hotNum")));
        liveAudio.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
        liveAudio.setTvlogo(cursor.getString(cursor.getColumnIndex("tvlogo")));
        liveAudio.setSortNum(cursor.getString(cursor.getColumnIndex("sortNum")));
        liveAudio.setCollectNumShow(cursor.getString(cursor.getColumnIndex("collectNumShow")));
        liveAudio.setAndroidstream(cursor.getString(cursor.getColumnIndex("androidstream")));
        liveAudio.setAndroidtvurl(cursor.getString(cursor.getColumnIndex("androidtvurl")));
        liveAudio.setImg194_194(cursor.getString(cursor.getColumnIndex("img194_194")));
        liveAudio.setImg297_194(cursor.getString(cursor.getColumnIndex("img297_194")));
        return liveAudio;
    }

    /**
     * Writes the same columns that cursorToDemandAudio reads without a check, and stores the id
     * under audioid.
     */
    public static ContentValues demandAudioToValues(DemandAudio audio){
        ContentValues values = new ContentValues();
        values.put("audioid", audio.getId());
        values.put("title", audio.getTitle());
        values.put("img180_240", audio.getImg180_240());
        values.put("middlePictureUrl", audio.getMiddlePictureUrl());
        values.put("isVideo", audio.getIsVideo());
        values.put("collectNumShow", audio.getCollectNumShow());
        // This column holds getMiniPlayerImage(null), not getImg100_100, and cursorToDemandAudio
        // reads it back through setImg100_100.
        values.put("img100_100", audio.getMiniPlayerImage(null));
        values.put("programId", audio.getProgramId());
        values.put("img297_194", audio.getImg297_194());
        values.put("programName", audio.getProgramName());
        values.put("listenNumShow", audio.getListenNumShow());
        values.put("videoUrl", audio.getVideoUrl());
        values.put("img194_194", audio.getImg194_194());
        values.put("img640_640", audio.getImg640_640());
        values.put("compere", audio.getCompere());
        values.put("img370_370", audio.getImg370_370());
        values.put("source", audio.getSource());
        values.put("watchingNum", audio.getWatchingNum());
        values.put("bigPictureUrl", audio.getBigPictureUrl());
        values.put("smallPictureUrl", audio.getSmallPictureUrl());

        // Only the first stream's path is kept. For example, a list of three streams stores
        // streams.get(0).getFilePath(), and a null or empty list stores the empty string.
        List<AudioStream> streams = audio.getAudiolist();
        if (streams != null && streams.size() > 0) {
            values.put("filePath", streams.get(0).getFilePath());
        } else {
            values.put("filePath", "");
        }
        return values;
    }

    /**
     * The id comes from the programid column. The twelve fixed columns are required, and the six
     * columns after them are read only when the cursor has them.
     */
    public static Program cursorToProgram(Cursor cursor){
        Program program = new Program();
        program.setId(cursor.getInt(cursor.getColumnIndex("programid")));
        program.setProgramName(cursor.getString(cursor.getColumnIndex("programName")));
        program.setImg180_240(cursor.getString(cursor.getColumnIndex("img180_240")));
        program.setImg100_100(cursor.getString(cursor.getColumnIndex("img100_100")));
        program.setSubscribesNumShow(cursor.getInt(cursor.getColumnIndex("subscribesNumShow")));
        program.setImg297_194(cursor.getString(cursor.getColumnIndex("img297_194")));
        program.setImg194_194(cursor.getString(cursor.getColumnIndex("img194_194")));
        program.setImg640_640(cursor.getString(cursor.getColumnIndex("img640_640")));
        program.setCompere(cursor.getString(cursor.getColumnIndex("compere")));
        program.setImg370_370(cursor.getString(cursor.getColumnIndex("img370_370")));
        program.setShortName(cursor.getString(cursor.getColumnIndex("shortName")));
        program.setProgramLogo(cursor.getString(cursor.getColumnIndex("programLogo")));

        // The value is read as an int and turned into a String, so a stored 42 comes back as "42".
        // programToValues writes getResourceCreateTime() back to this same column.
        int columnIndex = cursor.getColumnIndex("resourceCreateTime");
        if (columnIndex != -1) {
            program.setResourceCreateTime(String.valueOf(cursor.getInt(columnIndex)));
        }

        // programToValues never writes subCreateTime or subStatus, so they are present only when
        // the query supplies them.
        columnIndex = cursor.getColumnIndex("subCreateTime");
        if (columnIndex != -1) {
            program.setSubCreateTime(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("subStatus");
        if (columnIndex != -1) {
            program.setSubStatus(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("isYss");
        if (columnIndex != -1) {
            program.setIsYss(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("localResourceCount");
        if (columnIndex != -1) {
            program.setLocalResourceCount(cursor.getInt(columnIndex));
        }

        columnIndex = cursor.getColumnIndex("subscribeUpdateCount");
        if (columnIndex != -1) {
            program.setSubscribeUpdateCount(cursor.getInt(columnIndex));
        }
        return program;
    }

    /**
     * Writes sixteen columns. It leaves out subCreateTime and subStatus, which cursorToProgram can
     * still read when a query supplies them.
     */
    public static ContentValues programToValues(Program program){
        ContentValues values = new ContentValues();
        values.put("programid", program.getId());
        values.put("programName", program.getProgramName());
        values.put("img180_240", program.getImg180_240());
        values.put("img100_100", program.getImg100_100());
        values.put("subscribesNumShow", program.getSubscribesNumShow());
        values.put("img297_194", program.getImg297_194());
        values.put("img194_194", program.getImg194_194());
        values.put("img640_640", program.getImg640_640());
        values.put("compere", program.getCompere());
        values.put("img370_370", program.getImg370_370());
        values.put("shortName", program.getShortName());
        values.put("resourceCreateTime", program.getResourceCreateTime());
        values.put("programLogo", program.getProgramLogo());
        values.put("isYss", program.getIsYss());
        values.put("localResourceCount", program.getLocalResourceCount());
        values.put("subscribeUpdateCount", program.getSubscribeUpdateCount());
        return values;
    }

    /**
     * Ownership is the same as in query: the database stays open and the caller must close the
     * returned cursor.
     */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // The selectionArgs are bound in order to the ? placeholders in sql.
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        return cursor;
    }
}
