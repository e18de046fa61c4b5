/*
 * Adds nothing to SwipeRefreshLayout: both constructors pass straight through, so it behaves
 * exactly as the support library's pull-to-refresh container.
 */
package com.tortemex.fhdt.widget.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The home page's pull-to-refresh container.
 */
public class MainSwipeRefreshLayout extends SwipeRefreshLayout {

    public MainSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MainSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
