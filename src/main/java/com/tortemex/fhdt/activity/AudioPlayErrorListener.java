package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any network error sends a fixed network-error message to copyToClipboard; the error itself is
 * not inspected.
 */
class AudioPlayErrorListener implements Response.ErrorListener {

    final AudioPlayActivity activity;

    AudioPlayErrorListener(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.copyToClipboard("网络异常");
    }
}
