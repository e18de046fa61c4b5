/*
 * Parses the server's reply to a published-program request and reports the outcome to the
 * fragment's handler as a message code. Parsed data is stored on the fragment before the handler
 * redraws, steps the page back or refreshes the login.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.Publish;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

class PublishProgramResponseListener implements Response.Listener<String> {
	
	final PublishProgramFragment	fragment;
	
	PublishProgramResponseListener(PublishProgramFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	// messages: 1 refresh succeeded, 2 refresh failed, 3 login expired
	public void handleResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse result = FmApi.parseFmResponse(response);
			// Only code 0 counts as success here.
			if (result != null && result.getCode() == 0) {
				Publish model = GsonUtils.fromJson(result.getData().toString(), Publish.class);
				if (model != null) {
					// Results are stored before message 1 is sent, so updateView sees the new
					// data.
					fragment.handleResult(model);
					fragment.handler.sendEmptyMessage(1);
				} else {
					// Data that does not parse into a Publish is treated as a failed refresh.
					fragment.handler.sendEmptyMessage(2);
				}
			} else if (result != null && FmApi.isLoginErrorCode(result.getCode())) {
				// A login error code sends 3, so the handler refreshes the token instead of
				// redrawing.
				fragment.handler.sendEmptyMessage(3);
			} else {
				fragment.handler.sendEmptyMessage(2);
			}
		} else {
			// An empty or null reply is also treated as a failure.
			fragment.handler.sendEmptyMessage(2);
		}
	}
	
}
