/*
 * Passes each animation frame's float value to the header drag helper as an integer offset; the
 * fraction is truncated, so 12.8 becomes 12.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;

class ProgramDetailAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ProgramDetailActivity activity;

    ProgramDetailAnimatorListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type makes this cast throw.
        Float value = (Float) animation.getAnimatedValue();

        if (activity.headerDragHelper != null) {
            activity.headerDragHelper.setOffset(value.intValue());
        }
    }

}
