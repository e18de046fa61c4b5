/*
 * Click handler for the audio captured at construction. It records the same "Nowplaying_like"
 * event as LikeClickListener but adds the audio through addDemandFavorite instead of addFavorite.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Audio;

class UnlikeClickListener implements View.OnClickListener
{

    final AudioPlayActivity activity;
    final Audio audio;


    UnlikeClickListener( AudioPlayActivity audioPlayActivity, Audio clickedAudio )
    {
        activity = audioPlayActivity;
        audio = clickedAudio;
    }

    @Override
    public void onClick( View view )
    {
        UmengEvents.onEvent( "Nowplaying_like" );
        activity.addDemandFavorite( audio );
    }
}
