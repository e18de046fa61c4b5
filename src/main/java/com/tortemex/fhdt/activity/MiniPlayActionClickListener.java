/*
 * Forwards every click to the activity's onSelectionChanged without checking which view was
 * clicked.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class MiniPlayActionClickListener implements View.OnClickListener {
    final MiniPlayBaseActivity activity;

    MiniPlayActionClickListener(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSelectionChanged();
    }
}
