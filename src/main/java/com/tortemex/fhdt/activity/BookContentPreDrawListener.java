/*
 * Measures the laid-out description text once, then shows the more button when the full text is
 * wider than four of its visible lines.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 计算简介宽度，内容过长时显示更多按钮
 * 
 * 
 * 
 */
class BookContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ProgramDetailBookActivity activity;

    BookContentPreDrawListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onPreDraw() {
        Log.d("xiaoyu", "onPreDraw, mContent.getWidth() = " + activity.contentText.getWidth());

        activity.contentWidth = activity.contentText.getWidth();
        // Removed at once so the check runs on a single pre-draw; returning true lets that draw go
        // ahead.
        activity.contentText.getViewTreeObserver().removeOnPreDrawListener(this);

        // A full width of -1 never shows the button; with a visible width of 300, the full width
        // must exceed 1200.
        if (activity.contentFullWidth != -1 && activity.contentFullWidth > activity.contentWidth * 4) {
            activity.moreButton.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
