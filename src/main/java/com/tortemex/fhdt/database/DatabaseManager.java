/*
 * Shares one SQLiteDatabase among callers by reference counting. initialize stores the helper
 * once, openDatabase opens the database only for the first concurrent user, and closeDatabase
 * closes it when the last user leaves. Every openDatabase must therefore be paired with exactly
 * one closeDatabase.
 */
package com.tortemex.fhdt.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper openHelper;

    private SQLiteDatabase database;
    private int openCount;

    /**
     * Later calls are ignored and the first helper is kept.
     */
    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (instance == null) {
        	instance = new DatabaseManager();
            openHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
    	if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
    	return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if(openCount == 0) {
            database = openHelper.getWritableDatabase();
        }
    	openCount++;
        return database;
    }

    public synchronized void closeDatabase() {
    	openCount--;
        if(openCount == 0) {
            database.close();
        }
    }
}
