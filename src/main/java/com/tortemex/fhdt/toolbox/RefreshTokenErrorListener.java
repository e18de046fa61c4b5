package com.tortemex.fhdt.toolbox;

import com.android.volley.VolleyError;

/**
 * Network failure of a token refresh is swallowed here. Callers waiting on CompletionCallback get
 * no notification.
 */
final class RefreshTokenErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // 刷新失败时不做处理
    }
}
