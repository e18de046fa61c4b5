/*
 * Measures the description text's width just before it is drawn and decides whether to show the
 * "more" button. The full text width held on the activity is compared with four times the visible
 * width.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ProgramDetailActivity activity;

    ContentPreDrawListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        Log.d("detail_debug", "onPreDraw, mContent.getWidth() = " + activity.descriptionText.getWidth());
        activity.contentViewWidth = activity.descriptionText.getWidth();
        // Removing the listener makes the measurement run once, and returning true lets the
        // pending draw go ahead.
        activity.descriptionText.getViewTreeObserver().removeOnPreDrawListener(this);

        // A contentFullWidth of -1 skips the check; otherwise, with width 300, the button shows once
        // contentFullWidth exceeds 1200.
        if (activity.contentFullWidth != -1) {
            if (activity.contentFullWidth > activity.contentViewWidth * 4) {
                activity.moreButton.setVisibility(View.VISIBLE);
            }

        }

        return true;
    }

}
