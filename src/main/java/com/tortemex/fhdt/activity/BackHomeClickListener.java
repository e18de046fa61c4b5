/*
 * Click handler that closes the menu, leaves the playback activity through exitActivity, opens the
 * main activity at index 1 and then records the back-home analytics event.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class BackHomeClickListener implements View.OnClickListener
{

    final AudioPlayActivity activity;


    BackHomeClickListener( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onClick( View view )
    {
        activity.dismissMenu();
        activity.exitActivity();
        Navigator.startMainActivityAtIndex( activity, 1 );
        UmengEvents.onEvent( "Nowplaying_more_backhome" );
    }
}
