/*
 * Token-refresh callback for EpgUpdateListener: after a successful refresh it calls loadEpg again
 * with that listener's audio and two text views.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class EpgRetryCallback implements CompletionCallback {
    final EpgUpdateListener owner;

    EpgRetryCallback(EpgUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean isComplete) {
        if (isComplete) {
            owner.activity.loadEpg(owner.audio, owner.nowEpgView, owner.nextEpgView);
        }
    }
}
