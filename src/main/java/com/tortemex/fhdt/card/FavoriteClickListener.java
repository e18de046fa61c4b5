/*
 * Click handler for the favorite icon in the first row of MineListAdapter. It logs the click,
 * records an analytics event, then opens the favorites screen.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class FavoriteClickListener implements android.view.View.OnClickListener {

    final MineListAdapter owner;

    FavoriteClickListener(MineListAdapter minelistadapter) {
        owner = minelistadapter;
    }

    public void onClick(View view) {
        Log.d(MineListAdapter.TAG, "favorite button click");
        UmengEvents.onEvent("MyFM_like");
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        Navigator.startFavoriteActivity((Activity) owner.context);
    }
}
