/*
 * Holds one download's data: the source audio, a URI parsed from its play URL, the stored id,
 * status, flags and byte total.
 */
package com.tortemex.fhdt.download;

import android.net.Uri;

import com.tortemex.fhdt.model.DemandAudio;

public class DownloadItem {
	/**
	 * enqueueItem queues the item only when this is not -1 after DownloadAction.insertTask.
	 */
	public long downloadId;
    public DemandAudio audio;
    public Uri uri;
    public int status = -1;
    public boolean showNotification = true;
    public boolean allowMobileData = true; // 移动数据下是否可以下载
    public long totalBytes;
    
    public DownloadItem(DemandAudio audio) {
        setAudio(audio);
    }
	
	private void setAudio(DemandAudio audio) {
		this.audio = audio;
		
		// With a null audio the uri stays null.
		if (audio != null) uri = Uri.parse(audio.getPlayUrl());
	}
}
