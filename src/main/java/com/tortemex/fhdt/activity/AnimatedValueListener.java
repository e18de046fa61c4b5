/*
 * Feeds each frame of a float ValueAnimator into the book detail screen's scroll header as an
 * integer offset.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;

// 滑动动画
class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {

    final ProgramDetailBookActivity activity;

    AnimatedValueListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values or this cast fails; intValue truncates, so 12.7
        // becomes 12.
        Float mHeight = (Float) animation.getAnimatedValue();
        if (activity.scrollHeaderController != null) {
            activity.scrollHeaderController.setOffset(mHeight.intValue());
        }
    }
}
