/*
 * Public-field record pairing a remote url and name with a local path.
 */
package com.tortemex.fhdt.model;

public class DownloadItem {
	public String localUrl;
	public String url,name;
	
}
