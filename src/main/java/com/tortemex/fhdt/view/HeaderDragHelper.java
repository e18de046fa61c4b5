package com.tortemex.fhdt.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stretches a header for pull-to-stretch: sets the target view's layout height, kept between the
 * minimum (the resting height unless set) and the maximum.
 */
public class HeaderDragHelper {

    private final View target;
    private final int maxHeight;
    private int minHeight;
    private int currentHeight;

    public HeaderDragHelper(View target, int maxHeight, int restHeight) {
        this.target = target;
        this.maxHeight = maxHeight;
        this.minHeight = restHeight;
        setCurrentHeight(restHeight);
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setCurrentHeight(int height) {
        currentHeight = Math.max(minHeight, Math.min(maxHeight, height));
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = currentHeight;
        target.setLayoutParams(params);
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    /**
     * Grows the header by delta pixels.
     */
    public void scrollDown(int delta) {
        setCurrentHeight(currentHeight + delta);
    }

    /**
     * Shrinks the header by delta pixels.
     */
    public void scrollUp(int delta) {
        setCurrentHeight(currentHeight - delta);
    }

    /**
     * Sets the height from an animator's value.
     */
    public void setOffset(int height) {
        setCurrentHeight(height);
    }
}
