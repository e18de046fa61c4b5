/*
 * Flips the expanded album description between visible and gone on each click; a view that is
 * INVISIBLE counts as hidden and becomes visible.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

/**
 * 专辑简介展开与收起
 */
class MoreToggleListener implements View.OnClickListener {
    final ProgramDetailBookActivity activity;

    MoreToggleListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        Log.d("xiaoyu", "mMore click");
        activity.moreContentView
                .setVisibility(activity.moreContentView.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
    }
}
