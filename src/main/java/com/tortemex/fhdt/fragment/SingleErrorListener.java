/*
 * Routes a failed Volley request to the fragment's handleLoadFailure with the request type it was
 * made with, so the fragment knows which load failed.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SingleErrorListener implements Response.ErrorListener {
	
	final SingleFragment	fragment;
	final String			requestType;
	
	SingleErrorListener(SingleFragment fragment, String requestType) {
		this.fragment = fragment;
		this.requestType = requestType;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.handleLoadFailure(requestType);
	}
	
}
