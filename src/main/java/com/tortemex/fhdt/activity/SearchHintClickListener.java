/*
 * When hot keys exist, a click sets the keyword to the first hot key, deletes all stored search
 * records, empties the in-memory list and hides the history list. Nothing happens when hasHotKeys
 * is false.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.db.SearchRecordDao;

/**
 *
 * 清除搜索历史点击监听
 */
class SearchHintClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHintClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public void onClick(View v) {
        if (activity.hasHotKeys()) {
            activity.keyword = activity.hotKeys.get(0);
            Log.d(SearchActivity.TAG, "keyWord = " + activity.keyword);
            // Stored records and the in-memory list are cleared together, then the adapter is
            // notified, so the database and the shown list stay in step.
            SearchRecordDao.clearSearchRecords();
            activity.searchRecords.clear();
            activity.recordAdapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.GONE);
        }

    }
}
