/*
 * Runs after the token refresh started by ProgramListResponseListener. Success calls loadData
 * again with the same loadType. Failure rolls back a "more" load and calls showContent, as the
 * listener's other failure paths do.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class ProgramListRetryCallback implements CompletionCallback {

    final ProgramListResponseListener owner;

    ProgramListRetryCallback(ProgramListResponseListener responseListener) {
        owner = responseListener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            owner.fragment.loadData(owner.loadType);
        } else {
            if ("more".equals(owner.loadType)) {
                owner.fragment.page--;
                owner.fragment.listView.onLoadMoreComplete();
            }
            owner.fragment.showContent(owner.loadType);
        }
    }
}
