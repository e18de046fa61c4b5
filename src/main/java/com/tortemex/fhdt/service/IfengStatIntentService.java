/*
 * Sends one statistics GET request for each intent and keeps a database table of URLs whose
 * request threw. onHandleIntent reads the URL from the extras into a field, then sendStatistics
 * sends it. Success deletes that URL from the stat table; failure inserts it unless isRecorded
 * finds it already there.
 */
package com.tortemex.fhdt.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.toolbox.DbUtils;
import com.tortemex.mitaofm.android.R;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 发送统计请求，失败时记录到数据库
 */

public class IfengStatIntentService extends IntentService {

    /**
     * Set only when the intent has extras; because IntentService handles intents one after another
     * on the same instance, an intent without extras leaves the previous value here.
     */
    private String sessionUrl;

    public IfengStatIntentService() {
        super("IfengStatistic");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        readSessionUrl(intent);
        sendStatistics();
    }

    private void readSessionUrl(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The extra's key comes from a string resource, so the sender must use that same
            // resource key.
            sessionUrl = bundle.getString(this.getString(R.string.key_sessionUrl));
        }
    }

    private void sendStatistics() {
        if(!TextUtils.isEmpty(sessionUrl)) {
            HttpGet httpGet = null;
            DefaultHttpClient httpClient = null;
            // Starts true and is cleared only by an exception, so any response, whatever its
            // status, counts as sent.
            boolean isSuccess = true;
            try {
                httpGet = new HttpGet(sessionUrl);
                httpClient = new DefaultHttpClient();
                httpClient.execute(httpGet);
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                if (isSuccess) {
                    Log.d("IfengStatistic", sessionUrl);
                    // Deleting on success also removes a row left by an earlier failure of the
                    // same URL.
                    DbUtils.delete("table_ifeng_stat", " fullurl = ? ", new String[]{sessionUrl});
                } else {
                    // isRecorded stops duplicates, so a URL that keeps failing stays a single row.
                    if (!isRecorded(sessionUrl)) {
                        ContentValues values = new ContentValues();
                        values.put("fullurl", sessionUrl);
                        DbUtils.insert("table_ifeng_stat", null, values);
                    }
                }
                // A new client is made on each call; aborting the request and shutting down its
                // connection manager release its connections.
                if(httpGet!=null){
                    httpGet.abort();
                }
                if(httpClient!=null) {
                    ClientConnectionManager cMan = httpClient.getConnectionManager();
                    if (cMan != null) {
                        cMan.shutdown();
                    }
                }
            }
        }
    }

    /**
     * 在stat数据库查询此任务是否已经存在
     *
     * @param fullUrl
     *            完整的url
     * @return true---该任务已存在
     */
    private boolean isRecorded(String fullUrl) {
        // Counts rows whose fullurl matches; a null cursor counts as not recorded.
        Cursor cursor = null;
        int count = 0;
        try {
            final boolean distinct = false;
            cursor = DbUtils.query(distinct, "table_ifeng_stat",
                    new String[] { "_id" }, " fullurl = ? ",
                    new String[] { fullUrl }, null, null, null, null);
            if (cursor == null) {
                return false;
            }
            count = cursor.getCount();
            if (count > 0) {
                // The shared database is closed only on the found path, while the cursor is closed
                // in finally on every path.
                DatabaseManager.getInstance().closeDatabase();
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
