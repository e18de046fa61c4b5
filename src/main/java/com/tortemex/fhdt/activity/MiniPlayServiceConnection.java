/*
 * Connects the mini player to the playback service once it is bound, and stores the service on the
 * activity. If the service has no playing audio, it builds a media player from the cached playlist
 * and recordV. It then reports the audio and the play status to the activity. recordV is first
 * taken from the cache and is then replaced by the player's value whenever a player exists.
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

class MiniPlayServiceConnection implements ServiceConnection {

    final MiniPlayBaseActivity activity;

    MiniPlayServiceConnection(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a PlayBinder; the cast throws for any other binder type.
        PlayBinder playBinder = (PlayBinder) service;
        if (playBinder != null) {
            activity.playService = playBinder.getService();
            if (activity.playService != null) {
                Audio audio = PlayerCommands.getPlayingAudio(activity.playService);
                if (audio == null) {
                    // 服务中没有音频时，从缓存恢复播放列表
                    PlayList playList = PlayerCommands.loadPlayListCache();
                    ((MiniPlayBaseActivity) activity).recordV = PlayerCommands.loadRecordCache();
                    if (playList != null) {
                        // Play type 1 selects AndroidMediaPlayer and every other type selects
                        // VitamioMediaPlayer; both receive the cached recordV before being
                        // installed on the service.
                        if (playList.getPlayType() == 1) {
                            AndroidMediaPlayer androidMediaPlayer = new AndroidMediaPlayer(playList);
                            androidMediaPlayer.setmRecordV(((MiniPlayBaseActivity) activity).recordV);
                            activity.playService.setMediaPlayer(androidMediaPlayer);
                        } else {
                            VitamioMediaPlayer vitamioMediaPlayer = new VitamioMediaPlayer(playList);
                            vitamioMediaPlayer.setmRecordV(((MiniPlayBaseActivity) activity).recordV);
                            activity.playService.setMediaPlayer(vitamioMediaPlayer);
                        }
                        // The cached playlist's current audio replaces the null, so the mini
                        // player has something to show.
                        audio = playList.getPlayAudio();
                    }
                }
                // Called even when audio is still null, which happens when neither the service nor
                // the cache holds a playlist.
                activity.onAudioInfoChanged(audio);
                FMMediaPlayer fmMediaPlayer = activity.playService.getMediaPlayer();
                if (fmMediaPlayer != null) {
                    ((MiniPlayBaseActivity) activity).recordV = fmMediaPlayer.getmRecordV();
                    activity.onPlayStatusChanged(fmMediaPlayer.getPlayStatus());
                }
            }
        }
    }
}
