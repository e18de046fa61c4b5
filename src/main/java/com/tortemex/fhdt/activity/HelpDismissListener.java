package com.tortemex.fhdt.activity;

import android.widget.PopupWindow;

import com.tortemex.fhdt.toolbox.SharedPrefs;

/**
 * Stores true under the help_3 key in SharedPrefs whenever the popup it is attached to is
 * dismissed.
 */
class HelpDismissListener implements PopupWindow.OnDismissListener {
    final EditActivity activity;

    HelpDismissListener(EditActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onDismiss() {
        SharedPrefs.getInstance().saveBoolean("help_3", true);
    }
}
