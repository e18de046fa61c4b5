/*
 * Reacts to download broadcasts by updating the dynamic activity's adapter. A finished task with
 * status 200 is marked through setPendingDownloadId, and a progress event passes the current byte
 * count. Either way the list is then redrawn, and nothing happens while the adapter is null.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadProgressReceiver extends BroadcastReceiver {

	final ListenDynamicActivity activity;
	
	DownloadProgressReceiver(ListenDynamicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// When the _id or status extra is missing it defaults to -1, so a finish event without
		// status 200 is ignored.
		long taskId = intent.getLongExtra("_id", -1);
		int statusCode = intent.getIntExtra("status", -1);
		if(action.equals("update_finish") && statusCode == 200) {
			if(activity.adapter != null) {
				activity.adapter.setPendingDownloadId(taskId);
				activity.adapter.notifyDataSetChanged();
			}
		} else if (action.equals("update_progress")) {
			if(activity.adapter != null) {
				long current = intent.getLongExtra("current_bytes", 0);
				activity.adapter.updateDownloadProgress(taskId, current);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
