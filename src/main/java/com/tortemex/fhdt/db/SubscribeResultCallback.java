package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Sends the subscription change again once the token refresh it waits for succeeds.
 */
class SubscribeResultCallback implements CompletionCallback {

    final SubscribeResponseListener listener;

    SubscribeResultCallback(SubscribeResponseListener responseListener) {
        listener = responseListener;
    }

    @Override
    public void onComplete(boolean success) {
        // On failure nothing is sent. On success the listener's userId and subscribeObjects are
        // sent again.
        if (success)
            SubscribeManager.sendSubscribeRequest(
                    listener.userId, listener.subscribeObjects);
    }
}
