/*
 * Routes a detail-page reply by outcome. A parsed success passes the data string and the request
 * id to the activity. A login-error code refreshes the token through DetailLoginCallback, which
 * then reloads or fails the same request. An empty reply, an unparsable reply or any other code
 * reports a load error.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

/**
 * 热播排行详情页请求侦听器
 */
class HotPlayDetailSuccessListener implements Response.Listener<String> {

    final HotPlayDetailActivity activity;
    /**
     * Kept so that the reload after a token refresh targets the same page.
     */
    final String requestId;

    HotPlayDetailSuccessListener(HotPlayDetailActivity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);
            if (br != null) {
                int code = br.getCode();
                if (FmApi.isSuccessCode(code)) {
                    activity.handleResponse(br.getData().toString(), requestId);
                } else if(FmApi.isLoginErrorCode(code)) {
                    FmApi.refreshToken(new DetailLoginCallback(this));
                } else {
                    activity.onLoadError(requestId);
                }
            } else {
                activity.onLoadError(requestId);
            }
        } else {
            activity.onLoadError(requestId);
        }
    }
}
