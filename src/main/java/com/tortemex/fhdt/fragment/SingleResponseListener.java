/*
 * Handles the reply to a search request made by SingleFragment. A success fills the fragment and
 * updates the search activity's page and records. A login error refreshes the token and, through
 * SingleLoginCallback, retries with the same resourceId and requestType. Every other outcome goes
 * to handleLoadFailure.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.toolbox.FmApi;

import org.json.JSONArray;
import org.json.JSONObject;

class SingleResponseListener implements Response.Listener<String> {
	
	final SingleFragment	fragment;
	final String			requestType, resourceId;
	
	SingleResponseListener(SingleFragment fragment, String requestType, String resourceId) {
		this.fragment = fragment;
		this.requestType = requestType;
		this.resourceId = resourceId;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		// An empty body, a reply that parses to null and any code that is neither success nor
		// login error all end in handleLoadFailure with the same request type.
		if (!TextUtils.isEmpty(response)) {
			FMHttpResponse result = FmApi.parseFmResponse(response);
			if (result != null) {
				int code = result.getCode();
				// On success, resourceCount becomes the total and the resource array is handed
				// over as results. A JSON or view error is logged and handled as a failed load, and
				// updateLoadingState still runs.
				if (FmApi.isSuccessCode(code)) {
					// getData is used outside the try, so it must be non-null here. Its toString
					// text is parsed again as a JSON object.
					Log.d(SingleFragment.TAG, "br.getData().toString() = " + result.getData().toString());
					try {
						JSONObject jo = new JSONObject(result.getData().toString());
						fragment.totalCount = jo.getInt("resourceCount");
						JSONArray body = jo.getJSONArray("resource");
						fragment.handleResults(body, requestType);
						// The search activity is touched only after handleResults returns, so a
						// failure there leaves the search page and records as they were.
						fragment.searchActivity.setPageVisibility(View.GONE, 0);
						fragment.searchActivity.saveSearchRecord();
						fragment.searchActivity.showSearchRecords();
					} catch (Exception e) {
						e.printStackTrace();
						fragment.handleLoadFailure(requestType);
					}
					fragment.updateLoadingState(requestType);
				} else if (FmApi.isLoginErrorCode(code)) {
					FmApi.refreshToken(new SingleLoginCallback(this));
				} else {
					fragment.handleLoadFailure(requestType);
				}
				
			} else {
				fragment.handleLoadFailure(requestType);
			}
		} else {
			fragment.handleLoadFailure(requestType);
		}
	}
	
}
