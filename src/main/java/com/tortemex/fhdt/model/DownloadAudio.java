/*
 * Public-field record of one download: audio id, title, byte progress, uri, file name and its
 * DemandAudio.
 */
package com.tortemex.fhdt.model;

public class DownloadAudio {
	/**_id*/
	public long _id;
	/**id 音频ID*/
	public long id;
	/**title 标题*/
	public String title;
	public long audioTableId;
	public String logo;
	public int status;
	public int order;
	/**字节*/
	public long currentByte,totalByte;
	public String uri,filename;
	public DemandAudio demandAudio;
}
