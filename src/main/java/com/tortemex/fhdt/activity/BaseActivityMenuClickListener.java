/*
 * Any click on the attached view closes the owning BaseActivity by calling its closeActivity
 * method.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class BaseActivityMenuClickListener implements View.OnClickListener {
    final BaseActivity activity;


    BaseActivityMenuClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
