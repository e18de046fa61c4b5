/*
 * Menu handler that closes the menu, opens the exit-timer activity and sends two analytics
 * records: a timeout click tagged with a fixed label string, and the timeoff event.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class TimerOffClickListener implements View.OnClickListener
{

    final AudioPlayActivity activity;


    TimerOffClickListener( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onClick( View view )
    {
        activity.dismissMenu();
        Navigator.startExitTimerActivity( activity );
        UmengEvents.reportTimeoutClick( "\u6b63\u5728\u64ad\u653e" );
        UmengEvents.onEvent( "Nowplaying_timeoff" );
    }
}
