/*
 * Turns a failed delete request into message 5 on the program fragment's handler, which shows the
 * network error toast, then prints the stack trace.
 */
package com.tortemex.fhdt.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DeleteErrorListener implements Response.ErrorListener {
	
	final PublishProgramFragment	fragment;
	
	DeleteErrorListener(PublishProgramFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// delete failed
		fragment.handler.sendEmptyMessage(5);
		error.printStackTrace();
	}
	
}
