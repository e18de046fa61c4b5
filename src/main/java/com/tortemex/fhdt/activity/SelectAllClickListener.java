/*
 * Toggles edit mode from the select-all view's label. If the label equals the select_all string,
 * edit mode is exited; otherwise it is entered. The label's text is therefore the toggle's only
 * state.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.mitaofm.android.R;

class SelectAllClickListener implements View.OnClickListener {
    final MiniPlayBaseActivity activity;

    SelectAllClickListener(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getString(R.string.select_all).equals(((MiniPlayBaseActivity) activity).selectAllView.getText())) {
            activity.onEditModeExited();
        } else {
            activity.onEditModeEntered();
        }
    }
}
