package com.tortemex.fhdt.activity;

import android.view.View;

/**
 * The last guide page's button ends the start screen.
 */
class StartNowClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartNowClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onStartTimeout();
    }
}
