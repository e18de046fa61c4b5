/*
 * Runs after a token refresh caused by a login-error specials response. A successful refresh calls
 * loadSpecials again for the same category, and a failed one undoes a pending load-more.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class SpecialRetryCallback implements CompletionCallback {
    final SpecialResponseListener listener;

    SpecialRetryCallback(SpecialResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            listener.activity.loadSpecials(listener.category);
        } else {
            if (listener.category.equals("more")) {
                listener.activity.page--;
                listener.activity.listView.onLoadMoreComplete();
            }
        }
    }
}
