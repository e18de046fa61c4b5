/*
 * Handles a failed version-check request by showing the generic network-error toast through the
 * application instance and printing the Volley error's stack trace.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.ToastUtils;

class VersionErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    VersionErrorListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
        error.printStackTrace();
    }
}
