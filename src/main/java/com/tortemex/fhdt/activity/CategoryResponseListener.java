/*
 * Handles a Volley string response for CategorySecondActivity by parsing it with FmApi. Only a
 * non-empty body that parses and carries a success code has its data passed on to parseCategories.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class CategoryResponseListener implements Response.Listener<String> {
    CategoryResponseListener(CategorySecondActivity a) {
        this.activity = a;
    }

    @Override
    public void onResponse(String response) {
        this.handleResponse(response);
    }

    public void handleResponse(String response) {
        FMHttpResponse br;
        // The short-circuit order matters: br is assigned only for a non-empty body and is checked
        // for null before its code is read. Any failure returns silently.
        if ((TextUtils.isEmpty(response))
                || ((br = FmApi.parseFmResponse(response)) == null)
                || !FmApi.isSuccessCode(br.getCode())) {
            return;
        }
        Log.d(CategorySecondActivity.logTag, "br.getData().toString() = " + br.getData().toString());
        this.activity.parseCategories(br.getData().toString());
    }

    final CategorySecondActivity activity;
}
