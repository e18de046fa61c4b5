/*
 * Passes the opposite of the adapter's current edit mode to updateEditMode; clicks made before the
 * adapter exists do nothing.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ListenHistoryEditListener implements View.OnClickListener {

	final ListenHistoryActivity activity;
	
	ListenHistoryEditListener(ListenHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.adapter != null) {
			if (activity.adapter.getEditMode()) {
				activity.updateEditMode(false);
			} else {
				activity.updateEditMode(true);
			}
		}
	}
}
