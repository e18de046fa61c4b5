package com.tortemex.fhdt.download;

/**
 * Stops a download with a final status, coded as in Android's DownloadManager (for example 198 not
 * enough space, 199 no storage, 492 file error).
 */
public class StopRequestException extends Exception {
	public final int finalStatus;

	public StopRequestException(int finalStatus, String message) {
		super(message);
		this.finalStatus = finalStatus;
	}
}
