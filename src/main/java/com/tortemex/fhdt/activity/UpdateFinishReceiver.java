/*
 * Redraws the program detail list when an "update_finish" broadcast carries an _id extra, once the
 * activity's adapter exists.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateFinishReceiver extends BroadcastReceiver {
	final ProgramDetailActivity activity;

	UpdateFinishReceiver(ProgramDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The default of -1 marks a missing extra, so broadcasts without _id are ignored; the id
		// is not used any other way.
		long id = intent.getLongExtra("_id", -1L);
		// The null check covers broadcasts that arrive before the activity has created its
		// adapter.
		if (action.equals("update_finish") && (id != -1L) && (activity.programAdapter != null)) {
			activity.programAdapter.notifyDataSetChanged();
		}
	}
}
