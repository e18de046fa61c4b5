/*
 * Runs after a token refresh started by PlayListLoadListener; on success it reloads the same
 * content id and type through the service.
 */
package com.tortemex.fhdt.service;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class PlayAfterAuthCallback implements CompletionCallback{

    final PlayListLoadListener listener;

    PlayAfterAuthCallback(PlayListLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            listener.service.loadData(listener.contentId, listener.contentType);
        }
    }
}
