/*
 * Closes the web screen by finishing its activity when the bound view is tapped.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener{
	final WebViewActivity activity;
	
	WebCloseClickListener(WebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    activity.finish();
	}    

}
