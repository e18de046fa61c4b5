/*
 * Handles a string reply and, on a success code, passes the data's string form to
 * LiveListActivity.matchProvinceCity. On a login-error code it refreshes the token through
 * LiveListDataRetryCallback, which calls requestCityList after a successful refresh instead of
 * repeating this request. Empty bodies, a null envelope and any other code are ignored.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class LiveListDataListener implements Response.Listener {
    final LiveListActivity activity;

    LiveListDataListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);
            if (br != null) {
                int code = br.getCode();
                if (FmApi.isSuccessCode(code)) {
                    Log.d(activity.TAG, "br.getData().toString() = " + br.getData().toString());
                    activity.matchProvinceCity(br.getData().toString());
                } else if (FmApi.isLoginErrorCode(code)) {
                    FmApi.refreshToken(new LiveListDataRetryCallback(this));
                }
            }
        }
    }
}
