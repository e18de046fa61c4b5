package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Callback executed once the token refresh triggered by a login-error response
 * finishes; on success the items are submitted again.
 * 登录失效时刷新token后的回调类，刷新成功后重新提交列表数据。
 */
class RefreshCallback implements CompletionCallback {
    final SubscribeStatusListener owner;

    RefreshCallback(SubscribeStatusListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean success) {
        // After a failed refresh the items are dropped and nothing retries them.
        if (success) {
            // Resubmits the same list that was given to the listener.
            DynamicManager.uploadItems(owner.items);
        }
    }
}
