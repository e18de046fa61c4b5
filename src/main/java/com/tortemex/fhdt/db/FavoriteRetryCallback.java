/*
 * Runs after a token refresh triggered by FavoriteStatusListener. When the refresh succeeds it
 * uploads the listener's favorites list again; otherwise it does nothing.
 */
package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class FavoriteRetryCallback implements CompletionCallback {

    final FavoriteStatusListener listener;

    FavoriteRetryCallback(FavoriteStatusListener favoriteResponseListener) {
        listener = favoriteResponseListener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            SubscribeManager.uploadSubscriptions(listener.favorites);
        }
    }

}
