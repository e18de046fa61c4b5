/*
 * Any broadcast it receives makes the dynamic activity restart its loader, whatever the
 * broadcast's action or extras are.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListenDynamicUpdateReceiver extends BroadcastReceiver {

	final ListenDynamicActivity activity;
	
	ListenDynamicUpdateReceiver(ListenDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.restartLoader();
	}
}
