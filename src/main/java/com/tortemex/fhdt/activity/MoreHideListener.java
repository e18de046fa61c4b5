/*
 * On click, sets the expanded album description view to GONE whatever its current state, logging
 * the click first.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

/**
 * 专辑简介收起
 */
class MoreHideListener implements View.OnClickListener {
    final ProgramDetailBookActivity activity;

    MoreHideListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        Log.d("xiaoyu", "mMore click");
        activity.moreContentView.setVisibility(View.GONE);
    }
}
