/*
 * Handles the server reply to a favorites request. A success code sets the subscribe new-update
 * flag from the returned data. A login error refreshes the token and then re-sends the stored
 * favorites through FavoriteRetryCallback.
 */
package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

import java.util.List;

final class FavoriteStatusListener implements Response.Listener<String> {

    final java.util.List favorites;

    FavoriteStatusListener(List favs) {
        favorites = favs;
    }

    @Override
    public void onResponse(String content) {
        handleFavoriteResponse(content);
    }

    public void handleFavoriteResponse(String content) {
        FMHttpResponse fmResponse = FmApi.parseFmResponse(content);
        if (fmResponse != null) {
            if (FmApi.isSuccessCode(fmResponse.getCode())) {
                // Data equal to 1 sets true and any other number sets false; getAsInt throws if
                // the data is not a single number.
                if (fmResponse.getData().getAsInt() == 1) {
                    SubscribeManager.setSubscribeNewUpdate(true);
                } else {
                    SubscribeManager.setSubscribeNewUpdate(false);
                }

            } else if (FmApi.isLoginErrorCode(fmResponse.getCode())) {
                FmApi.refreshToken(new FavoriteRetryCallback(this));
            }
        }
    }
}
