/*
 * Builds statistics request URLs from device, app and network details, signs them and hands each
 * one to IfengStatIntentService as an Intent extra. reportStat assembles a new URL for a session.
 * reportCachedUrls reads URLs already stored in table_ifeng_stat and sends each one through the
 * same sendToStatService path.
 */
package com.tortemex.fhdt.analytics;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.service.IfengStatIntentService;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.DbUtils;
import com.tortemex.fhdt.toolbox.DeviceUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;
import com.tortemex.signature.SignatureUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class StatReporter {

	/**
	 * send stat info
	 * @param sessionSign
	 */
	public static void reportStat(String sessionSign) {
		// The base URL from resources comes first, and datatype is appended with no separator, so
		// that string must already end where query parameters can follow.
		String theUrl = "";
		try {
			FMApplication application = FMApplication.getInstance();
			theUrl += application.getString(R.string.ifeng_statistic_url);
			theUrl += "datatype=fmmitao";
			// Spaces in the OS release and in the model become '+'; the model is then URL-encoded,
			// so its '+' turns into %2B.
			theUrl += "&mos=android_" + Build.VERSION.RELEASE.toLowerCase(Locale.getDefault()).replaceAll(" ", "+");
			theUrl += "&softversion=" + application.getString(R.string.version_name);
			theUrl += "&publishid=" + DeviceUtils.getPublishId(application);
			theUrl += "&userkey=" + DeviceUtils.getDeviceId().replaceAll(" ", "_");
			theUrl += "&ua=" + URLEncoder.encode(Build.MODEL.toLowerCase(Locale.getDefault()).replaceAll(" ", "+"), "UTF-8");
			theUrl += "&net=" + getNetworkType();
			theUrl += "&logintime=" + getFirstInTime();
			theUrl += "&session=" +  URLEncoder.encode(sessionSign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		final String isUpdate = "&isupdate=";

		// isupdate is appended after signing, so it is not part of the string passed to sign.
		theUrl = SignatureUtils.sign(theUrl);
		theUrl += isUpdate;
		theUrl += AppConstants.getVersionUpdateFlag();

		sendToStatService(theUrl);
	}

	/**
	 * send url to stat service
	 * @param theUrl
	 */
	public static void sendToStatService(String theUrl) {
		// The URL travels as a string extra under the key in R.string.key_sessionUrl, and the
		// service must read it with that same key.
		FMApplication appInstance = FMApplication.getInstance();
		Intent intentService = new Intent(appInstance, IfengStatIntentService.class);
		Bundle bundle = new Bundle();
		bundle.putString(appInstance.getString(R.string.key_sessionUrl), theUrl);
		intentService.putExtras(bundle);
		appInstance.startService(intentService);
	}

	/**
	 * report cached urls of stat
	 */
	public static void reportCachedUrls() {
		
		ArrayList<String> urlList = null;
		Cursor cursor = null;
		
		try {
			cursor = DbUtils.query(false, "table_ifeng_stat", new String[]{"fullurl"}, null, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				urlList = new ArrayList<String>(cursor.getCount());
				do {
					urlList.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		// The database is released once every URL is held in memory; sending happens afterwards
		// from the list.
		DatabaseManager.getInstance().closeDatabase();

		// urlList stays null when the table has no rows, and then nothing is sent.
		if (urlList != null && urlList.size() > 0) {
			int count = urlList.size();
			for (int i = 0; i < count; i++) {
				sendToStatService(urlList.get(i));
			}
		}
	}
	
	private static String getFirstInTime() {
		FMApplication application = FMApplication.getInstance();
		SharedPrefs sp = SharedPrefs.getInstance();
		return String.valueOf(sp.getLong(application.getString(R.string.key_first_in)));
	}

	private static String getNetworkType() {
		FMApplication application = FMApplication.getInstance();
		ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				// Every mobile connection is reported as "3g", whatever its generation; any other
				// type falls through to "unknown".
				switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					return "wifi";
				case ConnectivityManager.TYPE_MOBILE:
					return "3g";
				default:
					break;
				}
			} else {
				// A manager with no active network gives "offline"; a missing manager gives
				// "unknown".
				return "offline";
			}
		}
		return "unknown";
	}
}
