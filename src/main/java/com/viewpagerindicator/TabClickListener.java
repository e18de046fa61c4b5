/*
 * Holds one tab's page index and, when the tab is clicked, asks its indicator to switch the pager
 * and the highlight to that page.
 */
package com.viewpagerindicator;

import android.view.View;

/**
 * A tap on a tab selects its page.
 */
class TabClickListener implements View.OnClickListener {
    final CustomTabPageIndicator indicator;
    private final int index;

    TabClickListener(CustomTabPageIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurrentItem(index);
    }
}
