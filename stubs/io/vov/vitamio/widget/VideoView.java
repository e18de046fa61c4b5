// Stand-in for io.vov.vitamio.widget.VideoView: a SurfaceView that plays its path through
// io.vov.vitamio.MediaPlayer (itself an android.media.MediaPlayer). The player is opened and
// prepared on setVideoPath; it draws on the surface once the surface exists.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {
    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaController mediaController;
    private String fileName;
    private boolean prepared;
    private SurfaceHolder surfaceHolder;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        player = new MediaPlayer(getContext());
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            onError(player, 1, 0);
        } catch (IllegalArgumentException e) {
            onError(player, 1, 0);
        }
    }

    /**
     * The controller is only stored and never attached or shown, whereas Vitamio's VideoView, like
     * Android's, attaches it to the player and shows it.
     */
    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Called before onPrepared, this does nothing, unlike Android's VideoView, where start()
     * before preparation makes playback begin once the player is prepared.
     */
    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void stopPlayback() {
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        return errorListener != null && errorListener.onError(mp, what, extra);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
