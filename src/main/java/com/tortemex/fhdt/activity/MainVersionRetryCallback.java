package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Runs checkVersion again once the token refresh succeeded; a failed refresh is ignored.
 */
class MainVersionRetryCallback implements CompletionCallback {
    final MainVersionResponseListener owner;

    MainVersionRetryCallback(MainVersionResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean isComplete) {
        if (isComplete) {
            owner.activity.checkVersion();
        }
    }
}
