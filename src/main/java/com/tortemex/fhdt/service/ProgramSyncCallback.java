/*
 * Runs after a token refresh started by ProgramListResponseListener; on success it re-runs the
 * subscription migration on the service.
 */
package com.tortemex.fhdt.service;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class ProgramSyncCallback implements CompletionCallback{

    final ProgramListResponseListener listener;

    ProgramSyncCallback(ProgramListResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(final boolean success) {
        if (success) {
            listener.service.migrateSubscriptions();
        }
    }
}
