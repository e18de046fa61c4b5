/*
 * On a network error for the published audio list, posts message 2, which the handler treats as a
 * failed load, and prints the stack trace.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishAudioErrorListener implements Response.ErrorListener {
    final PublishAudioActivity activity;

    PublishAudioErrorListener(PublishAudioActivity publishAudioActivity) {
        activity = publishAudioActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadHandler.sendEmptyMessage(2);
        error.printStackTrace();
    }
}
