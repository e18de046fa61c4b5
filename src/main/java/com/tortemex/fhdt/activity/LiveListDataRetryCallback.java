package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Re-runs requestCityList after a successful token refresh; a failed refresh does nothing.
 */
class LiveListDataRetryCallback implements CompletionCallback {
    final LiveListDataListener owner;

    LiveListDataRetryCallback(LiveListDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean isComplete) {
        if (isComplete) {
            owner.activity.requestCityList();
        }
    }
}
