package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Callback executed once the token refresh triggered by a login-error response
 * finishes; on success the favorite sync is started again for the same key.
 * 登录失效时刷新token后的回调类，刷新成功后重新发起喜欢列表同步。
 */
class DynamicFavoriteCallback implements CompletionCallback {
    /** The listener that holds the favorite key. */
    final DynamicFavoriteListener owner;

    DynamicFavoriteCallback(DynamicFavoriteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean success) {
        // A failed refresh ends the sync. On success the whole fetch runs again with the same key,
        // so a second login error refreshes once more.
        if (success) {
            FavoriteManager.syncDemandFavorites(owner.favoriteKey);
        }
    }

}
