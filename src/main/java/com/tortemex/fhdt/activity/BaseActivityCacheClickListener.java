/*
 * On click, opens the search screen through Navigator, passing the application instance as the
 * context instead of the stored activity.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.Navigator;

class BaseActivityCacheClickListener implements View.OnClickListener {
    final BaseActivity activity;


    BaseActivityCacheClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.startSearchActivity(FMApplication.getInstance());
    }
}
