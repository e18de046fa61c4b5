/*
 * Completion callback for a program load. On success it loads the audio list with the same mode;
 * on failure in "more" mode it steps pageIndex back by one and ends the list's load-more state.
 */
package com.tortemex.fhdt.activity;

import com.tortemex.fhdt.toolbox.CompletionCallback;

class LoadCompleteListener implements CompletionCallback {
	final ProgramSingleResponseListener params;

	LoadCompleteListener(ProgramSingleResponseListener params) {
		super();
		this.params = params;
	}

	@Override
	public void onComplete(boolean success) {
		if (success) {
			params.activity.loadAudioList(params.loadMode);
		} else {
			// Failures in any other mode are silently dropped here.
			if (params.loadMode.equals("more")) {
				params.activity.pageIndex--;
				params.activity.listView.onLoadMoreComplete();
			}
		}
	}
}
