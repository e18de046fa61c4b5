package com.tortemex.fhdt.activity;

import android.view.View;

class ListenHistoryEditListener implements View.OnClickListener {

	final ListenHistoryActivity activity;
	
	ListenHistoryEditListener(ListenHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Flips edit mode through the activity. Clicks before the adapter exists do nothing.
		if (activity.adapter != null) {
			if (activity.adapter.getEditMode()) {
				activity.setEditMode3(false);
			} else {
				activity.setEditMode3(true);
			}
		}
	}
}
