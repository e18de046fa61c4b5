/*
 * Shares the loaded program from the action bar, passing its name, a cover image and the share URL
 * built by the activity to shareProgram. Before the program loads, a click only logs.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * 分享
 * 
 * 
 * 
 */
class ShareClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    ShareClickListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {

        Log.d(ProgramDetailBookActivity.TAG, "mActionBarShare click");
        if (activity.program != null) {
            String imageUrl = activity.program.getImg194_194();
            // The 194x194 image is preferred; the program logo is used when that image is null or
            // empty.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = activity.program.getProgramLogo();
            }
            activity.shareProgram("share_program", activity.program.getProgramName(), null,
                    imageUrl, activity.buildProgramShareUrl(), "", "", "");
        }
    }
}
