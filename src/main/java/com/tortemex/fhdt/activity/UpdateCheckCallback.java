/*
 * Runs after a token refresh requested by the version check. A successful refresh repeats
 * checkUpdate, and a failed one does nothing.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class UpdateCheckCallback implements CompletionCallback {
    final VersionResponseListener listener;

    UpdateCheckCallback(VersionResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success)
            listener.activity.checkUpdate();
    }
}
