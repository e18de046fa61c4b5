/*
 * After a token refresh, calls loadShareInfo with the parent listener's position and record, but
 * only when isLogin is true; otherwise it does nothing.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class ProgramFetchCompleteListener implements CompletionCallback {
    final ProgramFetchResponseListener parent;

    ProgramFetchCompleteListener(ProgramFetchResponseListener programFetchResponseListener) {
        this.parent = programFetchResponseListener;
    }

    @Override
    public void onComplete(boolean isLogin) {
        if (isLogin) {
            parent.activity.loadShareInfo(parent.position, parent.record);
        }
    }
}
