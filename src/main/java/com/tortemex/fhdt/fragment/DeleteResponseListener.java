/*
 * Reads the reply to a delete request and reports it to the program fragment's handler as message
 * 4 or 5.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class DeleteResponseListener implements Response.Listener<String> {
	
	final PublishProgramFragment	fragment;
	
	DeleteResponseListener(PublishProgramFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	// messages: 4 delete succeeded, 5 delete failed
	public void handleResponse(String response) {
		// Only a non-empty body that parses to a result with code 0 counts as success. An empty
		// body, a parse that returns null or any other code sends 5.
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse result = FmApi.parseFmResponse(response);
			if (result != null && result.getCode() == 0) {
				fragment.handler.sendEmptyMessage(4);
			} else {
				fragment.handler.sendEmptyMessage(5);
			}
		} else {
			fragment.handler.sendEmptyMessage(5);
		}
	}
	
}
