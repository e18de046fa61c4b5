/*
 * When a category request fails, Volley calls this listener, which only hides the fragment's
 * loading view and neither shows nor logs the error.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener implements Response.ErrorListener {
	
	final CategoryFragment	fragment;
	
	CategoryErrorListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loadingView.setVisibility(View.GONE);
	}
	
}
