/*
 * Shows or hides the activity's extra content panel on each tap.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ToggleVisibilityClickListener(ProgramDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, leads to VISIBLE.
		activity.moreContentLayout.setVisibility(activity.moreContentLayout.getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE);
	}
}
