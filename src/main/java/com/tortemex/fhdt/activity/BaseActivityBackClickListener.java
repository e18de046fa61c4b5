/*
 * Closes the owning BaseActivity through its closeActivity method, not finish, whenever the
 * attached view is clicked.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class BaseActivityBackClickListener implements View.OnClickListener {
    final BaseActivity activity;


    BaseActivityBackClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
