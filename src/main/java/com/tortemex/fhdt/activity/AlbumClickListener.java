/*
 * Handles a click on the album area of the playing screen. When the current program's status
 * string is "1", it opens that program's detail screen and logs an analytics event; in every other
 * case the click does nothing.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class AlbumClickListener implements View.OnClickListener {

    final AudioPlayActivity activity;

    AlbumClickListener(AudioPlayActivity audioPlayActivity) {
        activity = audioPlayActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.program != null && activity.program.getProgramStatus() != null
                && activity.program.getProgramStatus().equals("1")) {
            // The id and isYss are turned into strings and passed along with the activity's
            // current record.
            Navigator.startProgramDetailActivityByType((Context) activity, String.valueOf(activity.program
                    .getId()), String.valueOf(activity.program.getIsYss()), activity.getRecord());
            UmengEvents.onEvent("Nowplaying_clickalbum");
        }
    }

}
