/*
 * Maps request failures to handler messages. A NoConnectionError posts -1001, which shows a
 * no-connection toast, and any other error posts 4, which shows a network-error toast. Both
 * messages update the loading state.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainErrorListener implements Response.ErrorListener {
    final MainFragment fragment;

    MainErrorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof NoConnectionError) {
            this.fragment.handler.sendEmptyMessage(-1001);
        } else {
            this.fragment.handler.sendEmptyMessage(4);
            error.printStackTrace();
        }
    }
}
