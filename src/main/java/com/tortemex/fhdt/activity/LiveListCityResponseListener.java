/*
 * Handles the string reply of the city-list request. An empty body or a null envelope is ignored.
 * A success code passes the data's string form to parseCities, and a login-error code refreshes
 * the token through LiveListCityRetryCallback, which calls requestCityList after a successful
 * refresh. Any other code does nothing.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class LiveListCityResponseListener implements Response.Listener {
    final LiveListCityActivity activity;

    LiveListCityResponseListener(LiveListCityActivity activity) {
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
                    activity.parseCities(br.getData().toString());
                } else if (FmApi.isLoginErrorCode(code)) {
                    FmApi.refreshToken(new LiveListCityRetryCallback(this));
                }
            }
        }
    }
}
