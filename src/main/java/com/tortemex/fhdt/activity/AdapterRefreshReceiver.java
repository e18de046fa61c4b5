/*
 * Redraws the subscription screen's list whenever the registered broadcast arrives, by asking the
 * activity's adapter to rebind its rows; nothing happens while the adapter is still null.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdapterRefreshReceiver extends BroadcastReceiver{
	final SubscribeActivity activity;
	
	AdapterRefreshReceiver(SubscribeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.adapter != null){
			activity.adapter.notifyDataSetChanged();
		}
	}

}
