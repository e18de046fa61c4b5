/*
 * Handles the server reply to a single demand-audio stat upload. It parses the reply and, when the
 * code is both not a success and a login error, asks FmApi to refresh the token. The refresh
 * callback then resends the stat for the same audio.
 */
package com.tortemex.fhdt.download;

import com.android.volley.Response;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

final class DemandAudioResponseListener implements Response.Listener<String> {
    final DemandAudio audio;

    DemandAudioResponseListener(DemandAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        FMHttpResponse FMResponse = FmApi.parseFmResponse(response);
        // A null parse result, or a failure that is not a login error, is dropped without a retry.
        if (FMResponse != null && !FmApi.isSuccessCode(FMResponse.getCode()) && FmApi.isLoginErrorCode(FMResponse.getCode())) {
            FmApi.refreshToken(new DemandAudioCompleteCallback(this));
        }
    }
}
