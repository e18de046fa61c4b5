/*
 * Handles a tap on a row's header. It records the tapped position and asks the activity's handler
 * to run the expand animation on that row's footer.
 */
package com.tortemex.fhdt.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.anim.ExpandAnimation;
import com.tortemex.fhdt.analytics.UmengEvents;

class ItemOpenClickListener implements View.OnClickListener {
	final ProgramDetailAdapter programDetailAdapter;

	ItemOpenClickListener(ProgramDetailAdapter programDetailAdapter) {
		super();
		this.programDetailAdapter = programDetailAdapter;
	}

	@Override
	public void onClick(View v) {
		if (ExpandAnimation.animating) {
			// Ignore click events that occur during the animation
			return;
		}

		Message msg = new Message();
		msg.what = ProgramDetailHandler.WHAT_START_EXPAND_ANIM;
		// The adapter stores the row's footer layout as this view's tag and the row position as
		// its id.
		msg.obj = v.getTag();
		// Stored before the message is sent, so the handler and any later getView see the new
		// position.
		ProgramDetailActivity.sPlayingIndex = v.getId();
		Log.e(ProgramDetailActivity.TAG, "mOpenItem = " + ProgramDetailActivity.sPlayingIndex);
		// Sent as a message, so the animation runs later on the handler's looper instead of inside
		// this click.
		programDetailAdapter.activity.handler.sendMessage(msg);
		UmengEvents.onEvent("soundopen");
	}
}
