/*
 * Copies one download over HTTP into <downloadDir>/<row.id>.mp3. It asks for the missing tail with
 * a Range header when part of the file exists. It saves the total, file name and status 192 and
 * broadcasts update_total. It then streams 8 KB buffers while the shared item's status stays 192,
 * saving progress as it goes. It ends by writing a final status and broadcasting update_finish,
 * except after a stop.
 */
package com.tortemex.fhdt.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.DownloadAudio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one item into the download folder, resuming a partial file with a Range request.
 */
class DownloadTask implements Runnable {
	private static final long PROGRESS_STEP = 64 * 1024;

	final DownloadService service;
	final DownloadItem item;
	final DownloadAudio row;

	DownloadTask(DownloadService service, DownloadItem item, DownloadAudio row) {
		this.service = service;
		this.item = item;
		this.row = row;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			File file = new File(service.storageHelper.getDownloadDir(), row.id + ".mp3");
			long current = file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(item.uri.toString()).openConnection();
			if (current > 0) {
				// For example, 1,000,000 bytes on disk sends "bytes=1000000-".
				connection.setRequestProperty("Range", "bytes=" + current + "-");
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new StopRequestException(code, "http status " + code);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				// A 200 reply carries the whole file, so counting restarts and the file is opened
				// for overwrite rather than append.
				current = 0;
			}
			// For example, a 206 reply with 500,000 bytes of content after 1,000,000 on disk gives
			// a total of 1,500,000.
			long total = current + connection.getContentLength();
			item.totalBytes = total;
			ContentValues values = new ContentValues();
			values.put("status", 192);
			values.put("file_name", file.getPath());
			values.put("total_bytes", total);
			DownloadAction.updateDownload(item.downloadId, values, null, null);
			service.sendBroadcast(new Intent("update_total").putExtra("_id", item.downloadId));

			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(file, current > 0);
			byte[] buffer = new byte[8192];
			long reported = current;
			int n;
			try {
				// The status is checked before each read, so a stop takes effect within one
				// buffer.
				while (item.status == 192 && (n = in.read(buffer)) != -1) {
					// Space is reserved before each write.
					service.storageHelper.reserveSpace(file.getPath(), n);
					out.write(buffer, 0, n);
					current += n;
					// With full 8192-byte reads, progress is saved every eight reads; shorter
					// reads stretch that.
					if (current - reported >= PROGRESS_STEP) {
						reported = current;
						saveProgress(current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// The last partial step is saved too, so current_bytes matches the file length after a
			// stop.
			saveProgress(current);
			// A stopped download keeps its paused row and sends no finish.
			if (item.status == 192) {
				finish(200);
			}
		} catch (StopRequestException e) {
			// A reply other than 200 or 206 finishes with that HTTP code as the status.
			finish(e.finalStatus);
		} catch (IOException e) {
			finish(495);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void saveProgress(long current) {
		ContentValues values = new ContentValues();
		values.put("current_bytes", current);
		DownloadAction.updateDownload(item.downloadId, values, null, null);
		service.sendBroadcast(new Intent("update_progress").putExtra("_id", item.downloadId)
				.putExtra("current_bytes", current));
	}

	private void finish(int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		DownloadAction.updateDownload(item.downloadId, values, null, null);
		sendFinish(service, item.downloadId, status);
	}

	/**
	 * This method is static, so DownloadService can report a missing row without a task.
	 */
	static void sendFinish(Context context, long id, int status) {
		context.sendBroadcast(new Intent("update_finish").putExtra("_id", id).putExtra("status", status));
	}
}
