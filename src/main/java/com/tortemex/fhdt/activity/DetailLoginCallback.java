/*
 * Continues a detail-page load after a token refresh: on success it reloads the page for the
 * parent listener's request id, otherwise it reports a load error for that same id.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Token重新登录结束
 */
class DetailLoginCallback implements CompletionCallback {

    final HotPlayDetailSuccessListener parent;

    DetailLoginCallback(HotPlayDetailSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(boolean success) {
        if(success) {
            parent.activity.loadPage(parent.requestId);
        } else {
            parent.activity.onLoadError(parent.requestId);
        }
    }
}
