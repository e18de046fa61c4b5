/*
 * Positive button of the mini player's restart dialog. It dismisses the dialog, restarts the
 * current playlist with the activity's recordV, and sets AppConstants.exiting to true.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.PlayerCommands;

class ContinuePlayListener implements DialogInterface.OnClickListener {
    final MiniPlayControlClickListener parent;

    ContinuePlayListener(MiniPlayControlClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PlayerCommands.startPlayList(null, ((MiniPlayBaseActivity) parent.activity).recordV);
        AppConstants.exiting = true;
    }
}
