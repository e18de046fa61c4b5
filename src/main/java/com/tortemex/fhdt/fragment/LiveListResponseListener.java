/*
 * Handles a live-list response for a request of type "more" or any other type. On a success code
 * the data is handed to fragment.parseResponse with the same type. On a login error the token is
 * refreshed through LiveLoadCompleteListener. Any other outcome (an empty body, a failed parse or
 * another code) matters only for "more": it rolls back the page and ends the load-more state.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

class LiveListResponseListener implements Response.Listener<String> {

	final LiveListFragment fragment;

	final String type;

	LiveListResponseListener(LiveListFragment owner, String s) {
		fragment = owner;
		type = s;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse br = FmApi.parseFmResponse(response);
			if (br != null) {
				int code = br.getCode();
				if (FmApi.isSuccessCode(code)) {
					Log.d(LiveListFragment.TAG,
							"br.getData().toString() = " + br.getData().toString());
					fragment.parseResponse(br.getData()
							.toString(), type);
				} else if (FmApi.isLoginErrorCode(code)) {
					FmApi.refreshToken(new LiveLoadCompleteListener(this));
				} else if ("more".equals(type)) {
					// The page was advanced before the request; decrementing it makes the next
					// load-more retry the same page.
					fragment.page--;
					fragment.listView.onLoadMoreComplete();
				}
			} else if ("more".equals(type)) {
				fragment.page--;
				fragment.listView.onLoadMoreComplete();
			}

		} else if ("more".equals(type)) {
			fragment.page--;
			fragment.listView.onLoadMoreComplete();
		}

	}
}
