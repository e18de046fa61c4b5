/*
 * Click handler for the shutdown row in the second row of MineListAdapter. It logs the click and
 * opens the exit timer screen with the adapter's context, which must be an Activity.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

class ShutdownClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    ShutdownClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Log.d(MineListAdapter.TAG, "shutdown button click");
        Navigator.startExitTimerActivity((Activity) owner.context);
    }
}
