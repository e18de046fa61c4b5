/*
 * Handles the version-check response for the settings screen. A body with code 0 is parsed into a
 * Version, and its isCurrent value picks the outcome. Other codes trigger a token refresh that
 * reruns checkUpdate, or show the server's message. A network-error toast covers every remaining
 * case, including empty or unparsable bodies.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Version;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

/**
 * 版本信息
 **/
class VersionResponseListener implements Response.Listener<String> {
    final SettingActivity activity;

    VersionResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse br = FmApi.parseFmResponse(response);
            // Only code 0 counts as success here, unlike the list listeners, which use
            // FmApi.isSuccessCode.
            if (br != null && br.getCode() == 0) {
                Version version = GsonUtils.fromJson(br.getData().toString(), Version.class);
                if (version != null) {
                    // "1" shows the up-to-date toast and "2" offers the update. Any other value,
                    // like a null Version, gets the network-error toast.
                    if (version.getIsCurrent().equals("1")) {
                        ToastUtils.showToast(FMApplication.getInstance(), R.string.version_is_new);
                    } else if (version.getIsCurrent().equals("2")) {
                        activity.showUpdateDialog(version.getDownloadurl());
                        // The flag is saved before it is read back for setNewVersionVisible, so
                        // the read sees true here.
                        SharedPrefs.getInstance().saveBoolean("key_new_version", true);
                        activity.setNewVersionVisible(SharedPrefs.getInstance().getBooleanOrDefault(
                                "key_new_version", false));
                    } else {
                        ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                    }
                } else {
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                }
            } else {
                if (br != null && FmApi.isLoginErrorCode(br.getCode())) {
                    FmApi.refreshToken(new UpdateCheckCallback(this));
                } else if (br != null && !TextUtils.isEmpty(br.getMsg())) {
                    activity.showToast(br.getMsg());
                } else {
                    ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
                }
            }
        } else {
            ToastUtils.showNetworkErrorToast(FMApplication.getInstance());
        }

    }
}
