/*
 * Handles the server reply to a program lookup for the audio play screen. The raw string is parsed
 * into a response envelope. A success code has its data turned into a Program, which is stored on
 * the activity and drawn into its name, host, logo and background views. A login-error code starts
 * a token refresh through a CompletionHandler that is given this listener. Empty or unparseable
 * replies are ignored.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

class AudioPlayResponseListener implements Response.Listener{
	final AudioPlayActivity activity;
	final int programId;
	final DemandAudio audio;
	
	AudioPlayResponseListener(AudioPlayActivity activity, int programId, DemandAudio audio){
		this.activity = activity;
		this.programId = programId;
		this.audio = audio;
	}
	
	@Override
	public void onResponse(Object response) {
		// Volley delivers the body as Object, so any type other than String fails this cast.
		String resp = (String) response;
		handleResponse(resp);
	}
	
	public void handleResponse(String resp){
		if (TextUtils.isEmpty(resp)){
			return;
		}
        FMHttpResponse result = FmApi.parseFmResponse(resp);

        if (result == null){
            return;
        }

        int code = result.getCode();

        if (FmApi.isSuccessCode(code)) {
            // getData() is turned back into text with toString and then parsed again as a Program.
            Program program = GsonUtils.fromJson(result.getData().toString(), Program.class);

            // The program and its views are updated only for the program that was requested.
            if (program == null || program.getId() != programId) {
                return;
            }
            activity.program = program;

            activity.programNameText.setText(activity.program.getProgramName());
            activity.compereText.setText(activity.program.getCompere());
            activity.loadProgramImage(activity.programLogoImage);
            activity.loadBackgroundImages(audio, activity.playerBackgroundImage, activity.bigImageView);
        } else if (FmApi.isLoginErrorCode(code)) {
            FmApi.refreshToken(new CompletionHandler(this));
        }
	}

}
