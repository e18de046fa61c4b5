/*
 * Handles the album detail HTTP response. A non-empty body is parsed into an FMHttpResponse. A
 * success code passes the data's string form to the activity for display, and a login-error code
 * starts a token refresh whose callback asks for the detail again. Empty bodies, unparsable
 * responses and other codes are dropped with no feedback.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;

/**
 * 专辑详情
 *
 */
class BookDetailResponseListener implements com.android.volley.Response.Listener<String> {
    final ProgramDetailBookActivity activity;

    BookDetailResponseListener(ProgramDetailBookActivity programDetailActivity) {
        activity = programDetailActivity;
    }

    @Override
    public void onResponse(String result) {
        handleResponse(result);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);
            if (br != null) {
                int code = br.getCode();
                if (FmApi.isSuccessCode(code)) {
                    // getData must be non-null on a success code, since toString is called on it
                    // here and again on the next line.
                    Log.d(ProgramDetailBookActivity.TAG, "br.getData().toString() = " + br.getData().toString());
                    activity.parseDataAndDisplay(br.getData().toString());

                } else if (FmApi.isLoginErrorCode(code)) {
                    // A login error refreshes the token. If the refresh succeeds, the retry
                    // listener calls requestProgramDetail on the activity.
                    CompletionCallback retryListener = new ProgramDetailRetryListener(this);
                    FmApi.refreshToken(retryListener);
                }
            }
        }
    }

}
