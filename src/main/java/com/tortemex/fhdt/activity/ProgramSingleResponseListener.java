/*
 * Handles one page of a program's audio list, in normal mode or "more" mode. It always hides the
 * loading view. On a success code the data goes to parseAudioList. On a login error the token is
 * refreshed through LoadCompleteListener. For other failures in "more" mode, pageIndex is stepped
 * back by one and load-more is ended.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.ToastUtils;

class ProgramSingleResponseListener implements Response.Listener {
    final ProgramDetailActivity activity;
    final String loadMode;

    ProgramSingleResponseListener(ProgramDetailActivity activity, String loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (activity.loadingView != null && activity.loadingView.getVisibility() != View.GONE)
            activity.loadingView.setVisibility(View.GONE);
        Log.d(ProgramDetailActivity.TAG, "getProgramSingle response is " + response);
        if (!TextUtils.isEmpty(response)) {
            // loadMode must not be null. For any nonempty body, "more" mode ends load-more here,
            // before the envelope is checked.
            if (loadMode.equals("more")) {
                activity.listView.onLoadMoreComplete();
            }
            FMHttpResponse fmHttpResponse = FmApi.parseFmResponse(response);
            if (fmHttpResponse != null) {
                int code = fmHttpResponse.getCode();
                if (FmApi.isSuccessCode(code)) {
                    activity.parseAudioList(fmHttpResponse.getData(), loadMode);
                } else if (FmApi.isLoginErrorCode(code)) {
                    // This branch leaves pageIndex as it is and does not end load-more again.
                    FmApi.refreshToken(new LoadCompleteListener(this));
                } else {
                    ToastUtils.showToastText(activity.getApplicationContext(), fmHttpResponse.getMsg());
                    if (loadMode.equals("more")) {
                        // Steps pageIndex back by one, for example from 3 to 2, because this page
                        // did not load.
                        activity.pageIndex--;
                        activity.listView.onLoadMoreComplete();
                    }
                }
            } else {
                if (loadMode.equals("more")) {
                    activity.pageIndex--;
                    activity.listView.onLoadMoreComplete();
                }
            }
        } else {
            if (loadMode.equals("more")) {
                activity.pageIndex--;
                activity.listView.onLoadMoreComplete();
            }
        }


    }
}
