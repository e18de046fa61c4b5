/*
 * Volley failure handler for recommend requests. A failed "more" request steps activity.page back
 * by one, then the load state is refreshed and an error toast is shown.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class RecommendErrorListener implements Response.ErrorListener {
    final RecommendActivity activity;

    RecommendErrorListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.requestType.equals("more")) {
            activity.page--;
        }
        activity.updateLoadState();
        error.printStackTrace();
        ToastUtils.showVolleyErrorToast(error);
    }
}
