/*
 * Processes a ProgramListFragment reply. On a success code it passes the data string to
 * parseResult, shows the content and sets isLoaded. On a login error code it refreshes the token,
 * and ProgramListRetryCallback reloads with the same loadType. Every other outcome rolls back a
 * "more" load, stepping page back and closing load-more, and still calls showContent.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class ProgramListResponseListener implements Response.Listener<String> {

    final ProgramListFragment fragment;
    final String loadType;

    ProgramListResponseListener(ProgramListFragment fragment, String loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            final FMHttpResponse fmResponse = FmApi.parseFmResponse(response);
            if (fmResponse != null) {
                final int returnCode = fmResponse.getCode();
                // On a login error code showContent is held back; ProgramListRetryCallback either
                // reloads or calls it after a failed refresh.
                if (FmApi.isSuccessCode(returnCode)) {
                    fragment.parseResult(fmResponse.getData().toString(), loadType);
                    fragment.showContent(loadType);
                    // isLoaded is set last, only after parsing and showing returned without
                    // throwing.
                    fragment.isLoaded = true;
                } else if (FmApi.isLoginErrorCode(returnCode)) {
                    // refresh the login, then repeat the request
                    FmApi.refreshToken(new ProgramListRetryCallback(this));
                } else {
                    if ("more".equals(loadType)) {
                        fragment.page--;
                        fragment.listView.onLoadMoreComplete();
                    }
                    fragment.showContent(loadType);
                }
            } else {
                if ("more".equals(loadType)) {
                    fragment.page--;
                    fragment.listView.onLoadMoreComplete();
                }
                fragment.showContent(loadType);
            }
        } else {
            // TextUtils.isEmpty also treats a null body as empty.
            if ("more".equals(loadType)) {
                fragment.page--;
                fragment.listView.onLoadMoreComplete();
            }
            fragment.showContent(loadType);
        }
    }
}
