/*
 * Downloads the start-page ad image named by the "url" extra into the path from CachePathUtils, on
 * the IntentService worker thread. The whole response is buffered in memory and then written over
 * any old file. The URL is saved under "last_start_ad_url" in SharedPrefs only after the write
 * succeeds. That saved URL is checked first, so a URL is fetched again only while no download of
 * it has completed. Any exception is printed and leaves the saved URL unchanged, so a later
 * request for it tries again.
 */
package com.tortemex.fhdt.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tortemex.fhdt.toolbox.CachePathUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载启动界面广告图片
 */

public class DownloadIntentService extends IntentService {

    public DownloadIntentService() {
        super("DownloadIntentService");
        Log.d("DownloadIntentService", "DownloadIntentService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DownloadIntentService", "onCreate");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DownloadIntentService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // An equal URL means the image on disk came from a completed download of this same
        // address.
        if(url.equals(SharedPrefs.getInstance().getString("last_start_ad_url"))){
            return;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile raf = null;
        try {
            String filePath = CachePathUtils.getStartPageImagePath();
            URL imageUrl = new URL(intent.getStringExtra("url"));
            conn = (HttpURLConnection)
                    imageUrl.openConnection();
            conn.setDoInput(true);
            // Both timeouts are 10 seconds; running past either throws and ends in the catch
            // below.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();
            in = conn.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int n = 0;
            while (-1 != (n = in.read(buffer))) {
                output.write(buffer, 0, n);
            }
            File file = new File(filePath);
            // The old file is deleted first because "rw" mode does not truncate, so a shorter new
            // image would otherwise keep trailing bytes of a longer old one.
            if (file.exists()) {
                file.delete();
            }
            raf = new RandomAccessFile(file, "rw");
            raf.write(output.toByteArray());
            raf.close();
            output.close();

            in.close();
            conn.disconnect();
            // This is the last step, so it is reached only when everything above succeeded.
            SharedPrefs.getInstance().saveString("last_start_ad_url", url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These also run after the explicit closes on success, where closing again has no
            // effect; on failure they release whatever was opened.
            closeQuietly(raf);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Closes a stream that may be null and swallows the IOException, because there is nothing left
     * to do with it during cleanup.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
