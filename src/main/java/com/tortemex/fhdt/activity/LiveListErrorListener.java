/*
 * Network error handler for live-list requests; type says which kind of load failed.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class LiveListErrorListener implements Response.ErrorListener {
    final LiveListActivity activity;
    final String type;

    LiveListErrorListener(LiveListActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // For a "more" load, page is decremented and the list's load-more state is ended before
        // the toast; every other type only shows the toast.
        if ("more".equals(type)) {
            activity.page--;
            activity.listView.onLoadMoreComplete();
        }
        ToastUtils.showVolleyErrorToast(error);
    }
}
