/*
 * Toggles the subscription list between normal and selection mode by passing the opposite of the
 * adapter's current mode to updateEditMode; before the adapter exists, a tap does nothing.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class SelectToggleListener implements View.OnClickListener{
	final SubscribeActivity activity;
	
	SelectToggleListener(SubscribeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    if (activity.adapter == null){
	        return;
	    }
	    if (activity.adapter.isSelectionMode()) {
	        /*
	         * exit editing mode
	         */
	        activity.updateEditMode(false);
	    } else {
	        /*
	         * enter editing mode
	         */
            activity.updateEditMode(true);
	    }
	}

}
