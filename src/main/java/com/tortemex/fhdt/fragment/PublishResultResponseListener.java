/*
 * Maps the publish-result reply onto handler messages. Only a parsed reply with code 0 sends 4. An
 * empty body, an unparseable reply or any other code, login errors included, sends 5, and the data
 * payload is never read.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class PublishResultResponseListener implements Response.Listener<String> {

    final PublishAudioFragment fragment;

    PublishResultResponseListener(PublishAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            final FMHttpResponse fmResponse = FmApi.parseFmResponse(response);
            if (fmResponse != null && fmResponse.getCode() == 0) {
                fragment.handler.sendEmptyMessage(4);
            } else {
                fragment.handler.sendEmptyMessage(5);
            }
        } else {
            fragment.handler.sendEmptyMessage(5);
        }

    }

}
