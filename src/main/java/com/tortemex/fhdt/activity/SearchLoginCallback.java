/*
 * Runs after the token refresh that SearchResponseListener starts on a login error. When the login
 * succeeds it requests the hot keys again through that listener's activity; otherwise it does
 * nothing.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class SearchLoginCallback implements CompletionCallback {
    final SearchResponseListener listener;
    
    SearchLoginCallback(SearchResponseListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onComplete(boolean isLogin) {
        if (isLogin) {
            listener.activity.requestHotKeys();
        }
    }
}
