/*
 * Shares the whole program from the action bar. It uses the program's 194x194 image or its logo,
 * plus a share URL built from programId. The three trailing arguments are empty strings, and
 * nothing happens until a program is loaded.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class ShareProgramClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ShareProgramClickListener(ProgramDetailActivity programDetailActivity) {
		super();
		this.activity = programDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Log.d(ProgramDetailActivity.TAG, "mActionBarShare click");
		if (activity.program == null) {
			return;
		}
		String iconUrl = activity.program.getImg194_194();

		if (TextUtils.isEmpty(iconUrl)) {
			iconUrl = activity.program.getProgramLogo();
		}
		activity.shareProgram("share_program", activity.program.getProgramName(), null, iconUrl,
				activity.buildShareUrl(activity.programId), "", "", "");
	}
}
