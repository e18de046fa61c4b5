/*
 * Opens the batch download screen for the current program, passing its id, the sort order and a
 * cover image. Nothing happens until the program has loaded.
 */
package com.tortemex.fhdt.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

/**
 * 点击批量下载
 * 
 * 
 * 
 */
class BookTotalDownloadClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    BookTotalDownloadClickListener(ProgramDetailBookActivity programDetailActivity) {
        activity = programDetailActivity;
    }

    @Override
    public void onClick(View v) {

        Log.d(ProgramDetailBookActivity.TAG, "mTotalDownload click");

        if (activity.program != null) {
            String img100_100 = activity.program.getImg100_100();
            // The 100x100 image is preferred; the program logo is used when that image is null or
            // empty.
            if (TextUtils.isEmpty(img100_100)) {
                img100_100 = activity.program.getProgramLogo();
            }
            Navigator.startBatchDownloadActivity(activity, activity.programId,
                    activity.sortOrder, img100_100);
        }
    }

}
