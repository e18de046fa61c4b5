/*
 * Dismisses the dialog whose button was clicked, whichever button it was, and does nothing else.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;


    DismissDialogListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
