/*
 * Dialog button handler that only dismisses the dialog; the stored activity takes no part in the
 * click.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final MiniPlayBaseActivity activity;

    DismissDialogListener3(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
