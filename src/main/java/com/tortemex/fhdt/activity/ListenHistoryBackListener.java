/*
 * Back button handler for the history screen; a click only finishes the activity.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ListenHistoryBackListener implements View.OnClickListener {

	final ListenHistoryActivity activity;
	
	ListenHistoryBackListener(ListenHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
