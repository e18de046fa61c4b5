/*
 * Starts and stops downloads on request. onStartCommand reads download_id and download_action and
 * routes them to startDownload or stopDownload. startDownload looks the row up, builds a
 * DownloadItem with status 192 and runs a DownloadTask on its own thread. That item is shared with
 * the thread: setting its status to 193 from stopDownload or onDestroy ends the task's read loop.
 * UpdateFinishReceiver listens for update_finish from onCreate until onDestroy.
 */
package com.tortemex.fhdt.download;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;

import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.DownloadAudio;

/**
 * 音频下载服务：一次下载一个排队的任务（download_action 0 开始，1 停止，download_id 为任务 id），
 * 进度写回 downloads 表并以 update_total、update_progress、update_finish 广播。
 */
public class DownloadService extends Service {

	DownloadItem currentDownload;
	StorageHelper storageHelper;
	private UpdateFinishReceiver finishReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		storageHelper = new StorageHelper(this);
		finishReceiver = new UpdateFinishReceiver(this);
		registerReceiver(finishReceiver, new IntentFilter("update_finish"));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			long id = intent.getLongExtra("download_id", -1L);
			// A missing download_action reads as 0, so an intent that carries only an id starts
			// that download.
			if (intent.getIntExtra("download_action", 0) == 1) {
				stopDownload(id);
			} else {
				startDownload(id);
			}
		}
		// Every command arrives in its own intent, so the system is not asked to restart the
		// service with a null intent.
		return START_NOT_STICKY;
	}

	private void startDownload(long id) {
		// A repeated start for the running id is ignored, so no second thread writes to the same
		// file.
		if (currentDownload != null && currentDownload.downloadId == id) {
			return;
		}
		DownloadAudio row = DownloadAction.getDownloadById(id);
		if (row == null) {
			// An id with no row is still answered with update_finish and status 400, so listeners
			// are not left waiting.
			DownloadTask.sendFinish(this, id, 400);
			return;
		}
		currentDownload = new DownloadItem(null);
		currentDownload.downloadId = id;
		currentDownload.uri = Uri.parse(row.uri);
		// The task's read loop continues only while the status stays 192.
		currentDownload.status = 192;
		new Thread(new DownloadTask(this, currentDownload, row)).start();
	}

	/**
	 * The row is already marked paused by DownloadManager; the running task sees the status and ends.
	 */
	private void stopDownload(long id) {
		if (currentDownload != null && currentDownload.downloadId == id) {
			currentDownload.status = 193;
			// Clearing the reference lets a later start for the same id create a fresh task.
			currentDownload = null;
		}
	}

	@Override
	public void onDestroy() {
		if (currentDownload != null) {
			// The thread stops at its next buffer, even though the service itself is going away.
			currentDownload.status = 193;
		}
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
