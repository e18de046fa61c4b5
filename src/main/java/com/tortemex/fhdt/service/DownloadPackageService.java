/*
 * Downloads an APK from the "key_package_url" extra to a fixed file on external storage. An
 * ongoing notification with id 8 shows progress, and the package installer starts when the stream
 * ends. onHandleIntent drives the run: getDownloadFile prepares an empty target, openConnection
 * builds each request, and showNotification fills the notification fields that updateProgress and
 * cancelNotification use later. onDownloadFinished or onDownloadFailed ends the run.
 * showNotification runs only after a 200 response, so the helpers that follow depend on that
 * order.
 */
package com.tortemex.fhdt.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.tortemex.fhdt.toolbox.DeviceUtils;
import com.tortemex.mitaofm.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;

/**
 * 下载apk
 */

public class DownloadPackageService extends IntentService {

    /**
     * Set by showNotification and null until a download gets a 200 response, which is why
     * cancelNotification checks it.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;

    public DownloadPackageService() {
        super("DownloadPackageService");
    }

    public DownloadPackageService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String downloadUrl = intent.getStringExtra("key_package_url");
        // A missing or empty URL ends the run before any file is touched.
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        File apkFile = getDownloadFile();
        // Null when external storage is not mounted or the file cannot be created.
        if(apkFile==null){
            return;
        }
        String filePath = apkFile.getPath();
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            connection = openConnection(downloadUrl);

            int responseCode = connection.getResponseCode();
            // Redirects are followed here because openConnection turns automatic following off.
            // Only 302 is followed, at most 5 times, each new connection opened from the Location
            // header before the old one is disconnected; a sixth 302 reaches the check below and
            // ends the run.
            for (int i = 0; responseCode == HttpURLConnection.HTTP_MOVED_TEMP && i < 5; i++) {
                HttpURLConnection previous = connection;
                connection = openConnection(previous.getHeaderField("Location"));
                previous.disconnect();
                responseCode = connection.getResponseCode();
            }
            // Any other status returns with no notification and leaves the empty file from
            // getDownloadFile in place.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return;
            }

            // getContentLength gives -1 when the server sends no length, and the progress bar is
            // then indeterminate.
            int totalByteCount = connection.getContentLength();
            showNotification(totalByteCount);

            is = connection.getInputStream();
            // The file is opened in append mode, but getDownloadFile has just recreated it empty,
            // so writing starts at byte 0.
            os = new FileOutputStream(filePath, true);

            byte[] buffer = new byte[4096];
            int tmpByteCount = 0, currByteCount = 0;
            while (true) {
                int index = is.read(buffer);
                // -1 comes only at end of stream, which counts as success and leads to the
                // install.
                if (index == -1) {
                    onDownloadFinished(filePath);
                    break;
                }

                os.write(buffer, 0, index);
                currByteCount += index;
                tmpByteCount += index;
                // 每下载500KB刷新一次进度
                if (tmpByteCount >= 500 * 1024) {
                    updateProgress(currByteCount, totalByteCount);
                    tmpByteCount = 0;
                }
            }
        } catch (FileNotFoundException e) {
            // Each failure path cancels the notification and deletes the partial file, so no
            // broken APK is left behind.
            onDownloadFailed(filePath);
            Log.d("DownloadPackageService", "文件未找到");
            e.printStackTrace();
        } catch (MalformedURLException e) {
            onDownloadFailed(filePath);
            Log.d("DownloadPackageService", "下载地址解析错误");
            e.printStackTrace();
        } catch (IOException e) {
            onDownloadFailed(filePath);
            Log.d("DownloadPackageService", "IO错误");
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }

            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {

                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    private HttpURLConnection openConnection(String downloadUrl) throws IOException {
        // Each request gets 15-second connect and read timeouts, no cache and no automatic
        // redirects, so onHandleIntent sees 302 responses itself.
        HttpURLConnection connection = (HttpURLConnection) (new URL(downloadUrl).openConnection());
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(15 * 1000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    private void updateProgress(final int currentByteCount, final int totalByteCount) {
        // With an unknown total the text is blank and the bar is indeterminate; formatProgress is
        // only called with a positive total, so it never divides by zero here.
        remoteViews.setTextViewText(R.id.tv_progress, totalByteCount > 0
                ? formatProgress(currentByteCount, totalByteCount) : "");
        remoteViews.setProgressBar(R.id.pb_progress, totalByteCount, currentByteCount, totalByteCount <= 0);
        // Posting again under the same id 8 updates the existing notification instead of adding a
        // new one.
        notificationManager.notify(8, notification);
    }

    private void onDownloadFinished(final String filePath) {
        cancelNotification();
        installApk(filePath);
    }

    private void onDownloadFailed(String filePath) {
        cancelNotification();
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from a service context; if the
        // installer cannot be started, the exception is swallowed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {

        }
    }


    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(8);
        }
    }

    private void showNotification(int value) {
        // value is the content length, and zero or less makes the bar indeterminate; the views,
        // notification and manager are kept in fields for the later helpers.
        remoteViews = createRemoteViews();
        remoteViews.setTextViewText(R.id.tv_progress, "0%");
        remoteViews.setProgressBar(R.id.pb_progress, value, 0, value <= 0);
        notification = buildNotification(remoteViews);
        notificationManager = (NotificationManager) getApplication().getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.notify(8, notification);
    }

    private RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(getApplication().getPackageName(),
                R.layout.remote_download_apk);
        return remoteViews;
    }

    private Notification buildNotification(RemoteViews remoteViews) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setSmallIcon(DeviceUtils.getLaunchIcon());
        builder.setTicker("新版本开始下载");
        builder.setContent(remoteViews);
        // Ongoing, so the user cannot swipe it away during the download; only cancelNotification
        // removes it.
        builder.setOngoing(true);
        return builder.build();
    }

    private File getDownloadFile() {
        // Returns a newly created empty file with a fixed name in a fixed folder under the
        // external storage root, deleting any earlier copy. It returns null when storage is not
        // mounted, the root path is empty, or creation fails.
        File file = null;
        String storage = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storage) == false) {
            return null;
        }
        String storageDir = Environment.getExternalStorageDirectory().getPath();
        if (TextUtils.isEmpty(storageDir)) {
            return null;
        }
        String path = storageDir + "/IfengFM";
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir makes only the last folder, which is enough because its parent is the storage
            // root.
            dir.mkdir();
        }
        file = new File(path, "IfengFM.apk");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            file = null;
            e.printStackTrace();
        }
        return file;
    }

    public String formatProgress(final int currentByteCount, final int totalByteCount) {
        // Prints the ratio as a whole percent in the default locale; for example, 1,048,576 of
        // 4,194,304 bytes is 0.25 and prints "25%".
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(0);

        double p = Double.valueOf(currentByteCount).doubleValue()
                / Double.valueOf(totalByteCount).doubleValue();
        return nf.format(p);
    }
}
