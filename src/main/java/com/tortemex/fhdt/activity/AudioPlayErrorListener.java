package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Any network error shows a fixed network-error message as a toast; the error itself is
 * not inspected.
 */
class AudioPlayErrorListener implements Response.ErrorListener {

    final AudioPlayActivity activity;

    AudioPlayErrorListener(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast("网络异常");
    }
}
