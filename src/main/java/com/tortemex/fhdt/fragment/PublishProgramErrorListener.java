/*
 * Reports a failed refresh request to the program fragment's handler as message 2, where a failed
 * "more" load steps the page back, then prints the trace.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishProgramErrorListener implements Response.ErrorListener {
	
	final PublishProgramFragment	fragment;
	
	PublishProgramErrorListener(PublishProgramFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// refresh failed
		fragment.handler.sendEmptyMessage(2);
		error.printStackTrace();
	}
	
}
