package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Reloads the city screen through requestCityList, but only when the token refresh succeeded.
 */
class LiveListCityRetryCallback implements CompletionCallback {
    final LiveListCityResponseListener owner;

    LiveListCityRetryCallback(LiveListCityResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean isComplete) {
        if (isComplete) {
            owner.activity.requestCityList();
        }
    }
}
