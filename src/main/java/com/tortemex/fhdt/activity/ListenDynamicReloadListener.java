/*
 * A click only dismisses the activity's popup; the loader is not restarted here.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ListenDynamicReloadListener implements View.OnClickListener {

	final ListenDynamicActivity activity;
	
	ListenDynamicReloadListener(ListenDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.dismissPopup();
	}
}
