package com.tortemex.fhdt.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Sits on the subscribe button's slide-out and swaps its icon when the slide-out ends, so the new
 * icon slides back in. The detail screens show the icon as the background, the player as the image.
 */
class SubscribeIconListener extends AnimatorListenerAdapter {
    final ImageView view;
    final int drawable;
    final boolean background;

    SubscribeIconListener(ImageView view, int drawable, boolean background) {
        this.view = view;
        this.drawable = drawable;
        this.background = background;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (background) {
            view.setBackgroundResource(drawable);
        } else {
            view.setImageResource(drawable);
        }
    }
}
