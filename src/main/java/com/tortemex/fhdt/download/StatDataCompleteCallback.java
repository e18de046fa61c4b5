/*
 * Runs after a token refresh that was started by a login-error reply to a batched stat upload, and
 * resends the same stat list only when the refresh succeeded.
 */
package com.tortemex.fhdt.download;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class StatDataCompleteCallback implements CompletionCallback {
    final StatDataResponseListener listener;

    StatDataCompleteCallback(StatDataResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean refreshSuccess) {
        if (refreshSuccess) DownloadManager.sendStatData(listener.statDataList);
    }
}
