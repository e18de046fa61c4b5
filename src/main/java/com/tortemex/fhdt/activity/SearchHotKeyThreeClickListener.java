/*
 * Searches for the hot key at index 3, the fourth entry, when activity.hasHotKeys is true, storing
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
class SearchHotKeyThreeClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHotKeyThreeClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasHotKeys()) {
            // hotKeys must hold at least four entries here, or get throws
            // IndexOutOfBoundsException.
            activity.keyword = activity.hotKeys.get(3);
            Log.d(SearchActivity.TAG, "keyWord = " + activity.keyword);
            activity.doSearch(activity.keyword);
            UmengEvents.onEvent("search_hotclick");
        }

    }
}
