/*
 * Handles a specials list response for one category. On a success code it logs the data, ends any
 * load-more and passes the data string to parseSpecials. A login-error code refreshes the token,
 * and SpecialRetryCallback then reloads or undoes the load-more. Any other code, an unparsable
 * body or an empty one steps page back one and ends the list's loading state, but only for the
 * more category.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class SpecialResponseListener implements Response.Listener<String> {
    final SpecialActivity activity;
    final String category;

    SpecialResponseListener(SpecialActivity activity, String category) {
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
                    Log.d(SpecialActivity.logTag, "br.getData().toString() = " + br.getData().toString());
                    if (category.equals("more")) {
                        activity.listView.onLoadMoreComplete();
                    }
                    activity.parseSpecials(br.getData().toString(), category);
                } else {
                    if (FmApi.isLoginErrorCode(code)) {
                        // Load-more cleanup is left to the retry callback, which does it only when
                        // the refresh fails.
                        FmApi.refreshToken(new SpecialRetryCallback(this));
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
