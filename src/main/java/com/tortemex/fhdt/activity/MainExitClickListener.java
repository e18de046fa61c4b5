/*
 * Menu exit action: closes the menu, logs the H_more_exit analytics event, then calls
 * Navigator.restartApp, so the menu is dismissed before the restart.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class MainExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        UmengEvents.onEvent("H_more_exit");// 退出应用
        Navigator.restartApp();
    }
}
