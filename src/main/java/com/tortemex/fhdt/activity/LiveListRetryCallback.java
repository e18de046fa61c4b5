/*
 * After a token refresh, reloads the live list with the original type if the refresh succeeded. If
 * it failed, a "more" load gets the same page decrement and load-more end as other failed replies.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class LiveListRetryCallback implements CompletionCallback {
    final LiveListResponseListener owner;

    LiveListRetryCallback(LiveListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean isComplete) {
        if (isComplete) {
            owner.activity.loadLiveList(owner.type);
        } else {
            if ("more".equals(owner.type)) {
                owner.activity.page--;
                owner.activity.listView.onLoadMoreComplete();
            }
        }
    }
}
