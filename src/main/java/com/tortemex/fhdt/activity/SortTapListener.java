/*
 * Same sort toggle as SortClickListener. It swaps activity.sourceName between ORDER_ASC and
 * ORDER_DESC, sets the matching arrow on the header and sticky labels, reloads the list in "get"
 * mode and reports an analytics event.
 */
package com.tortemex.fhdt.activity;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.mitaofm.android.R;

class SortTapListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	SortTapListener(ProgramDetailActivity programDetailActivity) {
		super();
		this.activity = programDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Log.d(ProgramDetailActivity.TAG, "mSort click");
		// Only ORDER_ASC leads to descending; every other value leads to ascending.
		if (activity.sourceName.equals(AppConstants.ORDER_ASC)) {
			activity.sourceName = AppConstants.ORDER_DESC;
			Drawable headerSortIcon = activity.getResources().getDrawable(R.drawable.order_down);
			// Explicit bounds are needed because setCompoundDrawables uses the drawable's current
			// bounds rather than its intrinsic size.
			headerSortIcon.setBounds(0, 0, headerSortIcon.getMinimumWidth(), headerSortIcon.getMinimumHeight());
			activity.headerSortText.setCompoundDrawables(headerSortIcon, null, null, null);
			// The header label and the sticky label get the same drawable object, so the two stay
			// in step.
			activity.stickySortText.setCompoundDrawables(headerSortIcon, null, null, null);
		} else {
			activity.sourceName = AppConstants.ORDER_ASC;
			Drawable headerSortIcon = activity.getResources().getDrawable(R.drawable.order_up);
			headerSortIcon.setBounds(0, 0, headerSortIcon.getMinimumWidth(), headerSortIcon.getMinimumHeight());
			activity.headerSortText.setCompoundDrawables(headerSortIcon, null, null, null);
			activity.stickySortText.setCompoundDrawables(headerSortIcon, null, null, null);
		}
		// Called after the new order is stored, so the reload uses it.
		activity.loadAudioList("get");
		UmengEvents.onEvent("albumdetails_sort");
	}
}
