/*
 * Completion callback for a live-list request. On success it reloads the list with the same load
 * type. When a "more" load fails, it decrements the page counter and ends the list's load-more
 * state.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class LiveLoadCompleteListener implements CompletionCallback {

    final LiveListResponseListener request;

    LiveLoadCompleteListener(LiveListResponseListener request) {
        this.request = request;
    }

    @Override
    public void onComplete(boolean result) {
        if (result) {
            request.fragment.loadLiveList(request.type);
        } else {
            if ("more".equals(request.type)) {
                request.fragment.page--;
                request.fragment.listView.onLoadMoreComplete();
            }
        }
    }
}
