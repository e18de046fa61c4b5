/*
 * Back button handler for the dynamic screen; a click just finishes the activity.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ListenDynamicBackListener implements View.OnClickListener {

	final ListenDynamicActivity activity;
	
	ListenDynamicBackListener(ListenDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
