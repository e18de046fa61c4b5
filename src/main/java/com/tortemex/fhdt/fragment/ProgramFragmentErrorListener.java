/*
 * Handles a network error for a ProgramFragment search. For a "more" load it steps page back by
 * one and ends the list's load-more state, so the same page can be asked for again. It then shows
 * a toast for the Volley error.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgramFragmentErrorListener implements Response.ErrorListener {

    final ProgramFragment fragment;
    final String loadType;

    ProgramFragmentErrorListener(ProgramFragment fragment, String loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if ("more".equals(loadType)) {
            fragment.page--;
            fragment.listView.onLoadMoreComplete();
        }
        com.tortemex.fhdt.toolbox.ToastUtils.showVolleyErrorToast(error);
    }
}
