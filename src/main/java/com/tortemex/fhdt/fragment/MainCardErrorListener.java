/*
 * A failed local-card request posts message 6, which makes the handler update the loading state
 * and show a network-error toast; the stack trace is then printed.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainCardErrorListener implements Response.ErrorListener {
    final MainFragment fragment;

    MainCardErrorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.handler.sendEmptyMessage(6);
        error.printStackTrace();
    }
}
