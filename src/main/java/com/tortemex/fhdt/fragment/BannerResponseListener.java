/*
 * Parses the banner response body. A non-empty string whose parsed code is 0 and whose data
 * deserializes to a list is cached in SharedPrefs under "main_banner" and reported with message 1;
 * every other outcome sends message 2. Both messages make the handler reload from the cache, so
 * the banners shown come from the stored copy.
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

class BannerResponseListener implements Response.Listener {
    final MainFragment fragment;

    BannerResponseListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the body over as an Object, and it is cast to a String here.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse fmResponse = FmApi.parseFmResponse(response);
            if (fmResponse != null && fmResponse.getCode() == 0) {
                Type type = new BannerListTypeToken(this).getType();
                ArrayList list = GsonUtils.fromJsonList(fmResponse.getData().toString(), type);
                if (list != null) {
                    // What gets saved is the raw data JSON, not the parsed list.
                    SharedPrefs.getInstance().saveString("main_banner", fmResponse.getData().toString());
                    this.fragment.handler.sendEmptyMessage(1);
                } else {
                    this.fragment.handler.sendEmptyMessage(2);
                }
            } else {
                this.fragment.handler.sendEmptyMessage(2);
            }
        } else {
            this.fragment.handler.sendEmptyMessage(2);
        }
    }
}
