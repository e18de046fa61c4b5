/*
 * Menu feedback action: closes the menu, records the Feedback_click analytics event and opens the
 * feedback screen through Navigator, using the activity as context.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class MainFeedbackClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainFeedbackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissMenu();
        UmengEvents.onEvent("Feedback_click");// 意见反馈
        Navigator.startFeedbackActivity(activity);
    }
}
