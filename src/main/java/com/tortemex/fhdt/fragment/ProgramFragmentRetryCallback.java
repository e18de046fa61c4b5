/*
 * Runs after the token refresh started by ProgramFragmentResponseListener. On success it reissues
 * the search with the listener's own requestParam and loadType. On failure it rolls back a "more"
 * load by stepping page back and closing the load-more state.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class ProgramFragmentRetryCallback implements CompletionCallback {

    final ProgramFragmentResponseListener owner;

    ProgramFragmentRetryCallback(ProgramFragmentResponseListener responseListener) {
        owner = responseListener;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            owner.fragment.search(owner.requestParam, owner.loadType);
        } else {
            if ("more".equals(owner.loadType)) {
                owner.fragment.page--;
                owner.fragment.listView.onLoadMoreComplete();
            }
        }
    }
}
