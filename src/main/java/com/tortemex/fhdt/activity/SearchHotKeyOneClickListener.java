/*
 * Searches for the hot key at index 1, the second entry, when activity.hasHotKeys is true, storing
 * it as activity.keyword and recording search_hotclick.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;

/**
 *
 * 热词监听
 */
class SearchHotKeyOneClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHotKeyOneClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasHotKeys()) {
            // hotKeys must hold at least two entries here, or get throws
            // IndexOutOfBoundsException.
            activity.keyword = activity.hotKeys.get(1);
            Log.d(SearchActivity.TAG, "keyWord = " + activity.keyword);
            activity.doSearch(activity.keyword);
            UmengEvents.onEvent("search_hotclick");
        }

    }
}
