/*
 * Handles the local-card response. A non-empty body with code 0 whose data parses as a card list
 * is stored under "main_local_card" and reported with message 5, which makes the handler call
 * loadCards. A login error code posts 7 for a token refresh. Empty bodies, other codes and
 * unparsable data post 6, which shows a network-error toast.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;

class MainCardResponseListener implements Response.Listener {
    final MainFragment fragment;

    MainCardResponseListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmResponse = FmApi.parseFmResponse(response);
            if (fmResponse != null && fmResponse.getCode() == 0) {
                Type type = new MainCardListToken(this).getType();
                // The parsed list serves only as a check; the raw data string is what gets saved.
                ArrayList list = GsonUtils.fromJsonList(fmResponse.getData().toString(), type);
                if (list != null) {
                    SharedPrefs.getInstance().saveString("main_local_card", fmResponse.getData().toString());
                    this.fragment.handler.sendEmptyMessage(5);
                } else {
                    this.fragment.handler.sendEmptyMessage(6);
                }
            } else if (fmResponse != null && FmApi.isLoginErrorCode(fmResponse.getCode())) {
                this.fragment.handler.sendEmptyMessage(7);
            } else {
                this.fragment.handler.sendEmptyMessage(6);
            }
        } else {
            this.fragment.handler.sendEmptyMessage(6);
        }
    }
}
