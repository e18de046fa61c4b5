/*
 * Callback for a token refresh on the episode list. After a successful refresh it asks the
 * activity for the episodes again; after a failed one it stops.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * 重试 token 失效
 * 
 * 
 * 
 */
class BookRetryListener implements CompletionCallback {

    final BookResponseListener parent;

    BookRetryListener(BookResponseListener parent_) {
        parent = parent_;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        if (isSuccess) {
            parent.activity.requestEpisodes();
        }
    }
}
