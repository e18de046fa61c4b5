/*
 * Dialog click handler that dismisses the dialog for any button and does nothing else.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
class UpdateDialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
