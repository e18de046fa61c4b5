/*
 * Seek bar listener that sets the music stream volume directly from the bar's position and records
 * an event when the user starts dragging.
 */
package com.tortemex.fhdt.activity;

import android.widget.SeekBar;

import com.tortemex.fhdt.analytics.UmengEvents;

class VolumeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final AudioPlayActivity activity;


    VolumeSeekListener( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
    {
        // Stream 3 is AudioManager.STREAM_MUSIC. progress is used as the volume index unchanged,
        // and fromUser is ignored, so programmatic changes to the bar also set the volume.
        activity.audioManager.setStreamVolume( 3, progress, 2 );
    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar )
    {
        UmengEvents.onEvent( "Nowplaying_regulatevolume" );
    }

    @Override
    public void onStopTrackingTouch( SeekBar seekBar ) {
    }
}
