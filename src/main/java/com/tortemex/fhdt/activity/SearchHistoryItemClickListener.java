/*
 * Runs a search for a tapped history row and records a search_historyclick event, but only while
 * searchRecords is non-null and non-empty.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.analytics.UmengEvents;

/**
 *
 * 搜索历史点击监听
 */
class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != activity.searchRecords && activity.searchRecords.size() != 0) {
            // Row position p maps to searchRecords index p - 1, so position 1 picks the first
            // record. The check lets position equal the size, which picks the last record.
            if (position <= activity.searchRecords.size()) {
                Log.e(SearchActivity.TAG, "setOnItemClickListener position = " + position);
                activity.keyword = activity.searchRecords.get(position - 1);
                activity.doSearch(activity.keyword);
                UmengEvents.onEvent("search_historyclick");
            }
        }
    }
}
