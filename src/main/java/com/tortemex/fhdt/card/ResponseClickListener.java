/*
 * Click handler for the response row in the second row of MineListAdapter. It opens the feedback
 * screen through Navigator, then logs the click afterwards.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

class ResponseClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    ResponseClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Navigator.startFeedbackActivity((Activity) owner.context);
        Log.d(MineListAdapter.TAG, "response button click");
    }
}
