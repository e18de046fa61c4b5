/*
 * Forwards each frame of a float ValueAnimator to the activity's headerHelper as an integer
 * offset.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;

/**
 * Drives the header helper's height from a float animator.
 */
class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final SpecialDetailActivity activity;

    AlphaAnimatorListener(SpecialDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator was built with float values, and intValue truncates, so
        // 12.9 gives offset 12.
        Float alpha = (Float) animation.getAnimatedValue();
        activity.headerHelper.setOffset(alpha.intValue());
    }
}
