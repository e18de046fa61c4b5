/*
 * Handles a click on a segment tab. The clicked view's id is taken as the page number and the
 * activity loads that page. Every tab is then reset to grey and the clicked one turns orange.
 */
package com.tortemex.fhdt.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * tab click listener
 * 
 * 
 * 
 */
class BookTabClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    BookTabClickListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        Log.e(ProgramDetailBookActivity.TAG, "v.getId() = " + v.getId());
        // Tab ids are 1-based page numbers, so the matching tab view is found at index id - 1.
        activity.selectPage(v.getId());
        for (int i = 0; i < activity.tabViews.size(); i++) {
            ((TextView) activity.tabViews.get(i)).setTextColor(Color.parseColor("#666666"));
        }
        ((TextView) activity.tabViews.get(v.getId() - 1)).setTextColor(Color.parseColor("#ff8f3d"));
    }

}
