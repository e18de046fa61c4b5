/*
 * Closes the subscription screen by finishing its activity when the bound view is tapped.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final SubscribeActivity activity;
	
	CloseClickListener(SubscribeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    activity.finish();
	}
}
