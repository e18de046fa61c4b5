/*
 * Click handler for the message row of MineListAdapter. It opens the message screen, then asks the
 * adapter to redraw its rows.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

class MessageClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    MessageClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Log.d(MineListAdapter.TAG, "message button click");
        Navigator.startMessageActivity((Activity) owner.context);
        // Makes getView run again so the badge shows the current messageCount. The count itself is
        // not cleared here.
        owner.notifyDataSetChanged();
    }
}
