package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.mitaofm.android.R;

/**
 * Base for activities that run every touch through a gesture detector and give subclasses pull and
 * swipe hooks to override.
 */
public class TouchEventBaseActivity extends MiniPlayBaseActivity {

    protected int screenWidth;

    protected int actionBarHeight;

    private GestureDetector gestureDetector2;

    protected float defaultScale = 0.65f;

    // Gesture hooks, overridden by subclasses
    protected void onPullProgress(final float start) {
    }

    protected void onPullEnd(final float end) {
    }

    protected void onSwipeProgress(final float start) {
    }

    protected void onSwipeEnd(final float end) {
    }

    // Called when a touch is released
    protected void onTouchUp() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is read once, in onCreate.
        screenWidth = dm.widthPixels;
        gestureDetector2 = new GestureDetector(this, new TouchGestureListener(this));
        actionBarHeight = (int) getResources().getDimension(R.dimen.default_actionbar_height);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FMApplication.getInstance().cancelPendingRequests("tag_updateResource");
    }

    /**
     * onTouchUp runs on every ACTION_UP. The detector then sees the event, but its result is
     * ignored, so normal dispatch to child views still gets every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;

            default:
                break;
        }
        gestureDetector2.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
