/*
 * Dialog button handler whose only effect is dismissing the dialog; the activity reference is kept
 * but not used on click.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

class DismissOnlyDialogListener implements DialogInterface.OnClickListener {
    final MiniPlayBaseActivity activity;

    DismissOnlyDialogListener(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
