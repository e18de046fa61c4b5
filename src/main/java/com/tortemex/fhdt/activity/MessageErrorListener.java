/*
 * Volley error handler for the message list request. It ends the activity's loading state first,
 * then shows a toast describing the VolleyError.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class MessageErrorListener implements Response.ErrorListener {
    final MessageActivity activity;

    MessageErrorListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onRequestFinished();
        ToastUtils.showVolleyErrorToast(error);
    }
}
