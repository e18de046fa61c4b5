/*
 * Handles the string reply of a live EPG request for one LiveAudio. It parses the FM envelope, and
 * on a success code it decodes a LiveResponse, stores the current and next programme on the audio
 * and writes both into the two text views. A login-error code instead starts a token refresh, and
 * EpgRetryCallback then calls loadEpg with the same fields. Any other code, a null envelope or a
 * null decode leaves everything unchanged.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Response;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.LiveEpg;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.LiveResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.mitaofm.android.R;

class EpgUpdateListener implements Response.Listener {
    final LiveAudioPlayActivity activity;
    final LiveAudio audio;
    final TextView nowEpgView;
    final TextView nextEpgView;

    EpgUpdateListener(LiveAudioPlayActivity activity, LiveAudio audio, TextView nowEpgView, TextView nextEpgView) {
        this.activity = activity;
        this.audio = audio;
        this.nowEpgView = nowEpgView;
        this.nextEpgView = nextEpgView;
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the body as Object, so this listener must be registered on a request
        // that returns a String; any other type throws ClassCastException here.
        handleEpgResponse((String) response);
    }

    public void handleEpgResponse(String response) {
        FMHttpResponse br = FmApi.parseFmResponse(response);
        if (br != null) {
            int code = br.getCode();
            if (FmApi.isSuccessCode(code)) {
                LiveResponse resp = GsonUtils.fromJson(br.getData().toString(),
                        LiveResponse.class);
                if (resp != null) {
                    // A reply whose tvinfo id differs from this audio's id is dropped, so it
                    // leaves both the audio and the views untouched.
                    if (resp.getTvinfo().getId() != audio.getId()) {
                        return;
                    }
                    LiveEpg epg = resp.getTvepg();
                    audio.setNowEpg(epg.getNowEpg());
                    audio.setNextEpg(epg.getNextEpg());
                    // TextUtils.isEmpty is true for null as well as "", so a missing programme is
                    // formatted as an empty string and never as the text "null".
                    nowEpgView.setText(FMApplication
                            .getInstance().getString(R.string.live_current_epg, TextUtils.isEmpty(audio.getNowEpg()) ? "" : audio.getNowEpg()));
                    nextEpgView.setText(FMApplication
                            .getInstance().getString(R.string.live_next_epg, TextUtils.isEmpty(audio.getNextEpg()) ? "" : audio.getNextEpg()));
                }
            } else if (FmApi.isLoginErrorCode(code)) {
                FmApi.refreshToken(new EpgRetryCallback(this));
            }
        }
    }
}
