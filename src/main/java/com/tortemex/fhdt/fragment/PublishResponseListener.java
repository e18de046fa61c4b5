/*
 * Turns the publish request's reply into handler messages for PublishAudioFragment. Only code 0
 * counts as success here: its data is read by Gson as a Publish, passed to handleResult, and
 * followed by message 1. A login error code sends 3. An empty body, an unparsed reply, any other
 * code or a null Publish each send 2.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.Publish;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

class PublishResponseListener implements Response.Listener<String> {

    final PublishAudioFragment fragment;

    PublishResponseListener(PublishAudioFragment fragment) {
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
                Publish tmpPublish = GsonUtils.fromJson(fmResponse.getData().toString(), Publish.class);
                if (tmpPublish != null) {
                    // handleResult is called before message 1 is queued, so its work is done
                    // before the handler sees 1.
                    fragment.handleResult(tmpPublish);
                    fragment.handler.sendEmptyMessage(1);
                } else {
                    fragment.handler.sendEmptyMessage(2);
                }
            } else if (fmResponse != null && FmApi.isLoginErrorCode(fmResponse.getCode())) {
                fragment.handler.sendEmptyMessage(3);
            } else {
                fragment.handler.sendEmptyMessage(2);
            }
        } else {
            fragment.handler.sendEmptyMessage(2);
        }

    }
}
