/*
 * Stores search names in table_search_record through DbUtils, deletes one name or all names, and
 * reads them back into a caller-supplied list.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.toolbox.DbUtils;

import java.util.List;

public class SearchRecordDao {

  public static long insertSearchRecord(String name) {

      ContentValues values = new ContentValues();
      values.put("name", name);
      return DbUtils.insert("table_search_record", null, values);
  }

  public static void clearSearchRecords() {
      DbUtils.deleteAll("table_search_record");
  }

  public static void deleteSearchRecord(String name) {
      DbUtils.delete("table_search_record", "name = ?", new String[] { name });
  }

  /**
   * Rows are appended to names without clearing it first, so the caller should pass an empty list.
   * Stored duplicates appear more than once.
   */
  public static void querySearchRecords(List<String> names) {
      Cursor c = null;
      Log.d("SearchRecord", "querySearchRecord");
      try {
          c = DbUtils.rawQuery(" select * from table_search_record", null);
          if (c != null && c.moveToFirst()) {
              do {
                  names.add(c.getString(c
                          .getColumnIndex("name")));
              } while (c.moveToNext());
          }
      } finally {
          if (c != null)
              c.close();
      }
      // This runs after the cursor is closed, releasing the shared database once the read
      // completes.
      DatabaseManager.getInstance().closeDatabase();
  }
}
