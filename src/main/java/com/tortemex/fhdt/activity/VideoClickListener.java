/*
 * Menu handler that closes the menu, opens the video player with the stored audio's video URL and
 * title and the current player's record value, then records the video event.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.toolbox.Navigator;

class VideoClickListener implements View.OnClickListener
{

    final AudioPlayActivity activity;
    final Audio audio;


    VideoClickListener( AudioPlayActivity audioPlayActivity, Audio clickedAudio )
    {
        activity = audioPlayActivity;
        audio = clickedAudio;
    }

    @Override
    public void onClick( View view )
    {
        activity.dismissMenu();
        // Both audioPlayService and its media player must be set by the time of the click, since
        // both are dereferenced here.
        Navigator.startVideoPlayActivity( activity, audio.getVideoUrl(), audio.getTitle(),
                activity.audioPlayService.getMediaPlayer().getmRecordV() );
        UmengEvents.onEvent( "Nowplaying_video" );
    }
}
