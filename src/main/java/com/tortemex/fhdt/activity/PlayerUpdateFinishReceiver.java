/*
 * Broadcast receiver that refreshes the activity's download button when an "update_finish"
 * broadcast carries an "_id" extra.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerUpdateFinishReceiver extends BroadcastReceiver
{

    final AudioPlayActivity activity;


    PlayerUpdateFinishReceiver( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        String action = intent.getAction();
        // -1 is the default when the extra is missing, so such broadcasts are ignored; the id
        // value is not used otherwise.
        long id = intent.getLongExtra( "_id", -1L );
        if ( action.equals( "update_finish" ) && id != -1L )
        {
            activity.updateDownloadButton();
        }
    }
}
