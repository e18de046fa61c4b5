/*
 * Closes the book detail screen when the action bar back button is clicked, logging the click
 * first.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

/**
 * 点击返回按钮
 * 
 * 
 * 
 */
class BackClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    BackClickListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        Log.d(ProgramDetailBookActivity.TAG, "mActionBarBack click");
        activity.finish();
    }
}
