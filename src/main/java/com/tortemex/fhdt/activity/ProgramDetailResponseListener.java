/*
 * Handles the program detail response. A success code passes the payload string to
 * parseProgramData. A login error code refreshes the token, and LoginCompleteCallback then
 * requests the detail again. An empty body, an unparsable envelope or any other code ends here
 * with no feedback.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class ProgramDetailResponseListener implements Response.Listener {

    final ProgramDetailActivity activity;

    ProgramDetailResponseListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);

    }

    public void handleResponse(String response) {
        Log.d(ProgramDetailActivity.TAG, "onResponse, response = " + response);
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = FmApi.parseFmResponse(response);
            if (fmHttpResponse != null) {
                int code = fmHttpResponse.getCode();
                if (FmApi.isSuccessCode(code)) {
                    // The payload is turned into a string with toString, so the activity parses it
                    // as text.
                    Log.d(ProgramDetailActivity.TAG, "br.getData().toString() = " + fmHttpResponse.getData().toString());
                    activity.parseProgramData(fmHttpResponse.getData().toString());
                } else if (FmApi.isLoginErrorCode(code)) {
                    FmApi.refreshToken(new LoginCompleteCallback(this));
                }

            }
        }

    }
}
