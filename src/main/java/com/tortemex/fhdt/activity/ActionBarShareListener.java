/*
 * Click handler for the detail screen's share control. It passes the loaded special's title and
 * its getImg640_640 image to the activity's shareProgram, and does nothing while special is still
 * null.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

class ActionBarShareListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    ActionBarShareListener(SpecialDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d(SpecialDetailActivity.logTag, "mActionBarShare click");
        if (activity.special != null)
            activity.shareProgram("share_special", activity.special.getSpecialTitle(), null, activity.special.getImg640_640(), null, "", "", "");
    }
}
