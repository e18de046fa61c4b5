package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that prints the error and takes no recovery action.
 * 请求错误回调类，仅输出错误信息，无其他影响。
 */
final class DynamicFetchErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs the error. The program list is not fetched again and no update thread starts.
        error.printStackTrace();
    }

}
