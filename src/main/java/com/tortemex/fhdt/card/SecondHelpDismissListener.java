/*
 * When the popup is dismissed, stores true under "help_2" in the app's SharedPrefs, separate from
 * the "help_1" flag.
 */
package com.tortemex.fhdt.card;

import android.widget.PopupWindow;

import com.tortemex.fhdt.toolbox.SharedPrefs;

class SecondHelpDismissListener implements PopupWindow.OnDismissListener {

    final MainAdapter owner;

    SecondHelpDismissListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        SharedPrefs spf = SharedPrefs.getInstance();
        spf.saveBoolean("help_2", true);
    }

}
