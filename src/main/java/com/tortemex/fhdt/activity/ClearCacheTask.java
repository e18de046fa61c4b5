/*
 * Clears Picasso's memory cache, with a progress toast before and a success toast after.
 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
 */
package com.tortemex.fhdt.activity;

import android.os.AsyncTask;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryCacheCleaner;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showToast("正在清除");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        MemoryCacheCleaner.clear(Picasso.with(activity));
        // Always returns true; onPostExecute does not read the result.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.showToast("清除成功");
    }
}
