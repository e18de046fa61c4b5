/*
 * Hides the expanded album description on click. It never shows the view, so repeated clicks leave
 * it hidden.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

/**
 * 专辑简介收起
 *
 */
class MoreCloseListener implements View.OnClickListener {
    final ProgramDetailBookActivity activity;

    MoreCloseListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        Log.d("xiaoyu", "mMore click");
        activity.moreContentView.setVisibility(View.GONE);
    }
}
