/*
 * Handles the guide response. The response envelope is parsed, and on success the "tvepg" array in
 * its data is parsed into fragment.epgs. A new LiveEpgAdapter is then bound and a scroll to the
 * current programme is queued. On a login error the token is refreshed and RefreshCallback reloads
 * the guide. A null envelope or any other code is ignored.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;

import java.lang.reflect.Type;

class LiveEpgResponseListener implements Response.Listener<String> {

	final LiveEpgFragment fragment;

	LiveEpgResponseListener(LiveEpgFragment owner) {
		fragment = owner;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		FMHttpResponse br = FmApi.parseFmResponse(response);
		if (br != null) {
			if (FmApi.isSuccessCode(br.getCode())) {
				Type type = new LiveEpgListType(this).getType();
				fragment.epgs = GsonUtils.fromJsonList(br
						.getData().getAsJsonObject().get("tvepg").toString(), type);
				LiveEpgAdapter adapter = new LiveEpgAdapter(fragment,
						fragment.epgs);
				fragment.epgListView.setAdapter(adapter);
				// Posting defers the selection to a later turn of the UI thread, after setAdapter
				// has taken effect.
				fragment.epgListView.post(new ScrollToCurrentRunnable(this));
			} else if (FmApi.isLoginErrorCode(br.getCode())) {
				FmApi.refreshToken(new RefreshCallback(this));
			}
		}
	}
}
