/*
 * On a background thread, reads the stored subscriptions for queryKey and merges the items passed
 * in with them. It then refreshes listen activity and uploads subscriptions in batches, in that
 * order.
 */
package com.tortemex.fhdt.db;

import com.tortemex.fhdt.model.Program;

import java.util.ArrayList;
import java.util.List;

final class DynamicSyncThread extends java.lang.Thread {

    final String queryKey;

    final ArrayList items;

    DynamicSyncThread(String userKey, ArrayList openList) {
        queryKey = userKey;
        items = openList;
    }

    @Override
    public void run() {
        List<Program> subscribedPrograms = SubscribeManager.getSubscribedPrograms(queryKey);
        SubscribeManager.mergeSubscriptions(items, subscribedPrograms, queryKey);
        DynamicManager.refreshDynamic();
        SubscribeManager.uploadSubscriptionsInBatches();
    }

}
