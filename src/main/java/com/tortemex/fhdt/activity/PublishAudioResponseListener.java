/*
 * Turns a published audio list response into a handler message. A zero code whose data parses to a
 * PublishAudioList is shown on the activity and followed by message 1. A login-error code sends
 * message 3. Every other outcome, including an empty body or data that fails to parse, sends
 * message 2.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.PublishAudioList;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

class PublishAudioResponseListener implements Response.Listener<String> {
    final PublishAudioActivity activity;

    PublishAudioResponseListener(PublishAudioActivity publishAudioActivity) {
        activity = publishAudioActivity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse frp = FmApi.parseFmResponse(response);
            // Success here means a code of exactly 0, tested directly rather than through
            // FmApi.isSuccessCode.
            if (frp != null && frp.getCode() == 0) {
                PublishAudioList list = GsonUtils.fromJson(frp.getData().toString(),
                        PublishAudioList.class);
                if (list != null) {
                    // showData runs before message 1 is posted, so the list is in place before the
                    // handler updates the load state.
                    activity.showData(list);
                    activity.loadHandler.sendEmptyMessage(1);
                } else {
                    activity.loadHandler.sendEmptyMessage(2);
                }
            } else if (frp != null && FmApi.isLoginErrorCode(frp.getCode())) {
                activity.loadHandler.sendEmptyMessage(3);
            } else {
                activity.loadHandler.sendEmptyMessage(2);
            }
        } else {
            activity.loadHandler.sendEmptyMessage(2);
        }
    }
}
