/*
 * Runs after a token refresh started by ResourceNumListener. A successful refresh re-sends the
 * listener's resources list through SubscribeManager.uploadSubscriptionBatch; a failed one does
 * nothing.
 */
package com.tortemex.fhdt.db;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class ResourceRetryCallback implements CompletionCallback {

    final ResourceNumListener listener;

    ResourceRetryCallback(ResourceNumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            SubscribeManager.uploadSubscriptionBatch(listener.resources);
        }
    }

}
