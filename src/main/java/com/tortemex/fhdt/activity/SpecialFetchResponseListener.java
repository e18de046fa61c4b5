/*
 * Parses a special's response for BatchDownloadActivity and signals the result through its
 * handler: message 1 once the special's audios are appended, 3 on a login error so the token is
 * refreshed, and 2 with a network error toast for an empty body, an unparseable reply, any other
 * code or null data.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Special;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.ToastUtils;

class SpecialFetchResponseListener implements Response.Listener<String> {

    final BatchDownloadActivity activity;

    SpecialFetchResponseListener(BatchDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleSpecialResponse(response);
    }

    public void handleSpecialResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmHttpResponse = FmApi.parseFmResponse(response);
            // Code 0 is the only success; a null parse result falls through to the login check and
            // is treated as a plain failure.
            if (fmHttpResponse != null && fmHttpResponse.getCode() == 0) {
                Special specialFm = GsonUtils.fromJson(fmHttpResponse.getData().toString(), Special.class);
                if (specialFm != null) {
                    // Appending before message 1 is sent lets onLoadFinished work on the updated
                    // list.
                    activity.appendSpecialAudios(specialFm);
                    activity.handler.sendEmptyMessage(1);
                } else {
                    activity.handler.sendEmptyMessage(2);
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                }
            } else {
                if (fmHttpResponse != null && FmApi.isLoginErrorCode(fmHttpResponse.getCode())) {
                    activity.handler.sendEmptyMessage(3);
                } else {
                    activity.handler.sendEmptyMessage(2);
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                }

            }
        } else {
            activity.handler.sendEmptyMessage(2);
            ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
        }
    }
}
