/*
 * When a program audio-list request fails, shows a toast for the Volley error and sends message 2,
 * which BatchDownloadHandler treats as a failed load. For a 'more' request, that also rolls the
 * page back by one.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class AudioListFetchErrorListener implements Response.ErrorListener {
    final BatchDownloadActivity activity;


    AudioListFetchErrorListener(BatchDownloadActivity batchDownloadActivity) {
        this.activity = batchDownloadActivity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showVolleyErrorToast(error);
        activity.handler.sendEmptyMessage(2);
        error.printStackTrace();
    }

}
