/*
 * Keeps one message count per user id in table_user_message_count. setMessageCount first queries
 * for a row, then updates it or inserts a new one. getMessageCount reads the first matching row
 * and falls back to 0. Both close their cursor and then call closeDatabase after the query.
 */
package com.tortemex.fhdt.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.toolbox.DbUtils;

public class MessageCountStore {
	
	/**
	 * A failed existence query is logged and treated as no row, so an insert follows; the check
	 * and the write are separate database calls.
	 */
	public static void setMessageCount(String userId,int count){
		boolean isExits = false;
		Cursor cursor = null;
		try {
			cursor = DbUtils.query(false,
					"table_user_message_count",
					new String[] { "_id" },
					"userid = ? ", new String[] { userId }, null, null, null,
					null);
			if (null != cursor && cursor.getCount() > 0) {
				isExits = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		
		ContentValues values = new ContentValues();
		values.put("messagecount",count);
		if(isExits)
		{
		       DbUtils.update("table_user_message_count", values,
						"userid = ? ", new String[] { userId });
		}
		else{
			   values.put("userid",userId);
				DbUtils.insert("table_user_message_count", null,
						values);
		}
	}
	/**
	 * Returns 0 for an unknown user or a failed query.
	 */
	public static int getMessageCount(String userId){
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = DbUtils.query(false,
					"table_user_message_count",
					new String[] { "messagecount"},
					"userid = ? ", new String[] { userId }, null, null, null,
					null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return count;
	}
}
