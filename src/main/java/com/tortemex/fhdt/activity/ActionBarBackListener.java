/*
 * Click handler for the special detail screen's back control: it logs the click under the
 * activity's log tag and finishes the activity.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

class ActionBarBackListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    ActionBarBackListener(SpecialDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d(SpecialDetailActivity.logTag, "mActionBarBack click");
        activity.finish();
    }
}
