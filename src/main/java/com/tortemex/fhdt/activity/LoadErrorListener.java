/*
 * Volley error listener for audio list requests. In "more" mode it steps pageIndex back and closes
 * the list's load-more state; for every mode it shows a toast built from the error.
 */
package com.tortemex.fhdt.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.fhdt.toolbox.ToastUtils;

class LoadErrorListener implements Response.ErrorListener {
	final ProgramDetailActivity activity;
	final String loadType;

	LoadErrorListener(ProgramDetailActivity activity, String loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (loadType.equals("more")) {
			activity.pageIndex--;
			activity.listView.onLoadMoreComplete();
		}
		ToastUtils.showVolleyErrorToast(error);
	}
}
