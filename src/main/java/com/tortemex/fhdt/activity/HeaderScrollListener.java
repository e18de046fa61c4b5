/*
 * Sets the detail screen's title alpha from how far the first header has scrolled under the action
 * bar. The title is fully opaque (255) once the header's bottom is above the action bar or another
 * row is on top.
 */
package com.tortemex.fhdt.activity;

import android.widget.AbsListView;

class HeaderScrollListener implements AbsListView.OnScrollListener {
    final SpecialDetailActivity activity;

    HeaderScrollListener(SpecialDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (firstVisibleItem == 0) {
            if (activity.headerView1.getBottom() > 0 && activity.headerView1.getBottom() < activity.actionBarHeight) {
                activity.setTitleAlpha(255);
            } else {
                if (activity.headerView1.getBottom() > 0) {
                    // Linear fade, for example header height 300, action bar 100, bottom 200:
                    // (200-100)/(300-100)*255 = 127.5, truncated to 127, gives alpha 128. A bottom
                    // of 300 gives 0.
                    activity.setTitleAlpha(255 - (int) (((float) (activity.headerView1.getBottom() - activity.actionBarHeight)) / ((float) (activity.headerView1.getHeight() - activity.actionBarHeight)) * 255f));
                }
            }
        } else {
            activity.setTitleAlpha(255);
        }
    }
}
