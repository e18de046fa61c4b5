/*
 * Handles the server reply to an audio report. The raw string is parsed through FmApi. A success
 * code shows a confirmation toast on the activity, and a login-error code starts a token refresh.
 * Any other code, or a reply that does not parse, ends without any feedback to the user.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

/**
 * 举报结果
 */
class AudioReportListener implements Response.Listener<String> {

    final AudioPlayActivity activity;
    final Audio audio;

    AudioReportListener(AudioPlayActivity activity, Audio audio) {
        this.activity = activity;
        this.audio = audio;
    }

    @Override
    public void onResponse(String response) {
        handleReportResponse(response);
    }

    public void handleReportResponse(String response) {
        FMHttpResponse br = FmApi.parseFmResponse(response);
        if (br != null) {
            int code = br.getCode();
            if (FmApi.isSuccessCode(code)) {
                activity.showToast("举报成功，我们将尽快处理您的举报");
            } else if(FmApi.isLoginErrorCode(code)) {
                FmApi.refreshToken(new AudioPlayCompleteListener(this));
            }
        }
    }
}
