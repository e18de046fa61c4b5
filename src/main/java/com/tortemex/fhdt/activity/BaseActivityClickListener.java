/*
 * Closes the owning BaseActivity through its closeActivity method whenever the attached view is
 * clicked.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {

    final BaseActivity activity;


    BaseActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
