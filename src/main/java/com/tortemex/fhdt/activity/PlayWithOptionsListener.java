/*
 * Works like PlayConfirmListener but captures all seven playAudioList arguments, so the caller
 * chooses fromStart, position and source as well. On click it dismisses the dialog and starts
 * playback. AppConstants.exiting is set to true only after playAudioList returns.
 */
package com.tortemex.fhdt.activity;

import android.content.DialogInterface;

import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;

class PlayWithOptionsListener implements DialogInterface.OnClickListener {
    final MiniPlayBaseActivity activity;
    final PlayList playList;
    final boolean autoPlay;
    final boolean forceRestart;
    final RecordV recordV;
    final boolean fromStart;
    final int position;
    final String source;

    PlayWithOptionsListener(MiniPlayBaseActivity activity, PlayList playList, boolean autoPlay,
                            boolean forceRestart, RecordV recordV, boolean fromStart, int position, String source) {
        this.activity = activity;
        this.playList = playList;
        this.autoPlay = autoPlay;
        this.forceRestart = forceRestart;
        this.recordV = recordV;
        this.fromStart = fromStart;
        this.position = position;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.playAudioList(playList, autoPlay, forceRestart, recordV, fromStart, position, source);

        AppConstants.exiting = true;
    }

}
