/*
 * Click handler for the download icon in the first row of MineListAdapter. It logs the click,
 * records an analytics event, then opens the download screen using the adapter's context.
 */
package com.tortemex.fhdt.card;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class DownloadClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    DownloadClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Log.d(MineListAdapter.TAG, "download button click");
        UmengEvents.onEvent("MyFM_download");
        // Only needs a Context here, while the sibling listeners cast to Activity.
        Navigator.startDownloadActivity((Context) owner.context);
    }
}
