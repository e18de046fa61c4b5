/*
 * Toggles the subscribe filter on the dynamic screen. If the filter is off, viewStatus becomes 1
 * with only the subscribe box checked; if it is already on, viewStatus becomes 0 with both boxes
 * cleared.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ListenDynamicFirstFilterListener implements View.OnClickListener {

	final ListenDynamicActivity activity;
	
	ListenDynamicFirstFilterListener(ListenDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.subscribeCheck.isChecked()) {
			activity.downloadCheck.setChecked(false);
			activity.subscribeCheck.setChecked(false);
			activity.viewStatus = 0;
		} else {
			activity.downloadCheck.setChecked(false);
			activity.subscribeCheck.setChecked(true);
			activity.viewStatus = 1;
		}
		// The popup is closed first, and then the new viewStatus is applied.
		activity.dismissPopup();
		activity.applyViewStatus();
	}
}
