/*
 * Parses the server's reply to a subscription change. Only a failure code that counts as a login
 * error triggers a token refresh, with this listener, its user id and its list passed to
 * SubscribeResultCallback.
 */
package com.tortemex.fhdt.db;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

import java.util.List;

/**
 * 用于订阅和取消订阅的请求回调
 */
final class SubscribeResponseListener implements Response.Listener<String> {

	final String userId;
	final List subscribeObjects;

	SubscribeResponseListener(String userId, List subscribeObjects) {
		this.userId = userId;
		this.subscribeObjects = subscribeObjects;
	}

	@Override
	public void onResponse(String response) {
		FMHttpResponse fResp = FmApi.parseFmResponse(response);
		if (fResp != null && !FmApi.isSuccessCode(fResp.getCode()) && FmApi.isLoginErrorCode(fResp.getCode())) {
			FmApi.refreshToken(new SubscribeResultCallback(this));
		}
	}
}
