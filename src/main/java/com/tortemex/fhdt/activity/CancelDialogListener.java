/*
 * Negative button of the mini player's restart dialog; it only dismisses the dialog, so playback
 * stays as it was.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MiniPlayControlClickListener parent;

    CancelDialogListener(MiniPlayControlClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
