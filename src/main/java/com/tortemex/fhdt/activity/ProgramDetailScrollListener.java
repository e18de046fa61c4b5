/*
 * Sets the title's alpha from how much of the list header is still visible below the action bar.
 */
package com.tortemex.fhdt.activity;

import android.widget.AbsListView;

class ProgramDetailScrollListener implements AbsListView.OnScrollListener {

    final ProgramDetailActivity activity;

    ProgramDetailScrollListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            // Once the header's bottom is between 0 and the action bar height, the title is fully
            // opaque.
            if (activity.headerView.getBottom() > 0 && activity.headerView.getBottom() < activity.actionBarHeight) {
                activity.setTitleAlpha(0xff);
            } else if (activity.headerView.getBottom() > 0) {
                // Linear fade, for example with header height 400, action bar 100 and bottom 250:
                // 150/300*255 = 127.5, truncated to 127, so alpha is 128. A bottom at or below 0
                // leaves the alpha unchanged.
                activity.setTitleAlpha(0xff - (int) ((float) (activity.headerView.getBottom() - activity.actionBarHeight)
                        / (activity.headerView.getHeight() - activity.actionBarHeight) * 0xff));


            }
        } else {
            // Past the first item the header is off screen, so the title stays opaque.
            activity.setTitleAlpha(0xff);
        }

    }

}
