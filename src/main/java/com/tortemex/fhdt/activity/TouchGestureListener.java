/*
 * Maps scroll and fling gestures to the activity's pull and swipe callbacks according to the sign
 * of the vertical value.
 */
package com.tortemex.fhdt.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener{
	final TouchEventBaseActivity activity;
	
	TouchGestureListener(TouchEventBaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        // distanceY is the previous position minus the current one, so a negative value means the
        // finger moved down.
        if (distanceY < 0) {
            // pull down
        	activity.onPullProgress(distanceY);
        } else {
            // pull up
        	activity.onPullEnd(distanceY);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
	
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A negative velocityY means an upward fling.
        if (velocityY < 0) {
        	activity.onSwipeEnd(velocityY);
        } else {
        	activity.onSwipeProgress(velocityY);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
