/*
 * Click handler that logs the special_batchdownload event and starts the batch-download screen for
 * the activity's programId. Clicks are ignored while the activity's special is still null.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class BatchDownloadListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    BatchDownloadListener(SpecialDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.special != null) {
            UmengEvents.onEvent("special_batchdownload");
            Navigator.startBatchDownloadActivityForSpecial(activity, activity.programId);
        }
    }
}
