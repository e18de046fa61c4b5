/*
 * Menu settings action: closes the menu, records the H_more_set analytics event and opens the
 * settings screen through Navigator.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class MainSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        UmengEvents.onEvent("H_more_set");// 设置
        Navigator.startSettingActivity(activity);
    }
}
