/*
 * Click handler for the icon held in publishView in the first row of MineListAdapter. It logs the
 * click, records an analytics event and opens the listening history screen.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class PublishClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    PublishClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Log.d(MineListAdapter.TAG, "publish button click");
        UmengEvents.onEvent("MyFM_history");
        // The adapter's context must be an Activity, or this cast throws.
        Navigator.startListenHistoryActivity((Activity) owner.context);
    }
}
