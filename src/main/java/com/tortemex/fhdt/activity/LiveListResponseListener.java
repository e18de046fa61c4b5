/*
 * Handles the reply of a live-list request of the given type. On a success code the data's string
 * form and the type go to parseLiveList. On a login-error code the token is refreshed and
 * LiveListRetryCallback reloads the same type. Every other outcome, whether an empty body, a null
 * envelope or another code, ends in the same rollback when type is "more".
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class LiveListResponseListener implements Response.Listener {
    final LiveListActivity activity;
    final String type;

    LiveListResponseListener(LiveListActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);
            if (br != null) {
                int code = br.getCode();
                if (FmApi.isSuccessCode(code)) {
                    activity.parseLiveList(br.getData().toString(), type);
                } else if (FmApi.isLoginErrorCode(code)) {
                    FmApi.refreshToken(new LiveListRetryCallback(this));
                } else {
                    // Rollback for a failed "more" load: page is decremented and load-more is
                    // ended, so the list does not stay waiting; other types do nothing here.
                    if ("more".equals(type)) {
                        activity.page--;
                        activity.listView.onLoadMoreComplete();
                    }
                }
            } else {
                if ("more".equals(type)) {
                    activity.page--;
                    activity.listView.onLoadMoreComplete();
                }
            }
        } else {
            if ("more".equals(type)) {
                activity.page--;
                activity.listView.onLoadMoreComplete();
            }
        }
    }
}
