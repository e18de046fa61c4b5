package com.tortemex.fhdt.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a row's footer open or closed by animating its bottom margin. A closed footer is GONE
 * with a negative bottom margin of its height; an open one is VISIBLE with a zero margin. The
 * animation opens a closed footer and closes an open one.
 */
public class ExpandAnimation extends Animation {

    /**
     * True while an ExpandAnimation runs; clicks that would start another are ignored meanwhile.
     */
    public static boolean animating;

    private final View animatedView;
    private final ViewGroup.MarginLayoutParams layoutParams;
    private final int marginStart;
    private final int marginEnd;
    private final boolean wasVisible;
    private boolean ended;

    public ExpandAnimation(View view) {
        setDuration(300);
        animatedView = view;
        layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        wasVisible = view.getVisibility() == View.VISIBLE;
        marginStart = layoutParams.bottomMargin;
        marginEnd = marginStart == 0 ? -view.getHeight() : 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            animating = true;
            layoutParams.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
            animatedView.requestLayout();
        } else if (!ended) {
            layoutParams.bottomMargin = marginEnd;
            animatedView.requestLayout();
            if (wasVisible) {
                animatedView.setVisibility(View.GONE);
            }
            ended = true;
            animating = false;
        }
    }
}
