/*
 * Sets up process-wide state when the app starts and provides one lazily created Volley request
 * queue. onCreate clears AppConstants.exiting, stores the instance, initializes the database
 * manager, refreshes storage paths and starts a location lookup with this object as the callback.
 * That lookup reports back through onLocation, which saves province and city into the private
 * "location" preferences. Requests added here carry a tag, "FMVolley" by default, so
 * cancelPendingRequests can cancel them later.
 */
package com.tortemex.fhdt.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tortemex.fhdt.database.DatabaseHelper;
import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.download.StorageHelper;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.DeviceUtils;
import com.tortemex.fhdt.toolbox.LocationCallback;

public class FMApplication extends Application implements LocationCallback {

	private static FMApplication instance;

	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();

		AppConstants.exiting = false;
		// Assigned only here, so getInstance returns null until onCreate has run.
		instance = this;

		DatabaseManager.initialize(new DatabaseHelper());

		// A failure to refresh storage paths is only printed, and startup still goes on to the
		// location request.
		try {
			StorageHelper.refreshPaths();
		} catch (Exception e) {
			e.printStackTrace();
		}

		DeviceUtils.startLocation(this);
	}

	@Override
	public void onRequestStart() {
		Log.d("FMApplication", "onRequestStart");
	}

	@Override
	public void onLocation(String[] local) {
		Log.d("FMApplication", "onRequestEnd");
		// local must hold at least two entries: index 0 is stored as province and index 1 as city,
		// and a shorter array throws here.
		String province = local[0];
		String city = local[1];
		Log.d("FMApplication", "province = " + province);
		Log.d("FMApplication", "city = " + city);
		SharedPreferences settings = getSharedPreferences("location", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("province", local[0]);
		editor.putString("city", city);
		// commit writes the preferences synchronously before returning.
		editor.commit();
	}

	public static synchronized FMApplication getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		// Built on first use from the application context rather than in onCreate.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(TextUtils.isEmpty(tag) ? "FMVolley" : tag);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		if (requestQueue != null) {
			// A null tag cancels only requests that carry the default "FMVolley" tag, meaning
			// those added with an empty or null tag; nothing happens if the queue was never
			// created.
			if (tag == null) {
				requestQueue.cancelAll("FMVolley");
			} else {
				requestQueue.cancelAll(tag);
			}
		}
	}

}
