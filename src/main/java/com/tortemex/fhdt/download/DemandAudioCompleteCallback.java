/*
 * Runs after a token refresh that was started by a login-error reply to a demand-audio stat
 * upload, and resends that audio's stat only when the refresh succeeded.
 */
package com.tortemex.fhdt.download;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class DemandAudioCompleteCallback implements CompletionCallback {
    final DemandAudioResponseListener listener;

    DemandAudioCompleteCallback(DemandAudioResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean refreshSuccess) {
        if (refreshSuccess) DownloadManager.sendDemandAudioStat(listener.audio);
    }
}
