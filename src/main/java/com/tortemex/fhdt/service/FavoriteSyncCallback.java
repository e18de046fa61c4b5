/*
 * Runs after a token refresh started by FavoriteSyncListener; on success it re-runs the favorites
 * migration with the same old favorite list.
 */
package com.tortemex.fhdt.service;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class FavoriteSyncCallback implements CompletionCallback {

    final FavoriteSyncListener listener;

    FavoriteSyncCallback(FavoriteSyncListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(final boolean success) {
        if (success) {
            listener.service.migrateFavorites(listener.favoriteList);
        }
    }
}
