/*
 * Runs after a token refresh caused by a program-detail login error; on success it requests the
 * program detail again, and on failure it does nothing.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class LoginCompleteCallback implements CompletionCallback {
    final ProgramDetailResponseListener parent;

    LoginCompleteCallback(ProgramDetailResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            parent.activity.requestProgramDetail();
        }
    }
}
