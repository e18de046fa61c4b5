/*
 * Click handler that records the like event and adds the audio captured at construction to
 * favorites through the activity, so it acts on that audio even if playback has moved on.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Audio;

class LikeClickListener implements View.OnClickListener
{

    final AudioPlayActivity activity;
    final Audio audio;


    LikeClickListener( AudioPlayActivity audioPlayActivity, Audio clickedAudio )
    {
        activity = audioPlayActivity;
        audio = clickedAudio;
    }

    @Override
    public void onClick( View view )
    {
        UmengEvents.onEvent( "Nowplaying_like" );
        activity.addFavorite( audio );
    }
}
