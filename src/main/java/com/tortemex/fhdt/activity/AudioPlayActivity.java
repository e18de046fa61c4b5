/*
 * Drives the full-screen now-playing screen: it binds to AudioPlayService, reads the current
 * FMMediaPlayer and its PlayList through getPlayingAudio, and mirrors that state into the views.
 * Broadcast receivers and the player callbacks feed onAudioInfoChanged and onPlayStatusChanged,
 * while a runnable posted on the shared mainHandler refreshes progress between onResume and
 * onPause. Clicks, flings and key presses become PlayerCommands calls or direct seeks on the
 * player. A boolean cover mode switches the lower area between progress controls and a volume
 * slider tied to the music stream. onCreate sets up volume, views and gestures before it registers
 * receivers and binds, so callbacks find initialized fields.
 */
package com.tortemex.fhdt.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.service.AudioPlayService;
import com.tortemex.fhdt.toolbox.CountdownManager;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Static, so one Handler is shared by every instance of this activity; releaseResources clears
	 * all callbacks and messages queued on it, not just this instance's.
	 */
	static Handler mainHandler = new Handler();

	private RefreshReceiver exitTimerReceiver;
	private PlayStatusReceiver playStatusReceiver;
	private ReLoadUserActionReceiver reloadUserReceiver;
	private PlayerUpdateFinishReceiver updateFinishReceiver;

	/**
	 * Passed to both bindService and unbindService; releaseResources sets it to null after
	 * unbinding, so it must not be used after that.
	 */
	private ServiceConnection serviceConnection = new PlaybackServiceConnection(this);
	/**
	 * Applied only to the large image loads in loadBackgroundImages; the small background image is
	 * loaded without it.
	 */
	protected com.squareup.picasso.Transformation picassoCallback = new BlurTransformation(this);

	private RelativeLayout titleArea;
	private TextView titleText;
	private ImageView favoriteIcon;
	private ImageView downloadIcon;
	private ImageView shareIcon;

	private ImageView backward15Icon;
	private ImageView previousIcon;
	private ImageView playPauseIcon;
	private ImageView nextIcon;
	private ImageView forward15Icon;

	private ImageView volumeMinIcon;
	private ImageView volumeMaxIcon;

	private TextView bigImageProgressText;
	private TextView favoriteCountText;
	private TextView listenCountText;

	private TextView videoText;
	private View reportView;
	private PopupWindow menuWindow;
	private View menuView;

	private View popupOwnerView;
	private TextView timerRemainText;

	/**
	 * Id of the view that got the latest touch. onTouch stores it before the event reaches the
	 * gesture detector, so onFling can tell the title area from the background.
	 */
	private int touchedViewId;
	private GestureDetectorCompat gestureDetector;
	/**
	 * Starts null and is nulled again in releaseResources, which is why every player access below
	 * checks it first.
	 */
	AudioPlayService audioPlayService;

	/**
	 * Music-stream level mirrored into volumeSeekBar. It is read in initVolume, read again each
	 * time cover mode is entered, and stepped by handleVolumeKey within 0..maxVolume.
	 */
	private int currentVolume;
	private int maxVolume;
	AudioManager audioManager;
	/**
	 * False at start, so the screen opens with the progress controls; a tap on the background
	 * image flips it.
	 */
	private boolean isCoverMode;
	/**
	 * Program detail for the current demand audio. It is read for compere, name and images, and
	 * loadProgram compares its id to decide whether to fetch.
	 */
	Program program;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
		// Must run before initViews, which sizes volumeSeekBar from maxVolume and currentVolume,
		// and before updatePlayerMode, which uses audioManager.
		initVolume();

		setContentView(R.layout.activity_audio_play);
		ShareSDK.initSDK(this);

		initPlayer();
		// Views must be found before the hooks and updatePlayerMode below, which use them without
		// null checks.
		initViews();
		// These show and set calls are protected hooks, called once here so a subclass can change
		// these buttons.
		showView(downloadIcon);
		showBackward15(backward15Icon);
		showImage(forward15Icon);
		setNextIcon(nextIcon);
		setPreviousIcon(previousIcon);

		// Applies the layout for the starting mode; isCoverMode is still false at this point.
		updatePlayerMode(isCoverMode, false);

		// The detector must exist before the touch listeners are attached, because onTouch
		// forwards straight to it.
		gestureDetector = new GestureDetectorCompat(this, this);
		titleArea.setOnTouchListener(this);
		playerBackgroundImage.setOnTouchListener(this);

		// Receivers and the binding come last so their callbacks find every view already
		// initialized.
		registerReceivers();
		bindPlaybackService();
	}

	ImageView playerBackgroundImage;
	private ImageView playingIcon;
	private SeekBar progressSeekBar;
	TextView currentPositionText;
	private TextView durationText;
	TextView programNameText;
	TextView compereText;
	private View programItemLayout;
	private ImageView newGuideImage;
	private ImageView subscribeIcon;
	private TextView liveNowEpgText;
	private TextView liveNextEpgText;
	RoundedImageView programLogoImage;
	ImageView bigImageView;
	private SeekBar volumeSeekBar;

	/**
	 * Looks up each view in activity_audio_play and wires the click and seek listeners. The volume
	 * bar takes its range and position from the values initVolume read.
	 */
	private void initViews() {
		bigImageView = (ImageView) findViewById(R.id.iv_bigimage);
		subscribeIcon = (ImageView) findViewById(R.id.iv_subscribe);
		playerBackgroundImage = (ImageView) findViewById(R.id.iv_player_background);
		playerBackgroundImage.setOnClickListener(this);

		newGuideImage = (ImageView) findViewById(R.id.newguide);
		newGuideImage.setOnClickListener(this);

		playingIcon = (ImageView) findViewById(R.id.iv_playing);
		volumeMinIcon = (ImageView) findViewById(R.id.iv_volume_min);
		volumeMaxIcon = (ImageView) findViewById(R.id.iv_volume_max);
		backward15Icon = (ImageView) findViewById(R.id.iv_back_15);
		backward15Icon.setOnClickListener(this);

		previousIcon = (ImageView) findViewById(R.id.iv_previous);
		previousIcon.setOnClickListener(this);

		playPauseIcon = (ImageView) findViewById(R.id.iv_play_or_pause);
		playPauseIcon.setOnClickListener(this);

		nextIcon = (ImageView) findViewById(R.id.iv_next);
		nextIcon.setOnClickListener(this);

		forward15Icon = (ImageView) findViewById(R.id.iv_forward_15);
		forward15Icon.setOnClickListener(this);

		programItemLayout = findViewById(R.id.rl_audio_player_program_item);
		liveNowEpgText = (TextView) findViewById(R.id.tv_live_now_epg);
		liveNextEpgText = (TextView) findViewById(R.id.tv_live_next_epg);
		programNameText = (TextView) findViewById(R.id.tv_programname);
		compereText = (TextView) findViewById(R.id.tv_compere);
		bigImageProgressText = (TextView) findViewById(R.id.tv_big_image_currentposition);
		favoriteCountText = (TextView) findViewById(R.id.tv_favorite_count);
		listenCountText = (TextView) findViewById(R.id.tv_listen_count);
		currentPositionText = (TextView) findViewById(R.id.tv_currentposition);
		durationText = (TextView) findViewById(R.id.tv_duration);
		programLogoImage = (RoundedImageView) findViewById(R.id.audioplayer_programLogo);
		progressSeekBar = (SeekBar) findViewById(R.id.pb_play_progress);
		volumeSeekBar = (SeekBar) findViewById(R.id.pb_volume);
		popupOwnerView = (View) findViewById(R.id.popup_owner);
		titleArea = (RelativeLayout) findViewById(R.id.rl_title_area);

		View v = findViewById(R.id.iv_finish);
		v.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tv_title);
		v = findViewById(R.id.iv_more);
		v.setOnClickListener(this);

		shareIcon = (ImageView) findViewById(R.id.iv_share);
		shareIcon.setOnClickListener(this);

		downloadIcon = (ImageView) findViewById(R.id.iv_download);
		favoriteIcon = (ImageView) findViewById(R.id.iv_favorite);
		progressSeekBar.setOnSeekBarChangeListener(new AudioPlaySeekBarListener(this));

		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(currentVolume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	/**
	 * Called from onCreate before setContentView, so an override must not touch views. It returns
	 * early when the intent carries no extras.
	 */
	protected void handleIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
	}

	/**
	 * Registers four receivers for five actions: player status and audio info share one filter,
	 * while favorite reload, update finish and the exit timer each get their own. All four are
	 * unregistered in releaseResources.
	 */
	private void registerReceivers() {
		playStatusReceiver = new PlayStatusReceiver(this);
		IntentFilter playStatusIntentFilter = new IntentFilter();
		playStatusIntentFilter.addAction("action_player_status_changed");
		playStatusIntentFilter.addAction("action_player_audio_info");
		registerReceiver(playStatusReceiver, playStatusIntentFilter);
		reloadUserReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter reloadUserIntentFilter = new IntentFilter("action_reload_favorite");
		registerReceiver(reloadUserReceiver, reloadUserIntentFilter);
		updateFinishReceiver = new PlayerUpdateFinishReceiver(this);
		IntentFilter updateFinishFilter = new IntentFilter();
		updateFinishFilter.addAction("update_finish");
		registerReceiver(updateFinishReceiver, updateFinishFilter);
		exitTimerReceiver = new RefreshReceiver(this);
		IntentFilter timerIntentFilter = new IntentFilter("exit_timer");
		registerReceiver(exitTimerReceiver, timerIntentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Stops the progress refresh while the screen is not visible; onResume posts it again.
		stopProgressUpdates();
	}

	private void stopProgressUpdates() {
		// Removal matches by instance, which works because progressRunnable is created once and
		// then reused.
		mainHandler.removeCallbacks(progressRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		startProgressUpdates();
	}

	private Runnable progressRunnable;

	/**
	 * Creates the ProgressUpdater only on first use and posts it at once. Keeping the same
	 * instance lets stopProgressUpdates remove it later.
	 */
	private void startProgressUpdates() {
		if (progressRunnable == null) {
			progressRunnable = new ProgressUpdater(this);
		}
		mainHandler.post(progressRunnable);
	}

	/**
	 * Walks from the service to the media player to the play list and returns null if any link is
	 * missing, for example before the service is set or when no list is loaded.
	 */
	protected Audio getPlayingAudio() {
		Audio audio = null;
		if (audioPlayService != null) {
			FMMediaPlayer player = audioPlayService.getMediaPlayer();
			if (player != null) {
				PlayList list = player.getPlayList();
				if (list != null) {
					audio = list.getPlayAudio();
				}
			}
		}
		return audio;
	}

	/**
	 * Takes position and duration from whichever source fits the player status and hands them to
	 * showProgress; both default to 0.
	 */
	final void updateProgress() {
		int currentPosition = 0;
		int duration = 0;

		if (audioPlayService != null) {
			FMMediaPlayer player = audioPlayService.getMediaPlayer();
			if (player != null) {
				int status = player.getPlayStatus();
				// 2 = playing, 3 = paused: read the live position from the player
				if (status == 2 || status == 3) {
					currentPosition = player.getCurrentPosition();
					duration = player.getDuration();
					showProgress(currentPosition, duration);
				} else {
					// Any other status falls back to the listen position and duration saved on the
					// current audio; with no audio nothing is redrawn.
					Audio playingAudio = getPlayingAudio();
					if (playingAudio != null) {
						currentPosition = playingAudio.getListenPosition();
						duration = playingAudio.getDuration();
						showProgress(currentPosition, duration);
					}
				}
			}
		}
	}

	/**
	 * The seek bar max and duration text are always updated, but the thumb and current-position
	 * text are left alone while the user presses the bar, so a drag is not overwritten. Example:
	 * with the bar pressed and curPosition 30000, only the max, the duration text and the
	 * big-image text change.
	 */
	public void showProgress(int curPosition, int duration) {
		// Starts true so that when the seek bar is missing, the current-position text is skipped
		// as well.
		boolean isPressed = true;

		if (progressSeekBar != null) {
			progressSeekBar.setMax(duration);
			isPressed = progressSeekBar.isPressed();

			if (!isPressed) {
				progressSeekBar.setProgress(curPosition);
			}
		}

		if (currentPositionText != null && !isPressed) {
			currentPositionText.setText(TimeFormatter.formatDuration(curPosition));
		}
		if (durationText != null) {
			durationText.setText(TimeFormatter.formatDuration(duration));
		}

		// The big-image text ignores the pressed state and always shows curPosition.
		if (bigImageProgressText != null) {
			bigImageProgressText.setText(TimeFormatter.formatDurationChinese(curPosition));
		}
	}

	/**
	 * Three states: a complete download shows the yes icon and disables the button, downloaded but
	 * not complete shows the no icon and also disables it, and anything else shows the no icon
	 * enabled. Nothing changes without a playing audio.
	 */
	final void updateDownloadButton() {
		if (audioPlayService != null) {
			FMMediaPlayer player = audioPlayService.getMediaPlayer();
			if (player != null) {
				Audio playingAudio = getPlayingAudio();
				if (playingAudio != null) {
					if (playingAudio.isDownloadComplete()) {
						downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_yes));
						downloadIcon.setEnabled(false);
					} else if (playingAudio.isDownloaded()) {
						downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_no));
						downloadIcon.setEnabled(false);
					} else {
						downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_no));
						downloadIcon.setEnabled(true);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	private void releaseResources() {
		// Cancels requests tagged AudioPlayer, the tag used by submitReport and loadProgram, so
		// their listeners do not run against a destroyed screen.
		FMApplication.getInstance().cancelPendingRequests("AudioPlayer");
		mainHandler.removeCallbacksAndMessages(null);
		unbindService(serviceConnection);
		serviceConnection = null;
		audioPlayService = null;
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// must run only once for each onCreate.
		unregisterReceiver(playStatusReceiver);
		unregisterReceiver(reloadUserReceiver);
		unregisterReceiver(updateFinishReceiver);
		unregisterReceiver(exitTimerReceiver);
	}

	/**
	 * Picks the icon from FavoriteManager's record for the current user and audio id, and replaces
	 * the click listener each time so it follows the state drawn. getId is called whenever the
	 * icon exists, so audio must be non-null.
	 */
	protected void setFavoriteState(Audio audio, ImageView favoriteIcon) {
		if (favoriteIcon != null) {
			boolean isDemandFavorited = FavoriteManager.isDemandFavorited(UserInfo.getUserId(), audio.getId());
			if (isDemandFavorited) {
				favoriteIcon.setImageDrawable(favoriteIcon.getResources().getDrawable(R.drawable.ic_player_favorite_yes));
				favoriteIcon.setOnClickListener(new LikeClickListener(this, audio));
			} else {
				favoriteIcon.setImageDrawable(favoriteIcon.getResources().getDrawable(R.drawable.ic_player_favorite_no));
				favoriteIcon.setOnClickListener(new UnlikeClickListener(this, audio));
			}
		}
	}

	protected void addFavorite(Audio audio) {
		FavoriteManager.removeDemandFavorite(audio.getId());
	}

	protected void addDemandFavorite(Audio audio) {
		// The cast is unchecked, so the audio passed in must be a DemandAudio.
		FavoriteManager.addDemandFavorite((DemandAudio) audio);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Records the touched view before forwarding, because the gesture callbacks receive only
		// events, not views. It is attached to the title area and the background image.
		touchedViewId = view.getId();
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	/**
	 * On the title area, a downward drag of more than 20 pixels with vertical speed above 20
	 * closes the screen. On the background, vertical speed must also exceed 20, and the horizontal
	 * drag picks the direction: right by more than 20 pixels seeks 15 * 1000 ahead, left by more
	 * than 20 seeks 15 * 1000 back, clamped at 0. Example: at 8000 a left fling gives -7000, which
	 * becomes 0.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean handled = false;
		if (touchedViewId == R.id.rl_title_area) {
			if (e2.getRawY() - e1.getRawY() > 20 && Math.abs(velocityY) > 20) {
				exitActivity();
				handled = true;
			}
		} else if (touchedViewId == R.id.iv_player_background) {
			// Vertical speed is checked even for sideways swipes, so a fling with vertical speed
			// of 20 or less does nothing here.
			if (Math.abs(velocityY) > 20) {
				if (e2.getRawX() - e1.getRawX() > 20) {
					if (audioPlayService != null) {
						FMMediaPlayer player = audioPlayService.getMediaPlayer();
						if (player != null) {
							int position = player.getCurrentPosition();
							position += 15 * 1000;
							// Seeks through the service, while the button handlers seekForward15
							// and seekBackward15 call the player directly.
							audioPlayService.seekTo(position);
						}
					}
					handled = true;
				} else if (e2.getRawX() - e1.getRawX() < -20) {
					if (audioPlayService != null) {
						FMMediaPlayer player = audioPlayService.getMediaPlayer();
						if (player != null) {
							int position = player.getCurrentPosition();
							position -= 15 * 1000;
							if (position < 0) {
								position = 0;
							}
							audioPlayService.seekTo(position);
						}
					}
					handled = true;
				}
			}
		}
		return handled;
	}

	RecordV recordV;

	/**
	 * Returns recordV as it stands; onClick passes it to startPlayList when play is pressed while
	 * stopped.
	 */
	public RecordV getRecord() {
		return recordV;
	}

	private void bindPlaybackService() {
		Intent serviceIntent = new Intent(this, AudioPlayService.class);
		// BIND_AUTO_CREATE starts the service if it is not running; releaseResources unbinds.
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Dispatches the clicks wired in initViews. The playing audio is fetched first but only the
	 * share branch uses it, and most branches also log an analytics event.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Audio audio = getPlayingAudio();
		switch (id) {
		case R.id.iv_finish:
			exitActivity();
			break;

		case R.id.iv_more:
			showMoreMenu();
			UmengEvents.onEvent("Nowplaying_more");
			break;

		case R.id.iv_player_background:
			// Each tap on the background flips cover mode and redoes the lower layout.
			if (isCoverMode) {
				isCoverMode = false;
				updatePlayerMode(isCoverMode, true);
			} else {
				isCoverMode = true;
				updatePlayerMode(isCoverMode, true);
			}
			UmengEvents.onEvent("Nowplaying_clickimg");
			break;

		case R.id.newguide:
			newGuideImage.setVisibility(View.GONE);
			break;

		case R.id.iv_back_15:
			seekBackward15();
			UmengEvents.onEvent("Nowplaying_front15s");
			break;

		case R.id.iv_previous:
			PlayerCommands.sendCommand106();
			UmengEvents.onEvent("Nowplaying_front");
			break;

		case R.id.iv_play_or_pause:
			if (audioPlayService != null) {
				FMMediaPlayer player = audioPlayService.getMediaPlayer();
				if (player != null) {
					int status = player.getPlayStatus();
					// 2 = playing, 3 = paused, 0 = stopped
					if (status == 2) {
						PlayerCommands.sendCommand102();
					} else if (status == 3) {
						PlayerCommands.sendCommand103();
					} else if (status == 0) {
						// A stopped player restarts the play list with the saved record.
						PlayerCommands.startPlayList(null, getRecord());
					}
					// Logged for any status, including ones that send no command.
					UmengEvents.onEvent("Nowplaying_play");
				}
			}
			break;

		case R.id.iv_next:
			PlayerCommands.sendCommand105();
			UmengEvents.onEvent("Nowplaying_next");
			break;

		case R.id.iv_forward_15:
			seekForward15();
			UmengEvents.onEvent("Nowplaying_next15s");
			break;

		case R.id.iv_share:
			if (audio != null) {
				if (audio instanceof DemandAudio) {
					DemandAudio demandAudio = (DemandAudio) audio;
					// Demand audio shares its program name as the second text with type "ra"; live
					// audio shares its current EPG entry with type "la"; any other audio type
					// shares nothing.
					shareProgram("share_audio", demandAudio.getTitle(), demandAudio.getProgramName(), demandAudio.getMiniPlayerImage(null), demandAudio.builderShareUrl(), demandAudio.getPlayUrl(), "ra", String.valueOf(demandAudio.getId()));
				} else if (audio instanceof LiveAudio) {
					LiveAudio liveAudio = (LiveAudio) audio;
					shareProgram("share_audio", liveAudio.getTitle(), liveAudio.getNowEpg(), liveAudio.getMiniPlayerImage(null), liveAudio.builderShareUrl(), liveAudio.getPlayUrl(), "la", String.valueOf(liveAudio.getId()));
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Menu height is worked out on every call: 192 dp with video and report, 144 without video,
	 * and 48 less without a report. Example: no video and no report gives 144 - 48 = 96 dp. The
	 * popup and its content view are built once and reused, so setHeight applies the new height
	 * each time.
	 */
	private void showMoreMenu() {
		Audio audio = getPlayingAudio();
		if (audio == null) {
			return;
		}
		int height = 192;
		boolean hasVideo = audio.hasVideo();
		boolean hasReport = audio.hasReport();
		if (!hasVideo) {
			height = 144;
		}
		if (!hasReport) {
			height = height - 48;
		}

		if (menuWindow == null) {
			if (menuView == null) {
				menuView = getLayoutInflater().inflate(R.layout.menu_player, null);
				reportView = menuView.findViewById(R.id.tv_report);
				reportView.setOnClickListener(new ReportClickListener(this));
				View v = menuView.findViewById(R.id.menu_exit_timer);
				v.setOnClickListener(new TimerOffClickListener(this));
				videoText = (TextView) menuView.findViewById(R.id.tv_video);
				timerRemainText = (TextView) menuView.findViewById(R.id.timer_remain);
				v = menuView.findViewById(R.id.tv_home);
				v.setOnClickListener(new BackHomeClickListener(this));
			}

			// The 195 dp width and the first height are turned into pixels only when the window is
			// first built.
			int wd = 195;
			int phoneHeight = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, height);
			int phoneWidth = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, wd);
			menuWindow = new PopupWindow(menuView, phoneWidth, phoneHeight);
			// On older Android versions a PopupWindow needs a background drawable before
			// setOutsideTouchable can dismiss it.
			ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
			menuWindow.setBackgroundDrawable(dw);
		}
		menuWindow.setHeight(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, height));
		setVideoVisibility(audio);
		setReportVisible(hasReport);
		updateTimerRemain();
		menuWindow.setOutsideTouchable(true);
		menuWindow.setFocusable(true);
		// Anchors below popupOwnerView; update pushes the flags set above to the window now
		// showing.
		menuWindow.showAsDropDown(popupOwnerView);
		menuWindow.update();
	}

	/**
	 * Has no effect until showMoreMenu has built reportView, and showMoreMenu calls it again, so
	 * the state is applied once the menu exists.
	 */
	private void setReportVisible(boolean hasReport) {
		if (reportView != null) {
			if (hasReport) {
				reportView.setVisibility(View.VISIBLE);
			} else {
				reportView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows a confirm dialog. The positive button hands the audio to AudioDialogClickListener, and
	 * the negative button only closes the dialog.
	 */
	void reportProgram(final Audio audio) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("举报节目");
		builder.setMessage("是否举报该节目内容？");
		builder.setPositiveButton("确定", new AudioDialogClickListener(this, audio));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Only demand audio can be reported. The body is a JSON array with one object holding program
	 * id, resource id, user id, creation time and an empty reason. If a JSONException occurs it is
	 * printed and no request is sent.
	 */
	void submitReport(final Audio audio) {
		if (audio instanceof DemandAudio) {
			DemandAudio demand = (DemandAudio) audio;
			JSONObject jsonObject = new JSONObject();
			JSONArray array = new JSONArray();
			try {
				jsonObject.put("programId", String.valueOf(demand.getProgramId()));
				jsonObject.put("resourceId", String.valueOf(demand.getId()));
				jsonObject.put("userId", UserInfo.getUserId());
				// currentTimeMillis divided by 1000 gives whole seconds.
				jsonObject.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
				jsonObject.put("reason", "");
				array.put(jsonObject);
				// Tagged AudioPlayer so releaseResources cancels the request if the screen closes
				// first.
				FmApi.report(array.toString(), new AudioReportListener(this, audio), new AudioPlayErrorListener(this), "AudioPlayer");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the countdown only while CountdownManager reports a positive remainder, narrowed to
	 * int for formatting; otherwise it hides and clears the text. Has no effect before the menu is
	 * built.
	 */
	final void updateTimerRemain() {
		if (timerRemainText != null) {
			if (CountdownManager.getInstance().getRemaining() > 0) {
				timerRemainText.setVisibility(View.VISIBLE);
				timerRemainText.setText(TimeFormatter.formatDuration((int) CountdownManager.getInstance().getRemaining()));
			} else {
				timerRemainText.setVisibility(View.GONE);
				timerRemainText.setText("");
			}
		}
	}

	protected void dismissMenu() {
		// Does nothing when the menu was never built or is already hidden.
		if (menuWindow != null && menuWindow.isShowing()) {
			menuWindow.dismiss();
		}
	}

	@Override
	public void onAudioInfoChanged(final Audio audio) {
		if (audio == null) {
			titleText.setText(R.string.empty_play_audio);
		} else {
			updateAudioInfo(audio);
		}
	}

	/**
	 * Refreshes the views that depend on the audio, in order. The download click listener is
	 * attached only in the enabled branch; the disabled branches rely on setEnabled(false) to
	 * block clicks.
	 */
	private void updateAudioInfo(final Audio audio) {
		titleText.setText(audio.getTitle());
		setFavoriteState(audio, favoriteIcon);

		if (audio.isDownloadComplete()) {
			downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_yes));
			downloadIcon.setEnabled(false);
		} else if (audio.isDownloaded()) {
			downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_no));
			downloadIcon.setEnabled(false);
		} else {
			downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_no));
			downloadIcon.setEnabled(true);
			downloadIcon.setOnClickListener(new AudioDownloadClickListener(this, audio));
		}
		setVideoVisibility(audio);
		setReportVisible(audio.hasReport());
		setListenCount(audio);
		setCollectCount(audio);
		// Runs before setDemandAudioInfo can start a program request, so its program fallback uses
		// whatever program was cached before this call.
		loadBackgroundImages(audio, playerBackgroundImage, bigImageView);
		setDemandAudioInfo(audio, programItemLayout, compereText, programNameText, programLogoImage, subscribeIcon, liveNowEpgText, liveNextEpgText);
		// Applies the seek bar visibility for the current mode again after the refresh.
		toggleViews(isCoverMode, progressSeekBar, volumeSeekBar);
	}

	private void initVolume() {
		// Uses the application context's AudioManager and records the music stream's range and
		// current level for the volume bar.
		audioManager = (AudioManager) FMApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The volume keys set the music stream, which the player plays on.
	 */
	private void initPlayer() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Hook for the forward-15 button; the base version makes it visible.
	 */
	protected void showImage(ImageView imageView) {
		imageView.setVisibility(View.VISIBLE);
	}

	protected void showBackward15(ImageView imageView) {
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only demand audio fills the program row. The live EPG lines are hidden and the row becomes
	 * clickable. Compere and program name come from the cached program when present, otherwise
	 * from the audio. loadProgram may start a fetch, but the text set here reads program as it is
	 * at this moment.
	 */
	public void setDemandAudioInfo(final Audio audio, final View titleLayout, TextView compere, TextView programName,
			final ImageView programImg, ImageView subscribeImg, TextView now_epg, TextView next_epg) {
		if (audio == null || !(audio instanceof DemandAudio)) {
			return;
		}
		compere.setVisibility(View.VISIBLE);
		programName.setVisibility(View.VISIBLE);
		programImg.setVisibility(View.VISIBLE);
		subscribeImg.setVisibility(View.VISIBLE);
		next_epg.setVisibility(View.GONE);
		now_epg.setVisibility(View.GONE);
		titleLayout.setVisibility(View.VISIBLE);
		titleLayout.setBackgroundColor(Color.parseColor("#bbfefefe"));

		final DemandAudio demandAudio = (DemandAudio) audio;
		titleLayout.setOnClickListener(new AlbumClickListener(this));
		loadProgram(demandAudio);
		if (program != null) {
			compere.setText(program.getCompere());
		} else {
			compere.setText(demandAudio.getCompere());
		}
		if (program != null) {
			programName.setText(program.getProgramName());
		} else {
			programName.setText(demandAudio.getProgramName());
		}
		loadProgramImage(programImg);
		// Subscription state comes from SubscribeManager's record for the current user and is
		// drawn without animation.
		boolean subscribed = SubscribeManager.isSubscribed(UserInfo.getUserId(), demandAudio.getProgramId());
		setSubscribeState(subscribeImg, demandAudio, subscribed, false);
	}

	/**
	 * With isSubscribing false the icon is set directly. With it true the icon slides right by its
	 * own width over 300 ms, with SubscribeIconListener on that first leg given the drawable for
	 * the new state, then slides back over 300 ms, 600 ms in all. The click listener is rebuilt
	 * with the given state every time.
	 */
	final void setSubscribeState(ImageView subscribeImg, DemandAudio audio, boolean isSubscribed, boolean isSubscribing) {
		if (isSubscribed) {
			if (isSubscribing) {
				// Width is 0 if the icon has not been laid out yet; then neither leg moves it.
				int ifImgWidth = subscribeImg.getWidth();
				AnimatorSet animatorSet = new AnimatorSet();

				ObjectAnimator go = ObjectAnimator.ofFloat(subscribeImg, "translationX", 0, ifImgWidth);
				go.setDuration(300);
				go.addListener(new SubscribeIconListener(subscribeImg, R.drawable.ic_player_subscribe_yes, false));

				ObjectAnimator back = ObjectAnimator.ofFloat(subscribeImg, "translationX", ifImgWidth, 0);
				back.setDuration(300);

				animatorSet.play(go);
				// after(go) chains the return slide so the two legs never overlap.
				animatorSet.play(back).after(go);
				animatorSet.start();
			} else {
				subscribeImg.setImageDrawable(subscribeImg.getResources().getDrawable(R.drawable.ic_player_subscribe_yes));
			}
		} else {
			if (isSubscribing) {
				int ifImgWidth = subscribeImg.getWidth();
				AnimatorSet animatorSet = new AnimatorSet();

				ObjectAnimator go = ObjectAnimator.ofFloat(subscribeImg, "translationX", 0, ifImgWidth);
				go.setDuration(300);
				go.addListener(new SubscribeIconListener(subscribeImg, R.drawable.ic_player_subscribe_no, false));

				ObjectAnimator back = ObjectAnimator.ofFloat(subscribeImg, "translationX", ifImgWidth, 0);
				back.setDuration(300);
				animatorSet.play(go);
				animatorSet.play(back).after(go);
				animatorSet.start();
			} else {
				subscribeImg.setImageDrawable(subscribeImg.getResources().getDrawable(R.drawable.ic_player_subscribe_no));
			}
		}
		subscribeImg.setOnClickListener(new PlayerSubscribeClickListener(this, isSubscribed, audio, subscribeImg));
	}

	/**
	 * Requests program detail only when no program is cached or the cached id differs; when
	 * program already holds this id, no request is made. The request is tagged AudioPlayer so
	 * releaseResources can cancel it.
	 */
	void loadProgram(DemandAudio litestItem) {
		final int pId = litestItem.getProgramId();
		if (program == null || program.getId() != pId) {
			FmApi.getProgramDetail(new AudioPlayResponseListener(this, pId, litestItem), new ErrorTraceListener(this),
					"AudioPlayer", String.valueOf(pId));
		}
	}

	/**
	 * Prefers the program's 100x100 image, then its logo. With no program, or when both are empty,
	 * it loads the default drawable, which is also the placeholder and error image for a URL load.
	 */
	void loadProgramImage(ImageView programImg) {
		String url = "";
		if (program != null) {
			url = program.getImg100_100();
			if (TextUtils.isEmpty(url)) {
				url = program.getProgramLogo();
			}
		}
		if (TextUtils.isEmpty(url)) {
			Picasso.with(this).load(R.drawable.ic_mini_player_default_image).into(programImg);
		} else {
			Picasso.with(this).load(url).placeholder(R.drawable.ic_mini_player_default_image).error(R.drawable.ic_mini_player_default_image)
					.into(programImg);
		}
	}

	/**
	 * A count below 10000 is shown as is; otherwise it is divided by 10000, formatted to one
	 * decimal and followed by the R.string.wan text. Example: "12345" gives 1.2345, shown as 1.2
	 * plus that text. An empty value shows 0.
	 */
	private void setListenCount(Audio audio) {
		if (listenCountText != null) {
			if (TextUtils.isEmpty(audio.getListenNumShow())) {
				listenCountText.setText("0");
			} else {
				// Parsed with Integer.valueOf, so the value must be a plain integer string or
				// NumberFormatException is thrown.
				int listenNum = Integer.valueOf(audio.getListenNumShow());
				if (listenNum < 10000) {
					listenCountText.setText(String.valueOf(listenNum));
				} else {
					listenCountText.setText(String.format("%.1f", listenNum / 10000f) + getString(R.string.wan));
				}
			}
		}
	}

	/**
	 * Same formatting as setListenCount, applied to the collect count. Example: "9999" is shown as
	 * is, and "10000" becomes 1.0 plus the R.string.wan text.
	 */
	private void setCollectCount(Audio audio) {
		if (favoriteCountText != null) {
			if (TextUtils.isEmpty(audio.getCollectNumShow())) {
				favoriteCountText.setText("0");
			} else {
				int favoriteNum = Integer.valueOf(audio.getCollectNumShow());
				if (favoriteNum < 10000) {
					favoriteCountText.setText(String.valueOf(favoriteNum));
				} else {
					favoriteCountText.setText(String.format("%.1f", favoriteNum / 10000f) + getString(R.string.wan));
				}
			}
		}
	}

	/**
	 * Applies to demand audio only. The audio's own 370x370 image wins and returns at once, which
	 * also skips the guide check below. Otherwise the cached program's 370x370 image or logo is
	 * used, or default drawables when both are empty; with no program nothing is loaded. The small
	 * background gets the plain image and the large one the transformed copy.
	 */
	protected void loadBackgroundImages(Audio audio, ImageView playerBackgroundImage, final ImageView bigImage) {
		if (playerBackgroundImage == null || audio == null || !(audio instanceof DemandAudio)) {
			return;
		}

		DemandAudio demandAudio = (DemandAudio) audio;
		if (demandAudio != null) {
			String url = demandAudio.getImg370_370();
			if (!TextUtils.isEmpty(url)) {
				Picasso.with(this).load(url).error(R.drawable.player_default).into(playerBackgroundImage);
				Picasso.with(this).load(url).placeholder(R.drawable.audio_player_bg).error(R.drawable.audio_player_bg).transform(picassoCallback)
						.into(bigImage);
				return;
			}
		}

		if (program != null) {
			String url = program.getImg370_370();
			if (TextUtils.isEmpty(url)) {
				url = program.getProgramLogo();
			}
			if (TextUtils.isEmpty(url)) {
				Picasso.with(this).load(R.drawable.player_default).into(playerBackgroundImage);
				bigImage.setImageResource(R.drawable.audio_player_bg);
			} else {
				Picasso.with(this).load(url).error(R.drawable.player_default).into(playerBackgroundImage);
				Picasso.with(this).load(url).placeholder(R.drawable.audio_player_bg).error(R.drawable.audio_player_bg).transform(picassoCallback)
						.into(bigImage);
			}
		}

		// The firstInPlayer flag makes the guide overlay appear the first time this point is
		// reached and stay hidden after that; tapping the overlay also hides it.
		if (!SharedPrefs.getInstance().getBoolean("firstInPlayer")) {
			SharedPrefs.getInstance().saveBoolean("firstInPlayer", true);
			newGuideImage.setVisibility(View.VISIBLE);
		} else {
			newGuideImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Has no effect until the menu is built. When video is available, a new listener bound to this
	 * audio is attached.
	 */
	private void setVideoVisibility(Audio audio) {
		if (videoText != null) {
			if (audio.hasVideo()) {
				videoText.setVisibility(View.VISIBLE);
				videoText.setOnClickListener(new VideoClickListener(this, audio));
			} else {
				videoText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same three-state rule as updateDownloadButton, applied to a given audio, which must be
	 * non-null. Unlike updateAudioInfo, it does not attach a click listener.
	 */
	final void updateDownloadState(Audio playingAudio) {
		if (playingAudio.isDownloadComplete()) {
			downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_yes));
			downloadIcon.setEnabled(false);
		} else if (playingAudio.isDownloaded()) {
			downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_no));
			downloadIcon.setEnabled(false);
		} else {
			downloadIcon.setImageDrawable(downloadIcon.getResources().getDrawable(R.drawable.ic_player_download_no));
			downloadIcon.setEnabled(true);
		}
	}

	@Override
	public void onPlayStatusChanged(int status) {
		setPlayingAnimation(status);
		setPlayButtonIcon(status);
	}

	public void setPlayButtonIcon(int status) {
		if (playPauseIcon != null) {
			int resId = 0;
			if (status == 2) {
				resId = R.drawable.ic_pause_selector;
			} else {
				resId = R.drawable.ic_play_selector;
			}
			playPauseIcon.setImageDrawable(playPauseIcon.getResources().getDrawable(resId));
		}
	}

	/**
	 * Cover mode hides the progress bar and shows the volume bar, and the other mode does the
	 * reverse. Visibility is set only when it differs from the current value.
	 */
	protected void toggleViews(boolean isCoverMode, View progressSeekBar, View volumeSeekBar) {
		if (isCoverMode) {
			if (progressSeekBar.getVisibility() != View.GONE) {
				progressSeekBar.setVisibility(View.GONE);
			}
			if (volumeSeekBar.getVisibility() != View.VISIBLE) {
				volumeSeekBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (progressSeekBar.getVisibility() != View.VISIBLE) {
				progressSeekBar.setVisibility(View.VISIBLE);
			}
			if (volumeSeekBar.getVisibility() != View.GONE) {
				volumeSeekBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The cast assumes anim_playing inflates to an AnimationDrawable. A new drawable is set and
	 * started each time status 2 arrives.
	 */
	protected void setPlayingAnimation(int status) {
		if (status == 2) {
			playingIcon.setImageDrawable(playingIcon.getResources().getDrawable(R.drawable.anim_playing));
			AnimationDrawable anim = (AnimationDrawable) playingIcon.getDrawable();
			anim.start();
		} else {
			playingIcon.setImageDrawable(playingIcon.getResources().getDrawable(R.drawable.ic_playing1));
		}
	}

	/**
	 * Brings the icon in line with the player's current status, and does nothing while the service
	 * or player is missing.
	 */
	protected void refreshPlayingAnimation() {
		if (audioPlayService != null) {
			FMMediaPlayer player = audioPlayService.getMediaPlayer();
			if (player != null) {
				setPlayingAnimation(player.getPlayStatus());
			}
		}
	}

	protected void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			handled = true;
			break;
		default:
			if (isCoverMode) {
				handled = handleVolumeKey(keyCode);
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		}
		return handled;
	}

	/**
	 * Moves currentVolume by one within 0..maxVolume and moves the volume bar to match. With max
	 * 15: at 15, volume up stays 15; at 0, volume down stays 0. This method makes no AudioManager
	 * call itself.
	 */
	private boolean handleVolumeKey(int keyCode) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			currentVolume = Math.min(currentVolume + 1, maxVolume);
			if (volumeSeekBar != null) {
				volumeSeekBar.setProgress(currentVolume);
			}
			handled = true;
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			currentVolume = Math.max(currentVolume - 1, 0);
			if (volumeSeekBar != null) {
				volumeSeekBar.setProgress(currentVolume);
			}
			handled = true;
			break;

		default:
			break;
		}
		return handled;
	}

	@Override
	protected void onFavoriteReload() {
		Audio audio = getPlayingAudio();
		if (audio != null) {
			setFavoriteState(audio, favoriteIcon);
		}
	}

	public void onPlaybackStopped() {

	}

	/**
	 * Adds 15 * 1000 to the current position and seeks on the player directly.
	 */
	public void seekForward15() {
		if (audioPlayService != null) {
			FMMediaPlayer player = audioPlayService.getMediaPlayer();
			if (player != null) {
				int position = player.getCurrentPosition();
				position += 15 * 1000;
				player.seekTo(position);
			}
		}
	}

	/**
	 * Clamps at 0, so a position of 9000 seeks to 0 rather than -6000.
	 */
	public void seekBackward15() {
		if (audioPlayService != null) {
			FMMediaPlayer player = audioPlayService.getMediaPlayer();
			if (player != null) {
				int position = player.getCurrentPosition();
				position -= 15 * 1000;
				if (position < 0) {
					position = 0;
				}
				player.seekTo(position);
			}
		}
	}

	/**
	 * Cover mode shows the volume controls and the big-image time text, and hides progress, times
	 * and the playing icon; the other mode reverses that. Entering cover mode reads the music
	 * stream range and level again, because outside cover mode the default key handling changes
	 * the volume without updating currentVolume.
	 */
	protected void updatePlayerMode(boolean coverMode, boolean viaUser) {
		if (coverMode) {
			volumeMaxIcon.setVisibility(View.VISIBLE);
			volumeMinIcon.setVisibility(View.VISIBLE);
			progressSeekBar.setVisibility(View.GONE);
			currentPositionText.setVisibility(View.GONE);
			durationText.setVisibility(View.GONE);
			playingIcon.setVisibility(View.GONE);
			bigImageProgressText.setVisibility(View.VISIBLE);

			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeSeekBar.setVisibility(View.VISIBLE);
			volumeSeekBar.setMax(maxVolume);
			volumeSeekBar.setProgress(currentVolume);
		} else {
			volumeSeekBar.setVisibility(View.GONE);
			volumeMaxIcon.setVisibility(View.GONE);
			volumeMinIcon.setVisibility(View.GONE);
			progressSeekBar.setVisibility(View.VISIBLE);
			currentPositionText.setVisibility(View.VISIBLE);
			durationText.setVisibility(View.VISIBLE);
			playingIcon.setVisibility(View.VISIBLE);
			bigImageProgressText.setVisibility(View.GONE);
		}

		// Hook for subclasses, run after the visibilities are final; the base onCoverChanged does
		// nothing.
		if (playingIcon != null) {
			onCoverChanged(playingIcon, bigImageProgressText);
		}
	}

	protected void onCoverChanged(ImageView playingIcon, TextView bigImageProgressText) {
		return;
	}

	protected void exitActivity() {
		finish();
		// overridePendingTransition must follow finish to replace the default closing animation.
		overridePendingTransition(R.anim.anim_stay, R.anim.audio_play_activity_anim_out);
	}

	/**
	 * Hooks called once from onCreate; a subclass can override them to set different skip icons.
	 */
	protected void setNextIcon(ImageView imageView) {
		imageView.setImageResource(R.drawable.ic_next_selector);
	}

	protected void setPreviousIcon(ImageView imageView) {
		imageView.setImageResource(R.drawable.ic_previous_selector);
	}

}
