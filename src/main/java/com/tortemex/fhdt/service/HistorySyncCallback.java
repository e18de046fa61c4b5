/*
 * Runs after a token refresh started by HistorySyncListener; on success it re-runs the history
 * migration with the same old history list.
 */
package com.tortemex.fhdt.service;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class HistorySyncCallback implements CompletionCallback{

    final HistorySyncListener listener;

    HistorySyncCallback(HistorySyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(final boolean success) {
        if (success) {
            listener.service.migrateHistory(listener.historyList);
        }
    }
}
