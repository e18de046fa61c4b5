/*
 * Passes a swipe-to-refresh gesture on the feedback screen to the fragment's refreshReplies.
 */
package com.tortemex.fhdt.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedbackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CustomFeedbackFragment fragment;

    FeedbackRefreshListener(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshReplies();
    }
}
