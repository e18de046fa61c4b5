/*
 * Click handler for the subscribe icon in the first row of MineListAdapter. It logs the click,
 * records an analytics event, then opens the subscription screen.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class SubscribeClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    SubscribeClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Log.d(MineListAdapter.TAG, "subscribe button click");
        UmengEvents.onEvent("MyFM_subscribe");
        // Casting to Activity means this click throws if the adapter was created with another kind
        // of Context.
        Navigator.startSubscribeActivity((Activity) owner.context);
    }
}
