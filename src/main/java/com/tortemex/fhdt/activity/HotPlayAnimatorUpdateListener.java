/*
 * Feeds each frame of a float ValueAnimator into the activity's parallax helper, truncating the
 * animated value to an int offset, e.g. 12.7 becomes 12.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;

class HotPlayAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final HotPlayActivity activity;

    HotPlayAnimatorUpdateListener(HotPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = (Float) valueAnimator.getAnimatedValue();
        activity.parallaxHelper.setOffset((int) offset);
    }
}
