/*
 * When the popup is dismissed, stores true under "help_1" in the app's SharedPrefs.
 */
package com.tortemex.fhdt.card;

import android.widget.PopupWindow;

import com.tortemex.fhdt.toolbox.SharedPrefs;

class FirstHelpDismissListener implements PopupWindow.OnDismissListener {

    final MainAdapter owner;

    FirstHelpDismissListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        SharedPrefs spf = SharedPrefs.getInstance();
        spf.saveBoolean("help_1", true);
    }

}
