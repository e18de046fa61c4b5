/*
 * On a network error from the publish-result request, posts empty message 5 to the fragment's
 * handler, the code PublishResultResponseListener also uses on failure, then prints the trace.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishResultErrorListener implements Response.ErrorListener {

    final PublishAudioFragment fragment;

    PublishResultErrorListener(PublishAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.handler.sendEmptyMessage(5);
        error.printStackTrace();
    }
}
