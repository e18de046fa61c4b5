package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Callback executed once the token refresh triggered by a login-error response
 * finishes; on success the items are submitted again.
 * 登录失效时刷新token后的回调类，刷新成功后重新提交列表数据。
 */
class DynamicRefreshCallback implements CompletionCallback {
    /** The listener that holds the items. */
    final DynamicListListener owner;

    DynamicRefreshCallback(DynamicListListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean success) {
        // After a failed refresh nothing is resubmitted.
        if (success) {
            // On success the listener's original items are uploaded again in batches.
            DynamicManager.uploadInBatches(owner.items);
        }
    }
}
