/*
 * Reports whether the device has a connected network and whether that network is Wi-Fi, reading
 * the active network from the system ConnectivityManager through the application instance.
 */
package com.tortemex.fhdt.toolbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tortemex.fhdt.application.FMApplication;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) FMApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        // When the service is missing this returns null, and getNetworkState then reports
        // NO_CONNECTION.
        if (connectivity == null) {
            Log.w("DownloadManager", "couldn't get connectivity manager");
            return null;
        }

        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        return activeInfo;
    }

    /**
     * A missing network, or one not yet connected, gives NO_CONNECTION; any connected type other
     * than Wi-Fi, such as mobile data, is reported as MOBILE.
     */
    public static NetworkState getNetworkState() {
        NetworkInfo activeInfo = getActiveNetworkInfo();
        if (activeInfo == null || !activeInfo.isConnected()) {
            return NetworkState.NO_CONNECTION;
        }

        if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkState.WIFI;
        }

        return NetworkState.MOBILE;
    }

    public enum NetworkState {
        NO_CONNECTION,
        WIFI,
        MOBILE;
    }
}
