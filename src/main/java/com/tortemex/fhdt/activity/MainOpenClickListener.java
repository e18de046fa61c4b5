/*
 * Closes the menu and opens the message screen through Navigator; unlike the other menu listeners,
 * it records no analytics event.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

class MainOpenClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        Navigator.startMessageActivity(activity);
    }
}
