/*
 * Starts the program detail screen for a loaded program. It passes the program's id and isYss as
 * strings, plus the recordV from the service's media player. Nothing happens if the program is
 * null or the service is not bound.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;

import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.ProgramCallback;

class ProgramOpenCallback implements ProgramCallback {
    final ProgramDetailClickListener parent;

    ProgramOpenCallback(ProgramDetailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgramLoaded(Program program) {
        if (program != null && parent.activity.playService != null) {
            Navigator.startProgramDetailActivityByType((Context) parent.activity,
        					"" + program.getId() + "",
        					"" + program.getIsYss() + "",
        					(RecordV) parent.activity.playService.getMediaPlayer().getmRecordV());
        }
    }
}
