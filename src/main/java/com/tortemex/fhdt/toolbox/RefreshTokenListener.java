/*
 * Handles a delivered reply to FmApi.refreshToken. It parses the text with GsonUtils; on code 0 it
 * saves the data field as the token under key_token in SharedPrefs, where signed requests read it,
 * and reports true to the optional callback. Any other outcome reports false.
 */
package com.tortemex.fhdt.toolbox;

import android.text.TextUtils;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.httpModel.RefreshTokenResponse;
import com.tortemex.mitaofm.android.R;

final class RefreshTokenListener implements com.android.volley.Response.Listener<String> {
    final CompletionCallback callback;

    RefreshTokenListener(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        onRefreshResponse(response);
    }



    public void onRefreshResponse(String response) {
        // An empty response reports false to the callback.
        if (!TextUtils.isEmpty(response)) {
            RefreshTokenResponse refreshTokenResponse = GsonUtils.fromJson(response, RefreshTokenResponse.class);
            // A null parse result or a nonzero code reports false and leaves the stored token
            // unchanged.
            if (refreshTokenResponse != null && refreshTokenResponse.getCode() == 0) {
                String token = refreshTokenResponse.getData();
                SharedPrefs.getInstance().saveString(FMApplication.getInstance().getString(R.string.key_token), token);
                if (callback != null) {
                    callback.onComplete(true);
                }
            } else if (callback != null) {
                callback.onComplete(false);
            }
        } else if (callback != null) {
            callback.onComplete(false);
        }
    }
}
