/*
 * Handles the hot-ranking reply. A success code passes the data string to the activity's
 * parseHotPlay. A login-error code starts a token refresh whose callback requests the list again.
 * An empty or unparsable reply, or any other code, ends without notifying the activity.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

/**
 * 热播排行请求侦听器
 */
class HotPlayRequestCallback implements Response.Listener<String> {

    /**
     * HotPlayLoginCallback reaches this activity through this listener to rerun requestHotPlay.
     */
    final HotPlayActivity activity;

    HotPlayRequestCallback(HotPlayActivity activity) {
        this.activity = activity;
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
                    Log.d(HotPlayActivity.TAG, "br.getData().toString() = " + br.getData().toString());
                    activity.parseHotPlay(br.getData().toString());
                } else if(FmApi.isLoginErrorCode(code)) {
                    // After a successful refresh, HotPlayLoginCallback calls
                    // requestHotPlay.
                    FmApi.refreshToken(new HotPlayLoginCallback(this));
                }
            }
        }
    }
}
