/*
 * Opens SearchHotKeyActivity with the full hot key list under the "list" extra, but only when hot
 * keys exist.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 *
 * 点击更多 进行页面跳转
 */
class SearchHotKeyMoreClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHotKeyMoreClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d(SearchActivity.TAG, "mName[5]");
        if (activity.hasHotKeys()) {
            Intent i = new Intent(activity, SearchHotKeyActivity.class);
            i.putStringArrayListExtra("list", activity.hotKeys);
            // Request code 0 is what the activity sees in onActivityResult when
            // SearchHotKeyActivity returns.
            activity.startActivityForResult(i, 0);
        }
    }
}
