/*
 * Handles a recommend response body. It parses the envelope with FmApi, and on code 0 decodes the
 * data into a RecommendCard and hands it to activity.bindCards before updateLoadState. Every other
 * failure path (empty body, unparseable envelope, null or undecodable data, other codes) steps
 * page back for a "more" request, refreshes the load state and shows a network error toast. A
 * login error code instead refreshes the token with the activity, skipping updateLoadState and the
 * toast.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.RecommendCard;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.ToastUtils;

class RecommendResponseListener implements Response.Listener {
    final RecommendActivity activity;

    RecommendResponseListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // The listener is raw, so the body arrives as Object and must be a String for this cast.
        handleResponse((String) obj);
    }

    public void handleResponse(String java) {
        if (!TextUtils.isEmpty(java)) {
            FMHttpResponse br = FmApi.parseFmResponse(java);
            if (br != null && br.getCode() == 0) {
                // The data object is turned back into text with toString and parsed again by Gson
                // into RecommendCard. Null data counts as a failure.
                RecommendCard pg = br.getData() == null ? null : GsonUtils.fromJson(br.getData()
                        .toString(), RecommendCard.class);
                if (pg != null) {
                    activity.bindCards(pg);
                    activity.updateLoadState();
                } else {
                    if (activity.requestType.equals("more")) {
                        activity.page--;
                    }
                    activity.updateLoadState();
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                }
            } else if (br != null && FmApi.isLoginErrorCode(br.getCode())) {
                // On a login error the token is refreshed. A "more" request steps page back, so
                // the retry after the refresh asks for the same page.
                if (activity.requestType.equals("more")) {
                    activity.page--;
                }
                FmApi.refreshToken(activity);
            } else {
                if (activity.requestType.equals("more")) {
                    activity.page--;
                }
                activity.updateLoadState();
                ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
            }
        } else {
            if (activity.requestType.equals("more")) {
                activity.page--;
            }
            activity.updateLoadState();
            ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
        }
    }
}
