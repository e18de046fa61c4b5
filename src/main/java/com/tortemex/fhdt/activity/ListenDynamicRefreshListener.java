package com.tortemex.fhdt.activity;

import android.view.View;

/**
 * A click only calls the activity's showFilterPopup; nothing else happens here.
 */
class ListenDynamicRefreshListener implements View.OnClickListener {

	final ListenDynamicActivity activity;
	
	ListenDynamicRefreshListener(ListenDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showFilterPopup();
	}
}
