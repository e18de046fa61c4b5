/*
 * Keeps two per-user SQLite tables, one of program ids and one of program/audio id pairs, in step
 * with lists passed in, and sets a flag column on rows once they are published. Each sync method
 * first deletes the user's stored rows that the list no longer contains. It then looks up each
 * list entry: a missing row is inserted, and a row whose flag is nonzero is removed from the
 * caller's list, so the list ends up holding only entries not yet flagged. Each method runs its
 * writes in one transaction and pairs openDatabase with closeDatabase on the shared
 * DatabaseManager.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.fhdt.database.DatabaseHelper;
import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.model.CardResource;

import java.util.Iterator;
import java.util.List;

public class PublishRecordDao {

	public static void syncProgramRecords(String user_id, List<CardProgram> programs) {
		// A null or empty list returns before the database is opened, so in that case no stored
		// rows are deleted.
		if (programs == null || programs.size() == 0) return;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		db.beginTransaction();
		try {
			// delete deleted programs records.
			cursor = db.query("table_user_publish_program", new String[] { DatabaseHelper.programIdColumn },
					DatabaseHelper.userIdColumn + " = ? ", new String[] { user_id }, null,
					null, null);
			// Each stored id is compared with getId of every list entry. Example: stored {A, B}
			// and list {B, C}, so A is deleted here.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String programId = cursor.getString(0);
					boolean found = false;
					for (CardProgram p: programs) {
						if (p.getId().equals(programId)) {
							found = true;
							break;
						}
					}
					if (!found) {
						db.delete("table_user_publish_program", DatabaseHelper.userIdColumn + " = ? and " + DatabaseHelper.programIdColumn + " = ? ",
								new String[] { user_id, programId });
					}
				} while (cursor.moveToNext());
			}
			// The cursor is closed here because the variable is reused for a new query on each
			// entry below.
			if (cursor != null) {
				cursor.close();
			}
			
			// add new programs into db.
			for (Iterator<CardProgram> i = programs.iterator(); i.hasNext(); ) {
				CardProgram p = i.next();
				// query the program info by user_id and program_id in db.
				cursor = db.query("table_user_publish_program",
						new String[] { DatabaseHelper.isDeleteColumn },
						DatabaseHelper.userIdColumn + " = ? and " + DatabaseHelper.programIdColumn + " = ? ",
						new String[] { user_id, p.getId() }, null, null,
						null);

				boolean exist = false;
				if (cursor != null && cursor.moveToFirst()) {
					exist = true;
					// A nonzero flag means the program is already published. Removal goes through
					// the iterator, so the caller must pass a list that supports remove, and the
					// caller's list is changed in place.
					if (cursor.getInt(0) != 0) {
						i.remove();
					}
				}

				if (cursor != null) {
					cursor.close();
				}

				// Continuing the example, B exists with flag 0 and stays in the list, while C has
				// no row, so it is inserted and also stays.
				if (!exist) {
					// program is not in table, insert it now.
					ContentValues values = new ContentValues();
					values.put(DatabaseHelper.userIdColumn, user_id);
					values.put(DatabaseHelper.programIdColumn, p.getId());
					// Only the user and program columns are written, so the flag column takes
					// whatever default the table defines.
					db.insert("table_user_publish_program", null, values);
				}
			}
			db.setTransactionSuccessful();
		} catch (Throwable e) {
			// release the cursor before the transaction is ended
			if (cursor != null) {
				// The cursor is closed before the finally block ends the transaction. Because
				// setTransactionSuccessful was skipped, endTransaction rolls back every delete and
				// insert done so far.
				cursor.close();
			}
			throw e;
		} finally {
			db.endTransaction();
		}
		
		// This is skipped when an exception propagates.
		DatabaseManager.getInstance().closeDatabase();
	}
	
	public static void markProgramsPublished(String user_id, List<CardProgram> programs) {
		if (programs == null || programs.size() == 0) return;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();
		ContentValues values;
		try {
			for (Iterator<CardProgram> i = programs.iterator(); i.hasNext(); ) {
				CardProgram p = i.next();
				values = new ContentValues();
				// This is the same flag that the sync methods treat as nonzero.
				values.put(DatabaseHelper.isDeleteColumn, 1);
				db.update("table_user_publish_program", values,
						DatabaseHelper.userIdColumn + " = ? and " + DatabaseHelper.programIdColumn + " = ? ",
						new String[] { user_id, p.getId() });
				// Every audio row under this program is flagged too, so a later
				// syncResourceRecords call drops those resources from its list.
				db.update("table_user_publish_audio", values,
						DatabaseHelper.userIdColumn + " = ? and " + DatabaseHelper.programIdColumn + " = ? ",
						new String[] { user_id, p.getId() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
		DatabaseManager.getInstance().closeDatabase();
	}
	
	public static void syncResourceRecords(String user_id, List<CardResource> resources) {
		if (resources == null || resources.size() == 0) return;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		db.beginTransaction();
		try {
			// delete deleted resource records.
			cursor = db.query("table_user_publish_audio",
					new String[] { DatabaseHelper.programIdColumn, DatabaseHelper.audioIdColumn },
					DatabaseHelper.userIdColumn + " = ? ", new String[] { user_id }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String programId = cursor.getString(0);
					String audioId = cursor.getString(1);
					boolean found = false;
					for (CardResource r: resources) {
						// Both ids must match, so the same audio id stored under another program
						// counts as a different row and is deleted.
						if (r.getId().equals(audioId) && r.getProgramId().equals(programId)) {
							found = true;
							break;
						}
					}
					if (!found) {
						db.delete("table_user_publish_audio", DatabaseHelper.userIdColumn + " = ? and " + DatabaseHelper.audioIdColumn + " = ? and " + DatabaseHelper.programIdColumn + " = ? ",
								new String[] { user_id, audioId, programId });
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			
			// insert new resource records
			for (Iterator<CardResource> i = resources.iterator(); i.hasNext(); ) {
				CardResource r = i.next();
				// query the resource info by user_id, program_id, audio_id in db.
				cursor = db.query("table_user_publish_audio",
						new String[] { DatabaseHelper.isDeleteColumn },
						DatabaseHelper.userIdColumn + " = ? and " + DatabaseHelper.programIdColumn + " = ? and " + DatabaseHelper.audioIdColumn + " = ? ",
						new String[] { user_id, r.getProgramId(), r.getId() }, null, null,
						null);
				boolean exist = false;
				if (cursor != null && cursor.moveToFirst()) {
					exist = true;
					// A flagged resource is dropped from the caller's list, as in the program
					// sync.
					if (cursor.getInt(0) != 0) {
						i.remove();
						cursor.close();
					}
				}

				if (cursor != null) {
					cursor.close();
				}

				if (!exist) {
					// resource is not in table, insert it now.
					ContentValues values = new ContentValues();
					values.put(DatabaseHelper.userIdColumn, user_id);
					values.put(DatabaseHelper.programIdColumn, r.getProgramId());
					values.put(DatabaseHelper.audioIdColumn, r.getId());
					db.insert("table_user_publish_audio", null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
		DatabaseManager.getInstance().closeDatabase();
	}
	
	public static void markResourcesPublished(String user_id, List<CardResource> resources) {
		if (resources == null || resources.size() == 0) return;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();
		ContentValues values;
		try {
			for (Iterator<CardResource> i = resources.iterator(); i.hasNext(); ) {
				CardResource r = i.next();
				values = new ContentValues();
				values.put(DatabaseHelper.isDeleteColumn, 1);
				// Only the single user/audio/program row is flagged, and the program row is left
				// unchanged.
				db.update("table_user_publish_audio", values,
						DatabaseHelper.userIdColumn + " = ? and " + DatabaseHelper.audioIdColumn + " = ? and " + DatabaseHelper.programIdColumn + " = ? ",
						new String[] { user_id, r.getId(), r.getProgramId() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
		DatabaseManager.getInstance().closeDatabase();
	}
}
