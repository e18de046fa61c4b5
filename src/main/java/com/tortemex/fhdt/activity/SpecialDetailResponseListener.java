/*
 * Handles a special detail response for one category. A parsed response with a success code ends
 * any load-more and passes the data string to parseDetail. A login-error code refreshes the token,
 * and DetailRetryCallback then repeats the load or undoes the load-more. Every other outcome,
 * including an empty or unparsable body, only undoes a load-more by stepping page back one and
 * ending the list's loading state.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class SpecialDetailResponseListener implements Response.Listener<String> {
    final SpecialDetailActivity activity;
    final String category;

    SpecialDetailResponseListener(SpecialDetailActivity activity, String category) {
        super();
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // TextUtils.isEmpty treats both null and "" as an empty body.
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);
            if (br != null) {
                int code = br.getCode();
                if (FmApi.isSuccessCode(code)) {
                    if (category.equals("more")) {
                        activity.listView.onLoadMoreComplete();
                    }
                    activity.parseDetail(br.getData().toString(), category);
                } else {
                    if (FmApi.isLoginErrorCode(code)) {
                        // No load-more cleanup happens here; the retry callback does it if the
                        // refresh fails.
                        FmApi.refreshToken(new DetailRetryCallback(this));
                    } else {
                        if (category.equals("more")) {
                            activity.page--;
                            activity.listView.onLoadMoreComplete();
                        }
                    }
                }
            } else {
                if (category.equals("more")) {
                    activity.page--;
                    activity.listView.onLoadMoreComplete();
                }
            }
        } else {
            if (category.equals("more")) {
                activity.page--;
                activity.listView.onLoadMoreComplete();
            }
        }
    }
}
