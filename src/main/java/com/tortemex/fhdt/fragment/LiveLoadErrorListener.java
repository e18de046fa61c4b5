/*
 * When a live-list request fails, a "more" load decrements page and ends the list's load-more
 * state, so a retry asks for the same page. Every error shows a Volley error toast.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class LiveLoadErrorListener implements Response.ErrorListener {
    final LiveListFragment fragment;
    final String loadType;

    LiveLoadErrorListener(LiveListFragment fragment, String loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if ("more".equals(loadType)) {
            fragment.page--;
            fragment.listView.onLoadMoreComplete();
        }
        ToastUtils.showVolleyErrorToast(error);
    }
}
