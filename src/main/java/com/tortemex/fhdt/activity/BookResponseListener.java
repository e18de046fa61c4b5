/*
 * Handles one page of the episode list. The data from a successful response is cached under the
 * activity's current page and then displayed. A login-error code refreshes the token, and on
 * success BookRetryListener requests the episodes again. Empty or unparsable bodies and other
 * codes are ignored.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;

/**
 * 节目列表
 * 
 * 
 * 
 */
class BookResponseListener implements Response.Listener<String> {

    final ProgramDetailBookActivity activity;

    BookResponseListener(ProgramDetailBookActivity programDetailActivity) {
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
                    Log.d(ProgramDetailBookActivity.TAG, "br.getData().toString() = "
                            + br.getData().toString());
                    // The cache key is read when the response arrives, so currentPage must still
                    // name the page that was requested.
                    activity.responseCache.put(activity.currentPage, br.getData());
                    activity.parseDataAndDisplaySingle(br.getData());
                } else if (FmApi.isLoginErrorCode(code)) {
                    CompletionCallback retryListener = new BookRetryListener(this);
                    FmApi.refreshToken(retryListener);
                }
            }
        }
    }
}
