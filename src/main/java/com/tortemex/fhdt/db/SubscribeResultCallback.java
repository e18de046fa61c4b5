package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Persists subscriptions only after the request it was attached to reports success.
 */
class SubscribeResultCallback implements CompletionCallback {

    final SubscribeResponseListener listener;

    SubscribeResultCallback(SubscribeResponseListener responseListener) {
        listener = responseListener;
    }

    @Override
    public void onComplete(boolean success) {
        // On failure nothing is stored. On success the listener's userId and subscribeObjects are
        // written.
        if (success)
            SubscribeManager.storeSubscriptions(
                    listener.userId, listener.subscribeObjects);
    }
}
