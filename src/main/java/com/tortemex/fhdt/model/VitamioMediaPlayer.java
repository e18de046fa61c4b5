/*
 * Plays a live stream through the Vitamio library and counts how long it plays. initMediaPlayer
 * needs Vitamio to be ready; when it is not, initVitamio starts it on a background thread, and
 * VitamioMediaPlayerHandler later calls initMediaPlayer and prepare again. prepare hands the
 * audio's URL to the player, then onPrepared starts a one-second timer and calls play. stop, which
 * pause and onCompletion also use, releases the player, sends the counted seconds and resets the
 * count. onError sets the shared onError flag so that the next stop reports the time as failed.
 */
package com.tortemex.fhdt.model;

import android.os.Message;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.toolbox.WeakHandler;
import com.tortemex.mitaofm.android.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.Vitamio;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VitamioMediaPlayer extends FMMediaPlayer implements
		OnCompletionListener, OnErrorListener, OnPreparedListener {
	private MediaPlayer mMediaPlayer;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Message codes posted by the init thread to VitamioMediaPlayerHandler.
	 */
	private static final int INIT_VITAMIO_FAIL = 1;
	private static final int INIT_VITAMIO_SUCCESS = 0;
	/**
	 * Timer ticks counted on the timer thread and read by stop on another thread, hence volatile.
	 */
	volatile int playTime = 0;

	public VitamioMediaPlayer(PlayList playList) {
		super(playList);
	}

	@Override
	public void initMediaPlayer(RecordV recordV) {
		FMApplication application = FMApplication.getInstance();
		// When this returns false, nothing is built here. The background init later repeats this
		// call through the handler with the same recordV.
		if (initVitamio(recordV)) {
			onError = false;
			mMediaPlayer = new MediaPlayer(application);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			// The current audio must be a LiveAudio here, since it is cast before being saved to
			// listen history.
			ListenHistoryDao.saveLiveAudio((LiveAudio) getPlayAudio());
			super.initMediaPlayer(recordV);
		} else {
			ToastUtils.showToast(application, R.string.start_init_mediaplayer);
		}
	}

	@Override
	public void prepare() {
		// After stop the player is null again, so this branch fires until the next
		// initMediaPlayer.
		if (mMediaPlayer == null) {
			playFailed(FMApplication.getInstance().getString(
					R.string.mediaplayer_not_init));
		} else {
			Audio audio = getPlayAudio();
			// A null audio leaves the player idle with no failure reported.
			if (audio != null) {
				String radioUrl = audio.getPlayUrl();
				try {
					mMediaPlayer.setDataSource(radioUrl);
					// prepareAsync returns at once. onPrepared later starts the time count and
					// calls play(). If either call throws, the failure is reported through
					// playFailed and super.prepare() is skipped.
					mMediaPlayer.prepareAsync();
					super.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					playFailed(String.valueOf(e));
				} catch (SecurityException e) {
					e.printStackTrace();
					playFailed(String.valueOf(e));
				} catch (IllegalStateException e) {
					e.printStackTrace();
					playFailed(String.valueOf(e));
				} catch (IOException e) {
					e.printStackTrace();
					playFailed(String.valueOf(e));
				}
			}
		}
	}

	@Override
	public void play() {
		if (mMediaPlayer == null) {
			playFailed(FMApplication.getInstance().getString(
					R.string.mediaplayer_not_init));
		} else {
			mMediaPlayer.start();
			super.play();
		}
	}

	@Override
	public void pause() {
		// Pause releases the player, so resuming needs initMediaPlayer and prepare again, not
		// play.
		stop();
	}

	@Override
	public void stop() {
		// Acts only when a player exists, so a second stop, for example after onCompletion, does
		// nothing.
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			// The timer stops before the time is sent, so the count cannot change while it is
			// reported, and it is reset only after sending. For example, 45 ticks with no error
			// send 45 and true.
			stopRecordTime();
			sendPlayTime(playTime, !onError, "0");// 统计直播时长
			onError = false;
			resetPlayTime();
			super.stop();
		}
	}

	// 初始化Vitamio框架
	private boolean initVitamio(final RecordV recordV) {
		final FMApplication application = FMApplication.getInstance();
		// Returns the current state at once. When it is false, the init result reaches the handler
		// as a message, not as this return value.
		boolean result = Vitamio.isInitialized(application);
		if (!result) {
			final VitamioMediaPlayerHandler handler = new VitamioMediaPlayerHandler(
					this, recordV);
			new Thread() {
				@Override
				public void run() {
					boolean result = Vitamio.initialize(application);
					if (result) {
						handler.obtainMessage(INIT_VITAMIO_SUCCESS)
								.sendToTarget();
					} else {
						handler.obtainMessage(INIT_VITAMIO_FAIL).sendToTarget();
					}

				}
			}.start();
		}
		return result;
	}

	/**
	 * 播放完成回调函数
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	/**
	 * Vitamio播放器失败回调函数
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Set before playFailed so that the later stop sends the time as not successful.
		onError = true;
		playFailed(FMApplication.getInstance().getString(
				R.string.media_player_error, String.valueOf(what),
				String.valueOf(extra)));
		// Only this what/extra pair adds the no-connection toast; every error still goes through
		// playFailed.
		if (what == 1 && extra == -5) {
			ToastUtils.showToast(FMApplication.getInstance(),
					R.string.no_connection_error);
		}
		// Returning true marks the error as handled by this listener.
		return true;
	}

	// Vitamio的播放器初始化异步回调函数
	@Override
	public void onPrepared(MediaPlayer mp) {
		// The timer starts here, not in prepare, so time spent preparing is not counted.
		startRecordTime();
		play();
	}

	private void startRecordTime() {
		// Any earlier timer is cancelled first, so only one task increments playTime.
		resetPlayTime();
		stopRecordTime();
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (getPlayStatus() == 2) {
					playTime++;
				}
			}
		};
		// The first tick comes after one second, then one each second. For example, 30 seconds in
		// status 2 add 30.
		mTimer.schedule(mTimerTask, 1000, 1000);
	}

	private void resetPlayTime() {
		playTime = 0;
	}

	private void stopRecordTime() {
		// Skips fields that are already null, so it can run before any timer exists.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.purge();
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Keeps recordV so the retry after background init uses the same argument as the first call.
	 */
	private static class VitamioMediaPlayerHandler extends
			WeakHandler<VitamioMediaPlayer> {
		private final RecordV recordV;

		public VitamioMediaPlayerHandler(VitamioMediaPlayer t, RecordV recordV) {
			super(t);
			this.recordV = recordV;
		}

		@Override
		public void handleMessage(Message msg) {
			VitamioMediaPlayer mVitamioMediaPlayer = this.getOwner();
			// If getOwner returns null, the message is dropped and no retry happens.
			if (mVitamioMediaPlayer != null) {
				FMApplication application = FMApplication.getInstance();
				if (msg.what == INIT_VITAMIO_SUCCESS) {
					ToastUtils.showToast(application,
							R.string.init_mediaplayer_success);
					// Vitamio is initialized now, so this call builds the player and prepare can
					// set the data source.
					mVitamioMediaPlayer.initMediaPlayer(recordV);
					mVitamioMediaPlayer.prepare();
				} else if (msg.what == INIT_VITAMIO_FAIL) {
					ToastUtils.showToast(application,
							R.string.init_mediaplayer_failed);
				}
			}
		}
	}
}
