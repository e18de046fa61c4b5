// Part of the stand-in for the app's modified QuickReturn build: the views one quick-return edge
// moves (a header, or a header and a second header, or a footer) and how far they are hidden.
package com.etiennelawlor.quickreturn.library.listeners;

import android.view.View;

final class QuickReturnTarget {
    private final View[] views;
    /** How far the views move to be out of sight, >= 0. */
    private final int range;
    /** -1 moves up (a header), 1 moves down (a footer). */
    private final int direction;
    private int hidden;

    QuickReturnTarget(int range, int direction, View... views) {
        this.range = Math.max(range, 0);
        this.direction = direction;
        this.views = views;
    }

    /** Moves by the scroll delta (positive when the content scrolls down), within [0, range]. */
    void scrollBy(int delta) {
        hidden = Math.min(Math.max(hidden + delta, 0), range);
        for (View view : views) {
            if (view != null) {
                view.setTranslationY(direction * hidden);
            }
        }
    }

    /** Half hidden views slide to whichever end is nearer. */
    void snap() {
        if (hidden > 0 && hidden < range) {
            hidden = hidden < range / 2 ? 0 : range;
            for (View view : views) {
                if (view != null) {
                    view.animate().translationY(direction * hidden).setDuration(100);
                }
            }
        }
    }
}
