/*
 * Connects the playback activity to the playing service. On bind it stores the service in the
 * activity, and when nothing is playing it rebuilds a player from the cached playlist. It then
 * pushes the player's record value, its play status and the current audio into the activity. The
 * activity fields audioPlayService and recordV carry this state for the activity's other handlers.
 */
package com.tortemex.fhdt.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortemex.fhdt.model.AndroidMediaPlayer;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.VitamioMediaPlayer;
import com.tortemex.fhdt.service.PlayBinder;
import com.tortemex.fhdt.toolbox.PlayerCommands;

class PlaybackServiceConnection implements ServiceConnection
{

    final AudioPlayActivity activity;


    PlaybackServiceConnection( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public void onServiceConnected( ComponentName componentName, IBinder binder )
    {
        // A binder of another type would throw ClassCastException here; a null binder passes the
        // cast and is caught by the check below.
        PlayBinder playBinder = (PlayBinder) binder;
        if ( playBinder != null )
        {
            activity.audioPlayService = playBinder.getService();
            if ( activity.audioPlayService != null )
            {
                Audio audio = PlayerCommands.getPlayingAudio( activity.audioPlayService );
                // With no playing audio, the cached playlist and the cached record value are used
                // to rebuild a player.
                if ( audio == null )
                {
                    PlayList playList = PlayerCommands.loadPlayListCache();
                    activity.recordV = PlayerCommands.loadRecordCache();
                    if ( playList != null )
                    {
                        // Play type 1 selects AndroidMediaPlayer and any other value selects
                        // VitamioMediaPlayer; both are seeded with the cached recordV.
                        if ( playList.getPlayType() == 1 )
                        {
                            AndroidMediaPlayer androidMediaPlayer = new AndroidMediaPlayer( playList );
                            androidMediaPlayer.setmRecordV( activity.recordV );
                            activity.audioPlayService.setMediaPlayer( androidMediaPlayer );
                        }
                        else
                        {
                            VitamioMediaPlayer vitamioMediaPlayer = new VitamioMediaPlayer( playList );
                            vitamioMediaPlayer.setmRecordV( activity.recordV );
                            activity.audioPlayService.setMediaPlayer( vitamioMediaPlayer );
                        }
                        audio = playList.getPlayAudio();
                    }
                }
                // This is read after setMediaPlayer, so a player restored just now is seen, and
                // its record value replaces the cached one.
                FMMediaPlayer fmMediaPlayer = activity.audioPlayService.getMediaPlayer();
                if ( fmMediaPlayer != null )
                {
                    activity.recordV = fmMediaPlayer.getmRecordV();
                    activity.onPlayStatusChanged( fmMediaPlayer.getPlayStatus() );
                }
                // Called even when audio is still null, as happens when there is no cached
                // playlist.
                activity.onAudioInfoChanged( audio );
            }
        }
    }

    @Override
    public void onServiceDisconnected( ComponentName componentName )
    {
    }
}
