/*
 * Provides device-level helpers: a persistent device identifier, a location lookup through the
 * Baidu location client, a launcher icon chosen by Android version and a publish id read from
 * manifest meta-data. getDeviceId first tries the id saved in SharedPrefs, then the telephony
 * device id, then a random UUID. It checks candidates with isValidId and saves a newly chosen id,
 * so later calls return the stored value.
 */
package com.tortemex.fhdt.toolbox;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.mitaofm.android.R;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Rejects empty ids, ids shorter than 8 characters, ids made of one repeated character and ids
     * containing the run 123456789. For example, "00000000" fails the repeat test while "a1b2c3d4"
     * passes.
     */
    private static boolean isValidId(String deviceId) {
        if (TextUtils.isEmpty(deviceId))
            return false;
        if (deviceId.length() < 8)
            return false;
        // The pattern puts the first character inside a character class, so "aaaaaaaa" builds
        // ^[a]+$ and matches.
        if (deviceId.matches("^[" + deviceId.substring(0, 1) + "]+$"))
            return false;
        if (deviceId.contains("123456789"))
            return false;
        return true;
    }

    public static String getDeviceId() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        String deviceId = prefs.getString("deviceid");
        // A stored id that fails isValidId is discarded, so a new one is generated and overwrites
        // it.
        if (!isValidId(deviceId)) {
            deviceId = "";
        }
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager tl = (TelephonyManager) FMApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tl == null) {
                deviceId = randomUuid();
            } else {
                try {
                    // getDeviceId can throw, for example a SecurityException without the
                    // phone-state permission, and any exception falls back to a random UUID.
                    deviceId = tl.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceId = randomUuid();
                } finally {
                    // This runs after both the try and the catch, so a null, short or repetitive
                    // telephony id is also replaced with a UUID.
                    if (!isValidId(deviceId)) {
                        deviceId = randomUuid();
                    }
                }
            }
            // 保持到preferences
            prefs.saveString("deviceid", deviceId);
        }
        return deviceId;
    }

    private static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Each call builds a new LocationClient. LocationListenerAdapter stops that client after its
     * first result, so the 1000 ms scan span does not keep the client running.
     */
    public static  void startLocation(final LocationCallback callback) {
        final LocationClient client = new LocationClient(FMApplication.getInstance());
        final LocationListenerAdapter listener = new LocationListenerAdapter(callback, client);
        client.registerLocationListener(listener);
        final LocationClientOption opt = new LocationClientOption();
        opt.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        opt.setCoorType("gcj02");
        opt.setScanSpan(1000);
        // Address details must be requested here so that the listener can read the province and
        // city.
        opt.setIsNeedAddress(true);
        client.setLocOption(opt);
        // onRequestStart fires before the client starts, so the callback learns of the request
        // before any location is delivered.
        callback.onRequestStart();
        client.start();
    }

    public static int getLaunchIcon() {
        // API 21 and above get the silhouette drawable, and older versions get the regular
        // launcher icon.
        boolean boost = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (boost)
            return R.drawable.icon_silhouette;
        else
            return R.drawable.ic_launcher;
    }

    public static int getPublishId(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        // Bundle.getInt returns 0 when INNER_PUBLISHID is absent, the same value returned when the
        // package lookup fails.
        return appInfo.metaData.getInt("INNER_PUBLISHID");
    }
}
