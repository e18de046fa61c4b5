/*
 * Hides the activity's extra content panel with GONE, so it also takes no layout space; unlike
 * ToggleVisibilityClickListener, it never shows the panel.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	HideOnClickListener(ProgramDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.moreContentLayout.setVisibility(View.GONE);
	}
}
