/*
 * Toggles the download filter. If it is off, viewStatus becomes 2 with only the download box
 * checked; if it is already on, viewStatus becomes 0 with both boxes cleared.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ListenDynamicSecondFilterListener implements View.OnClickListener {

	final ListenDynamicActivity activity;
	
	ListenDynamicSecondFilterListener(ListenDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.downloadCheck.isChecked()) {
			activity.downloadCheck.setChecked(false);
			activity.subscribeCheck.setChecked(false);
			activity.viewStatus = 0;
		} else {
			activity.downloadCheck.setChecked(true);
			activity.subscribeCheck.setChecked(false);
			activity.viewStatus = 2;
		}
		// As with the subscribe filter, the popup is dismissed before the new status is applied.
		activity.dismissPopup();
		activity.applyViewStatus();
	}
}
