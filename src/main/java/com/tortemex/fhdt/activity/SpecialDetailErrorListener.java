/*
 * Network error handler for detail loads. For a load-more request it steps the activity's page
 * back by one and ends the list's load-more state. For every category it then shows a toast built
 * from the Volley error.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class SpecialDetailErrorListener implements Response.ErrorListener {
    final SpecialDetailActivity activity;
    final String category;

    SpecialDetailErrorListener(SpecialDetailActivity activity, String category) {
        super();
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (category.equals("more")) {
            activity.page--;
            activity.listView.onLoadMoreComplete();
        }

        ToastUtils.showVolleyErrorToast(error);
    }
}
