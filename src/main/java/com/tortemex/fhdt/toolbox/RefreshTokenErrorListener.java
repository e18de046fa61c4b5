package com.tortemex.fhdt.toolbox;

import com.android.volley.VolleyError;

/**
 * A network or server failure of a token refresh reports false to the optional callback, as a
 * refused refresh does in RefreshTokenListener.
 */
final class RefreshTokenErrorListener implements com.android.volley.Response.ErrorListener {
    final CompletionCallback callback;

    RefreshTokenErrorListener(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            callback.onComplete(false);
        }
    }
}
