/*
 * Positive button of a play confirmation dialog. It dismisses the dialog and passes its five
 * captured values to playAudioList. The last three arguments are fixed: fromStart false, position
 * 0 and an empty source. It then sets AppConstants.exiting to true.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;

class PlayConfirmListener implements DialogInterface.OnClickListener {
    final MiniPlayBaseActivity activity;
    final PlayList playList;
    final boolean autoPlay;
    final boolean forceRestart;
    final RecordV recordV;

    PlayConfirmListener(MiniPlayBaseActivity activity, PlayList playList, boolean autoPlay,
                        boolean forceRestart, RecordV recordV) {
        this.activity = activity;
        this.playList = playList;
        this.autoPlay = autoPlay;
        this.forceRestart = forceRestart;
        this.recordV = recordV;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The fields were captured when the dialog was built, so the click replays exactly the
        // request that needed confirmation.
        activity.playAudioList(playList, autoPlay, forceRestart, recordV, false, 0, "");

        AppConstants.exiting = true;
    }
}
