/*
 * Despite its name, this action closes the menu, reports a timeout click through UmengEvents with
 * a fixed label and opens the exit timer screen.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class MainShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        UmengEvents.reportTimeoutClick("\u93b4\u6220\u6b91FM");
        Navigator.startExitTimerActivity(activity);
    }
}
