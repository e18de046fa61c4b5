/*
 * On a network failure for a detail-page request, shows the Volley error as a toast, then reports
 * a load error to the activity for this request id.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class HotPlayDetailErrorListener implements Response.ErrorListener {

    final HotPlayDetailActivity activity;
    final String requestId;

    HotPlayDetailErrorListener(HotPlayDetailActivity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showVolleyErrorToast(volleyError);
        activity.onLoadError(requestId);
    }
}
