/*
 * Starts a search when the keyboard's search action fires: it stores the field text as
 * activity.keyword, runs doSearch and records a search_click event.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;

/**
 * 搜索输入法搜索按钮监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d(SearchActivity.TAG, "onEditorAction, actionId = " + actionId + ",event = " + event);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Log.d(SearchActivity.TAG, "go search, text : " + v.getText());
            activity.keyword = v.getText().toString();
            activity.doSearch(activity.keyword);
            UmengEvents.onEvent("search_click");
        }
        // Returning false leaves every action unconsumed, so the editor's default handling still
        // runs after a search.
        return false;
    }
}
