/*
 * Runs after a token refresh caused by a login-error detail response. A successful refresh repeats
 * loadDetail for the same category, and a failed one undoes a pending load-more.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class DetailRetryCallback implements CompletionCallback {
    final SpecialDetailResponseListener listener;

    DetailRetryCallback(SpecialDetailResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            listener.activity.loadDetail(listener.category);
        } else {
            if (listener.category.equals("more")) {
                listener.activity.page--;
                listener.activity.listView.onLoadMoreComplete();
            }
        }
    }
}
