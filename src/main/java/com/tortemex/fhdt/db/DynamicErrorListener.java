package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that prints the error but causes no other side effects.
 * 请求错误回调类，仅输出错误日志，无其他影响。
 */
final class DynamicErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs the error. The update flag keeps its value and nothing retries.
        error.printStackTrace();
    }
}
