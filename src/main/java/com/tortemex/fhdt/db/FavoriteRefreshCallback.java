package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Callback executed once the token refresh triggered by a login-error response
 * finishes; on success the upload is sent again.
 * 登录失效时刷新token后的回调类，刷新成功后交由喜欢列表管理类处理。
 */
class FavoriteRefreshCallback implements CompletionCallback {
    final FavoriteResponseListener owner;

    FavoriteRefreshCallback(FavoriteResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean success) {
        // After a failed refresh the work is dropped.
        if (success) {
            // On success the same favorite objects are uploaded again under the same key.
            FavoriteManager.uploadFavorites(owner.cacheKey, owner.remoteItems);
        }
    }

}
