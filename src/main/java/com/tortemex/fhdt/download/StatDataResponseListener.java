/*
 * Handles the server reply to a batched stat upload. It parses the reply and, when the code is
 * both not a success and a login error, asks FmApi to refresh the token. The refresh callback then
 * resends the same list through DownloadManager.sendStatData.
 */
package com.tortemex.fhdt.download;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

import java.util.List;

final class StatDataResponseListener implements Response.Listener<String> {
    final List statDataList;

    StatDataResponseListener(List statDataList) {
        this.statDataList = statDataList;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        FMHttpResponse FMResponse = FmApi.parseFmResponse(response);
        // A null parse result, or any other failure code, is dropped without a retry.
        if (FMResponse != null && !FmApi.isSuccessCode(FMResponse.getCode()) && FmApi.isLoginErrorCode(FMResponse.getCode())) {
            FmApi.refreshToken(new StatDataCompleteCallback(this));
        }
    }
}
