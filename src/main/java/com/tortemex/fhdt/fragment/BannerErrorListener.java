/*
 * A failed banner request posts message 2, which makes MainFragmentHandler reload the local cache
 * and show a network-error toast.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BannerErrorListener implements Response.ErrorListener {
    final MainFragment fragment;

    BannerErrorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.handler.sendEmptyMessage(2);
        error.printStackTrace();
    }
}
