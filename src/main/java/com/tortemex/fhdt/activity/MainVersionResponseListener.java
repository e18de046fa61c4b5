/*
 * Handles the version-check reply. A code of 0 decodes a Version, and when its isCurrent is "2"
 * the update dialog is shown with the download url and key_new_version is saved as true. A
 * login-error code refreshes the token, and MainVersionRetryCallback runs checkVersion again after
 * a successful refresh. Any other outcome does nothing.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.Version;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;

class MainVersionResponseListener implements Response.Listener {
    final MainActivity activity;

    MainVersionResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);
            if (br == null) {
                return;
            }
            // The success test here is the literal 0 rather than FmApi.isSuccessCode, so only code
            // 0 reaches the Version decode.
            if (br.getCode() == 0) {
                Version version = GsonUtils.fromJson(br.getData().toString(), Version.class);
                if (version == null) {
                    return;
                }
                if (version.getIsCurrent().equals("2")) {
                    activity.showUpdateDialog(version.getDownloadurl());
                    SharedPrefs.getInstance().saveBoolean("key_new_version", true);
                }
            } else if (br != null && FmApi.isLoginErrorCode(br.getCode())) {
                // On a login error the token is refreshed and checkVersion runs again.
                FmApi.refreshToken(new MainVersionRetryCallback(this));
            }
        }
    }
}
