package com.tortemex.fhdt.widget.refreshlayout;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Told when the user pulls a MainSwipeRefreshLayout to refresh.
 */
public interface SwipeRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    void onRefresh();
}
