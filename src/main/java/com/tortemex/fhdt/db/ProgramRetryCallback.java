/*
 * Runs after a token refresh started by ProgramListListener. A successful refresh restarts
 * SubscribeManager.syncSubscriptions with the listener's categoryId; a failed one does nothing.
 */
package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class ProgramRetryCallback implements CompletionCallback {

    final ProgramListListener listener;

    ProgramRetryCallback(ProgramListListener programListener) {
        listener = programListener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            SubscribeManager.syncSubscriptions(listener.categoryId);
        }
    }

}
