/*
 * Owns the single active player and runs the numbered commands in onStartCommand against it.
 * setMediaPlayer stops any replaced player and makes this service its RemoteListener. The player's
 * onStatusChanged calls then keep the notification, the lock-screen RemoteControlClient state, the
 * artwork load and the play-list cache in step. Audio focus is requested before every prepare or
 * play. onDestroy stops the player, then releases focus and undoes each registration made in
 * onCreate.
 */
package com.tortemex.fhdt.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.tortemex.fhdt.notification.PlayerNotification;
import com.tortemex.fhdt.model.AndroidMediaPlayer;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.model.VitamioMediaPlayer;
import com.tortemex.fhdt.receiver.MediaButtonReceiver;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.PlayerCommands;

/**
 * 播放服务：持有当前播放器，执行 PlayerCommands 发来的命令（action "action_play_command"，
 * 命令号在 "key_play_command"），并负责音频焦点、线控、锁屏控制和通知栏。
 */
public class AudioPlayService extends Service implements FMMediaPlayer.RemoteListener {

    /**
     * Width and height in pixels given to NotificationArtTarget for the lock-screen artwork.
     */
    private static final int ART_SIZE = 300;

    /**
     * This is null until setMediaPlayer installs a player, so each command that calls it checks
     * for null first.
     */
    FMMediaPlayer player;
    private AudioManager audioManager;
    private AudioFocusHandler focusHandler;
    private ComponentName mediaButtonReceiver;
    private RemoteControlClient remoteControlClient;
    /**
     * Picasso keeps only a weak reference to its target, so the service holds the current one.
     */
    private NotificationArtTarget artTarget;
    /**
     * Compared by reference, so the notification and artwork are rebuilt only when the playing
     * audio changes, not on every status change.
     */
    private Audio shownAudio;

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusHandler = new AudioFocusHandler(this);
        mediaButtonReceiver = new ComponentName(this, MediaButtonReceiver.class);
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiver);
        // The PendingIntent targets the same receiver component, so lock-screen buttons arrive the
        // same way as headset buttons.
        remoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
        remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                | RemoteControlClient.FLAG_KEY_MEDIA_POSITION_UPDATE);
        // These two listeners back the position-update flag, letting the lock screen read and seek
        // the playback position.
        remoteControlClient.setOnGetPlaybackPositionListener(new PlaybackPositionProvider(this));
        remoteControlClient.setPlaybackPositionUpdateListener(new PlaybackSeekListener(this));
        audioManager.registerRemoteControlClient(remoteControlClient);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents with another action or with no extras are dropped without touching the player.
        if (intent == null || !"action_play_command".equals(intent.getAction()) || intent.getExtras() == null) {
            return START_NOT_STICKY;
        }
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("key_play_command")) {
            case 101:
                playList((PlayList) bundle.getParcelable("key_play_fmplayer"), (RecordV) bundle.getParcelable("key_recordv"));
                break;
            case 102:
                pausePlayback();
                break;
            // 103 is the play/pause toggle of the headset button and the mini player.
            case 103:
                // Status 2 is playing, in line with the mapping in onStatusChanged; any other
                // status tries to resume.
                if (player != null && player.getPlayStatus() == 2) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                break;
            case 104:
                if (player != null) {
                    player.stop();
                }
                break;
            case 105:
                if (player != null) {
                    player.toNext(true);
                }
                break;
            case 106:
                if (player != null) {
                    player.toPrevious();
                }
                break;
            case 107:
                seekTo(bundle.getInt("key_seek_position"));
                break;
            case 108:
                // rid is passed as contentId and pid as contentType.
                loadData(bundle.getString("rid"), bundle.getString("pid"));
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * Command 101. A null list starts the current list again, or the cached one when the service
     * holds no player; a paused player just resumes.
     */
    private void playList(PlayList playList, RecordV record) {
        // With no list and no player, the cached list and record are used; with no cache, nothing
        // happens.
        if (playList == null && player == null) {
            playList = PlayerCommands.loadPlayListCache();
            if (playList == null) {
                return;
            }
            if (record == null) {
                record = PlayerCommands.loadRecordCache();
            }
        }
        if (playList != null) {
            // Play type 1 selects AndroidMediaPlayer; any other type selects VitamioMediaPlayer.
            setMediaPlayer(playList.getPlayType() == 1 ? new AndroidMediaPlayer(playList) : new VitamioMediaPlayer(playList));
        } else if (player.getPlayStatus() == 3) {
            resumePlayback();
            return;
        } else {
            // Otherwise the current player is stopped and prepared again from its own list.
            player.stop();
        }
        // The caches are written before prepare, so a later start with no player restores what was
        // last started.
        PlayerCommands.savePlayListCache(player.getPlayList());
        PlayerCommands.saveRecordCache(record);
        requestAudioFocus();
        player.initMediaPlayer(record);
        player.prepare();
    }

    public FMMediaPlayer getMediaPlayer() {
        return player;
    }

    /**
     * The previous player is stopped, so only one plays at a time.
     */
    public void setMediaPlayer(FMMediaPlayer mediaPlayer) {
        // Passing the current player again leaves it running. Detaching the listener first keeps
        // any callback the old player makes from stop out of this service.
        if (player != null && player != mediaPlayer) {
            player.setRemoteListener(null);
            player.stop();
        }
        player = mediaPlayer;
        if (player != null) {
            player.setRemoteListener(this);
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void pausePlayback() {
        // Only a playing player is paused; buffering, paused or stopped players are left as they
        // are.
        if (player != null && player.getPlayStatus() == 2) {
            player.pause();
        }
    }

    public void resumePlayback() {
        if (player == null) {
            return;
        }
        if (player.getPlayStatus() == 3) {
            requestAudioFocus();
            player.play();
        } else if (player.getPlayStatus() == 0) {
            // A stopped player is restarted through playList(null, record), which re-prepares its
            // current list with its own record.
            playList(null, player.getmRecordV());
        }
    }

    /**
     * Command 108: fetches the programme's audios around the given one; PlayListLoadListener merges
     * them into the current list.
     */
    public void loadData(String contentId, String contentType) {
        FmApi.getPlayListByDirection(new PlayListLoadListener(this, contentId, contentType), null,
                "AudioPlayService", contentId, "0", contentType, "50");
    }

    /**
     * Shows the loaded cover and the audio's names on the lock-screen controls.
     */
    public void updateNotification(int width, int height, PlayList playList, Bitmap bitmap) {
        Audio audio = playList.getPlayAudio();
        // An empty list leaves the lock-screen metadata untouched.
        if (audio == null) {
            return;
        }
        // Passing true starts from empty metadata, so fields of the previous audio do not linger.
        RemoteControlClient.MetadataEditor editor = remoteControlClient.editMetadata(true);
        editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, audio.getTitle());
        editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, audio.getRemoteClientCompere());
        editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, audio.getProgramName());
        editor.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, audio.getMillisDuration());
        if (bitmap != null) {
            editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK,
                    Bitmap.createScaledBitmap(bitmap, width, height, false));
        }
        editor.apply();
    }

    /**
     * Keeps the notification, the lock-screen controls and the caches in step with the player.
     */
    @Override
    public void onStatusChanged(PlayList playList, int status, int position) {
        Audio audio = playList != null ? playList.getPlayAudio() : null;
        if (audio == null) {
            return;
        }
        if (audio != shownAudio) {
            shownAudio = audio;
            PlayerCommands.savePlayListCache(playList);
            PlayerNotification.getInstance(this).show(this, audio.getNotificationBigImage(), audio.getNotificationSmallImage(),
                    audio.getFirstTitle(), audio.getSecondTitle(), playList.getPlayType(), status);
            // A new target is created for each audio change, so a late load for an earlier audio
            // cannot reach the current target.
            artTarget = new NotificationArtTarget(this, playList, ART_SIZE, ART_SIZE);
            String image = audio.getBigScreenPicture();
            if (TextUtils.isEmpty(image)) {
                // A blank image URL goes straight to the failure path, so the target still handles
                // the case with no artwork.
                artTarget.onBitmapFailed(null);
            } else {
                Picasso.with(this).load(image).into(artTarget);
            }
        }
        int state;
        // 1 buffering, 2 playing and 3 paused map directly; any other status shows as stopped.
        switch (status) {
            case 1:
                state = RemoteControlClient.PLAYSTATE_BUFFERING;
                break;
            case 2:
                state = RemoteControlClient.PLAYSTATE_PLAYING;
                break;
            case 3:
                state = RemoteControlClient.PLAYSTATE_PAUSED;
                break;
            default:
                state = RemoteControlClient.PLAYSTATE_STOPPED;
                break;
        }
        remoteControlClient.setPlaybackState(state, position, 1.0f);
    }

    private void requestAudioFocus() {
        audioManager.requestAudioFocus(focusHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onDestroy() {
        // The player is stopped and detached before focus is abandoned, so it cannot regain focus
        // after release.
        setMediaPlayer(null);
        audioManager.abandonAudioFocus(focusHandler);
        audioManager.unregisterRemoteControlClient(remoteControlClient);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        PlayerNotification.getInstance(this).release();
        super.onDestroy();
    }
}
