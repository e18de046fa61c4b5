/*
 * Plays a video from an intent URL in a Vitamio VideoView, with a loading view and a media
 * controller, and reports a playback record when the activity is destroyed. If the library check
 * in onCreate fails, it returns before any view or record is set. In that case vitamioReady stays
 * false, videoView stays null, and the report is skipped because record is null.
 * startProgressTimer runs a PlaybackTimerTask every second, and onDestroy stops it before
 * reporting.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;

import com.tortemex.fhdt.analytics.StatReporter;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends ActionBarActivity {

    VideoView videoView;

    boolean vitamioReady;

    private String videoUrl;

    private String videoTitle;
    private RecordV record;
    private Timer progressTimer;
    private TimerTask progressTask;

    private View loadingView;

    // 播放时长
    String playTime = "0";
    int elapsedSeconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        if (!LibsChecker.checkVitamioLibs(this)) return;

        // vitamioReady is set only after the library check passes; onDestroy passes it as the
        // report's start flag.
        PlayerCommands.sendCommand102();
        vitamioReady = true;

        videoUrl = getIntent().getStringExtra("key_video_url");
        videoTitle = getIntent().getStringExtra("key_video_title");
        readRecordFromIntent(getIntent());
        bindViews();
        videoView.setFileName(videoTitle);
        videoView.setVideoPath(videoUrl);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();

        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        // The loading view stays visible until hideLoading is called.
        showLoading();
    }

    private void readRecordFromIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            record = (RecordV) bundle.getParcelable("key_recordv");
            if (record != null) {
                // ptype is overwritten with "rv" whatever the caller set, so reports from this
                // screen carry that ptype.
                record.setPtype("rv");
            }
        }
    }

    private void bindViews() {
        videoView = (VideoView) findViewById(R.id.player_surface);
        loadingView = findViewById(R.id.video_loading);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // videoView is null when the library check failed, hence the null check.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        stopProgressTimer();
        // Reporting runs after the timer is stopped and uses elapsedSeconds as it stands.
        reportPlayback(elapsedSeconds, vitamioReady, playTime);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void reportPlayback(long seconds, boolean startSuccess, String playTime) {
        // Nothing is reported unless the record exists and all five of its fields are non-empty,
        // vid3 included.
        if (record == null || TextUtils.isEmpty(record.getPtype())
                || TextUtils.isEmpty(record.getType()) || TextUtils.isEmpty(record.getVid1())
                || TextUtils.isEmpty(record.getVid2()) || TextUtils.isEmpty(record.getVid3())) {
            return;
        }
        // The three ids are joined with underscores: for example, vid1 "12", vid2 "0" and vid3 "5"
        // give "12_0_5".
        String vid = record.getVid1() + "_" + record.getVid2() + "_"
                + record.getVid3();
        StringBuilder sb = new StringBuilder();
        sb.append(TimeFormatter.getCurrentDateTime());
        sb.append("#v#ptype=");
        sb.append(record.getPtype());
        sb.append("$vid=");
        sb.append(vid);
        sb.append("$type=");
        sb.append(record.getType());
        sb.append("$yn=");
        String durationStr = "";
        // pdur stays empty on a failed start or when seconds is zero. For example, a successful
        // start with 30 seconds gives "$yn=yes$pdur=30", and a failed start gives "$yn=no$pdur=".
        if (startSuccess) {
            sb.append("yes");

            if (seconds > 0) {
                durationStr = String.valueOf(seconds);
            }

        } else {
            sb.append("no");
        }
        sb.append("$pdur=");
        sb.append(durationStr);
        sb.append("$ptime=");
        sb.append(playTime);
        String content = sb.toString();
        StatReporter.reportStat(content);
    }

    final void startProgressTimer() {
        // The count is zeroed and any running timer is stopped before a new one is scheduled, so
        // repeated calls never leave two timers running.
        resetProgress();
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new PlaybackTimerTask(this);
        // The first run comes after one second, then one runs every second.
        progressTimer.schedule(progressTask, 1000L, 1000L);
    }

    private void resetProgress() {
        elapsedSeconds = 0;
    }

    private void stopProgressTimer() {
        // Both fields are nulled after cancelling, so a second call, or a call from onDestroy when
        // no timer was ever started, does nothing.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change pauses a playing video rather than letting it continue.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

}
