/*
 * On a network error from the publish request, posts empty message 2 to the fragment's handler,
 * the code PublishResponseListener also sends on failure, then prints the trace.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishErrorListener implements Response.ErrorListener {

    final PublishAudioFragment fragment;

    PublishErrorListener(PublishAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.handler.sendEmptyMessage(2);
        error.printStackTrace();
    }
}
