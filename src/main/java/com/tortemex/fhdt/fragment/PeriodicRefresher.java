/*
 * A self-rescheduling task: each run refreshes dynamics, uploads subscriptions in batches, then
 * posts itself on the fragment's handler again. It keeps repeating until it is removed from that
 * handler.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.db.DynamicManager;
import com.tortemex.fhdt.db.SubscribeManager;

class PeriodicRefresher implements Runnable {
    final MainFragment fragment;

    PeriodicRefresher(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DynamicManager.refreshDynamic();
        SubscribeManager.uploadSubscriptionsInBatches();
        // reschedule every 15 minutes
        this.fragment.handler.postDelayed(this, 900000L);
    }
}
