/*
 * Handles a category request's reply on the fragment by hiding the loading view first, whatever
 * the reply. Only a non-empty body that parses with a success code goes on to be cached, parsed
 * into categories and marked as loaded. Any other reply leaves dataLoaded as it was.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class CategoryResponseListener implements Response.Listener<String> {

    final CategoryFragment fragment;

    CategoryResponseListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        fragment.loadingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(response)) {
            final FMHttpResponse fmResponse = FmApi.parseFmResponse(response);
            if (fmResponse != null && FmApi.isSuccessCode(fmResponse.getCode())) {
                // The cache is written before parsing, so the stored copy exists even if
                // parseCategories throws.
                fragment.saveCache(fmResponse.getData().toString());
                fragment.parseCategories(fmResponse.getData().toString());
                fragment.dataLoaded = true;
            }
        }

    }

}
