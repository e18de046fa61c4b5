package com.tortemex.fhdt.download;

import android.content.Intent;
import android.net.NetworkInfo;

/**
 * Network state a download consults to decide whether it may proceed.
 */
interface DownloadConnectivity {

	/**
	 * Return network information for the active network.
	 */
	public NetworkInfo getNetworkInfo();

	/**
	 * Return if network connectivity is present.
	 */
	public boolean isConnected();

	/**
	 * Return if network connectivity is metered.
	 */
	public boolean isMetered();

	public long getBytesNeeded();

	/**
	 * Update internal state from the given intent.
	 */
	public void handleIntent(Intent intent);
}
