/*
 * Handles the hot key response. On a success code it passes the data as a string to
 * activity.parseHotKeys; on a login error it refreshes the token, and SearchLoginCallback then
 * asks for the hot keys again. Empty bodies, unparseable envelopes and other codes are dropped
 * without any feedback.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

/**
 * 搜索返回监听
 */
class SearchResponseListener implements Response.Listener {
    final SearchActivity activity;

    SearchResponseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String java) {
        if (!TextUtils.isEmpty(java)) {
            FMHttpResponse br = FmApi.parseFmResponse(java);
            if (null != br) {
                int code = br.getCode();
                if (FmApi.isSuccessCode(code)) {
                    // getData must not be null on success, since toString is called on it here and
                    // again for parseHotKeys.
                    Log.d(SearchActivity.TAG, "br.getData().toString() = " + br.getData().toString());
                    activity.parseHotKeys(br.getData().toString());
                } else if (FmApi.isLoginErrorCode(code)) {
                    FmApi.refreshToken(new SearchLoginCallback(this));
                }
            }
        }
    }
}
