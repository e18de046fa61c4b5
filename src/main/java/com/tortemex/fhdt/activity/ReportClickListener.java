/*
 * Menu handler that closes the menu, reports the audio playing at the moment of the click (looked
 * up through getPlayingAudio, not stored) and records the report event.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;

class ReportClickListener implements View.OnClickListener
{

    final AudioPlayActivity activity;


    ReportClickListener( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onClick( View view )
    {
        activity.dismissMenu();
        activity.reportProgram( activity.getPlayingAudio() );
        UmengEvents.onEvent( "Nowplaying_report" );
    }
}
