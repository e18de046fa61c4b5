/*
 * Broadcast receiver that refreshes the activity's remaining-timer display on every broadcast it
 * receives, without checking the intent's action or extras.
 */
package com.tortemex.fhdt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver
{

    final AudioPlayActivity activity;


    RefreshReceiver( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        activity.updateTimerRemain();
    }
}
