/*
 * After a token refresh, requests the hot-ranking data again on success; on failure it does
 * nothing further.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * Token重新获取完成
 */
class HotPlayLoginCallback implements CompletionCallback {

    final HotPlayRequestCallback parent;

    HotPlayLoginCallback(HotPlayRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            parent.activity.requestHotPlay();
        }
    }
}
