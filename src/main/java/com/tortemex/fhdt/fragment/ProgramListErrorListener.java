/*
 * Handles a network error for ProgramListFragment. A "more" load steps page back one and ends the
 * load-more state. showContent is then called for every load type before the Volley error toast is
 * shown.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgramListErrorListener implements Response.ErrorListener {

    final ProgramListFragment fragment;
    final String loadType;

    ProgramListErrorListener(ProgramListFragment fragment, String loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if ("more".equals(loadType)) {
            fragment.page--;
            fragment.listView.onLoadMoreComplete();
        }
        fragment.showContent(loadType);
        com.tortemex.fhdt.toolbox.ToastUtils.showVolleyErrorToast(error);
    }
}
