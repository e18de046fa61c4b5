/*
 * Back button in the program detail action bar; it logs the click and finishes the activity,
 * returning to the screen below it.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

class ProgramDetailBackClickListener implements View.OnClickListener {

    final ProgramDetailActivity activity;

    ProgramDetailBackClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d(ProgramDetailActivity.TAG, "mActionBarBack click");
        activity.finish();
    }
}
