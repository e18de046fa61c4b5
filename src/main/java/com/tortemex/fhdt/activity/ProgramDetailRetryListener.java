/*
 * Callback for a token refresh started by the album detail listener. A successful refresh requests
 * the program detail again; a failed one does nothing.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

/**
 * 重试 token 失效
 *
 */
class ProgramDetailRetryListener implements CompletionCallback {
    final BookDetailResponseListener parent;

    ProgramDetailRetryListener(BookDetailResponseListener parent_) {
        parent = parent_;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        if (isSuccess) {
            parent.activity.requestProgramDetail();
        }
    }
}
