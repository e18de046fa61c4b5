/*
 * When run, shows the stored message as a text toast through the application context, so the toast
 * does not depend on the fragment's own context.
 */
package com.tortemex.fhdt.fragment;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.ToastUtils;

class ShareToastRunnable implements Runnable {
	
	final ShareFragment	fragment;
	final String		message;
	
	ShareToastRunnable(ShareFragment fragment, String message) {
		this.fragment = fragment;
		this.message = message;
	}
	
	@Override
	public void run() {
		ToastUtils.showToastText(FMApplication.getInstance(), message);
	}
	
}
