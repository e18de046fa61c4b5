/*
 * Plays one audio item at a time through an Android MediaPlayer and keeps its listen history and
 * play time up to date. initMediaPlayer must run first: it builds a new player and registers this
 * object for every callback. prepare picks a local or remote address and starts asynchronous
 * loading. onPrepared then starts playback, resumes from the saved position and starts a
 * one-second timer. pause and stop save the current position, and stop also reports the counted
 * seconds and releases the player. Each method checks mMediaPlayer for null, because stop sets it
 * to null until the next initMediaPlayer.
 */
package com.tortemex.fhdt.model;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.toolbox.CountdownManager;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AndroidMediaPlayer extends FMMediaPlayer
    implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener  {
    private static final String TAG = "AndroidMediaPlayer";

    /**
     * Created in initMediaPlayer and released and set to null in stop, so it exists only between
     * those two calls.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The timer and its task exist from onPrepared until stop or the next startRecordTime, and are
     * always replaced as a pair.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Seconds counted by the timer thread and read on the caller's thread in stop, hence volatile.
     */
    volatile int playTime = 0;


    public AndroidMediaPlayer(PlayList playList) {
        super(playList);
    }

    @Override
    public void initMediaPlayer(RecordV record) {
        // Clears the error flag from an earlier item so that this item's final report is not
        // marked as failed.
        onError = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        super.initMediaPlayer(record);
    }

    @Override
    public void prepare() {
        //播放器没有初始化
        if (mMediaPlayer == null) {
            playFailed(FMApplication.getInstance().getString(R.string.mediaplayer_not_init));
            return;
        }

        Audio audio = getPlayAudio();

        if (audio == null) {
            return;
        }

        String url;
        // A completed download is played from its local file only when that path is non-empty and
        // the file is still on disk; otherwise the remote play URL is used.
        if (audio.isDownloadComplete()) {
            url = DownloadAction.getAudioFileName(audio.getId());
            if (TextUtils.isEmpty(url)) {
                url = audio.getPlayUrl();
            } else if (!downloadFileExits(url)) {
                url = audio.getPlayUrl();
            }
        } else {
            url = audio.getPlayUrl();
        }
        if (TextUtils.isEmpty(url)) {
            playFailed(audio.getTitle() + "播放地址为空");
            return;
        }

        try {
            mMediaPlayer.setDataSource(url);
            // Loading continues in the background and finishes in onPrepared or onError, so
            // playback does not start here.
            mMediaPlayer.prepareAsync();
            super.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            playFailed(e.getMessage());
        }
    }

    private boolean downloadFileExits(String fileNmae) {
        File file = new File(fileNmae);

        return file.exists();
    }

    @Override
    public void play() {
        //播放器没有初始化
        if (mMediaPlayer == null) {
            playFailed(FMApplication.getInstance().getString(R.string.mediaplayer_not_init));
            return;
        }

        // The base class state is updated before the player is started.
        super.play();

        mMediaPlayer.start();

    }

    /**
     * Stores the same value as both duration and millisecond duration, then saves the record.
     */
    private void addToHistory(Audio audio, int listenPosition, int duration) {
        audio.setListenPosition(listenPosition);
        audio.setDuration(duration);
        audio.setMillisDuration(duration);
        audio.addToListenHistory();
    }


    private void seekToLastPlayPosition(Audio audio) {
        DemandAudio demandAudio = ListenHistoryDao.findDemandAudio(audio.getId());
        if (demandAudio != null) {
            int listenPosition = demandAudio.getListenPosition();
            // Resumes only when the saved position is at most 95% of the length. For a 600000 ms
            // item the limit is 570000, so a saved 580000 starts from the beginning.
            if (listenPosition > 0 && listenPosition <= mMediaPlayer.getDuration() * 0.95 ) {
                mMediaPlayer.seekTo(listenPosition);
            }
            // The saved position is written back to history whether or not a seek happened, and
            // the toast is shown in both cases.
            addToHistory(audio, listenPosition, mMediaPlayer.getDuration());
            ToastUtils.showToast(FMApplication.getInstance(), R.string.listen_from_history);
        } else {
            addToHistory(audio, 0, mMediaPlayer.getDuration());
        }
    }

    @Override
    public void pause() {
        //播放器没有初始化
        if (mMediaPlayer == null) {
            playFailed(FMApplication.getInstance().getString(R.string.mediaplayer_not_init));
            return;
        }

        super.pause();

        mMediaPlayer.pause();

        if (getPlayAudio() != null) {
            // The position is read after pausing so that the saved value matches where playback
            // stopped.
            getPlayAudio().setListenPosition(mMediaPlayer.getCurrentPosition());
            getPlayAudio().addToListenHistory();
        }
    }

    @Override
    public void stop() {
        //播放器没有初始化
        if (mMediaPlayer == null) {
            return;
        }

        int millisDuration = 0;
        // Duration and position are read here because the player is released and set to null a few
        // lines below.
        if (getPlayAudio() != null) {
            millisDuration = getPlayAudio().getMillisDuration();
            getPlayAudio().setListenPosition(mMediaPlayer.getCurrentPosition());
            getPlayAudio().addToListenHistory();
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
        stopRecordTime();
        // Reports the counted seconds, success as the inverse of the error flag, and the duration
        // in whole seconds, so 185400 ms is sent as "185".
        sendPlayTime(playTime, !onError, String.valueOf(millisDuration/1000));
        onError = false;
        resetPlayTime();
        super.stop();
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            sendBufferingStartBroadcast();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            sendBufferingEndBroadcast();
        }
        // Returning true marks every info event as handled, including ones other than buffering.
        return true;
    }

    private void sendBufferingEndBroadcast() {
        Intent intent = new Intent("action_buffering_end");
        FMApplication.getInstance().sendBroadcast(intent);
    }

    private void sendBufferingStartBroadcast() {
        Intent intent = new Intent("action_buffering_start");
        FMApplication.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The counter restarts for each prepared item, before playback begins.
        startRecordTime();
        play();

        Audio audio = getPlayAudio();

        if (audio != null) {
            // The seek runs after start, so the first moments may play from the beginning before
            // jumping.
            seekToLastPlayPosition(audio);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        onError = true;
        // The what and extra codes are put into the failure message, and true tells MediaPlayer
        // the error is handled.
        playFailed(FMApplication.getInstance().getString(R.string.media_player_error, String.valueOf(what), String.valueOf(extra)));
        // This one pair of codes also shows a connection toast.
        if (what == 1 && extra == -1004) {
            ToastUtils.showToast(FMApplication.getInstance(),R.string.no_connection_error);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A countdown duration of -1 restarts the app instead of moving to the next item.
        if (-1L == CountdownManager.getInstance().getDuration()) {
            Navigator.restartApp();
        } else {
            toNext(true);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        // With no player, the base class supplies the position; getDuration below works the same
        // way.
        return super.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return super.getDuration();
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        // True only when the base class considers itself playing and the player exists and is
        // actually playing.
        return super.isPlaying() && mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    private void startRecordTime() {
        resetPlayTime();
        // Stopping any earlier timer first keeps two timers from counting into playTime at once.
        stopRecordTime();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // count one second only while the play status is 2
                if (getPlayStatus()==2) {
                    playTime++;
                }
            }
        };
        // The first tick comes after one second and then repeats every second, so each tick adds
        // one second of play time.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private void resetPlayTime() {
        playTime = 0;
    }

    private void stopRecordTime() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            // Both the task and the timer are cancelled, so no tick can arrive after stop resets
            // the counter.
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
    }
}
