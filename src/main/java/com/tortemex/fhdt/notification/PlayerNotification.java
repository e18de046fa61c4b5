/*
 * Keeps one process-wide player notification built from two RemoteViews layouts, a compact one and
 * an expanded one. getInstance creates it on first use, and init registers a PlayerStatusReceiver
 * on the application context so player broadcasts reach updatePlayState and updateContent. show
 * builds the control PendingIntents and the Notification, then fills it. The update methods change
 * the views and re-post under notification id 1331, the same id that release cancels. release
 * unregisters the receiver and clears the singleton, so the next getInstance builds a new object.
 */
package com.tortemex.fhdt.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tortemex.fhdt.activity.AudioPlayActivity;
import com.tortemex.fhdt.activity.LiveAudioPlayActivity;
import com.tortemex.fhdt.activity.MainActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.DeviceUtils;
import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class PlayerNotification {
	private RemoteViews smallViews, bigViews;

	private Notification notification;
	private Context context;
	private PendingIntent contentIntent;

	private Intent playIntent, pauseIntent, nextIntent, preIntent, exitIntent;
	private PlayerStatusReceiver statusReceiver;

	/**
	 * Holds the singleton; release resets it to null.
	 */
	private static PlayerNotification instance;

	private PlayerNotification(Context context) {
		init(context);
	}

	/**
	 * The receiver is registered on the application context so it does not depend on the context
	 * passed in; release unregisters it from the same application context.
	 */
	public void init(Context context) {
		this.context = context;
		smallViews = new RemoteViews(context.getPackageName(), R.layout.notification_paly_samll_layout);
		bigViews = new RemoteViews(context.getPackageName(), R.layout.notification_paly_big_layout);
		statusReceiver = new PlayerStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_player_status_changed");
		filter.addAction("action_player_audio_info");
		context.getApplicationContext().registerReceiver(statusReceiver, filter);
	}

	/**
	 * The null check makes a second release skip the unregister call.
	 */
	public void release() {
		if (statusReceiver != null) {
			context.getApplicationContext().unregisterReceiver(statusReceiver);
			statusReceiver = null;
		}
		smallViews = null;
		bigViews = null;
		instance = null;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1331);
	}

	/**
	 * Creation is double-checked. Only the first caller's context is kept, and later contexts are
	 * ignored until release clears the instance.
	 */
	public static PlayerNotification getInstance(Context mContext) {
		if (instance == null) {
			synchronized (PlayerNotification.class) {
				if (instance == null) {
					instance = new PlayerNotification(mContext);
				}
			}
		}
		return instance;
	}

	public Notification getNotification() {
		return notification;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void show(Context mContext, String bigImageUrl, String smallImageUrl, String name, String audioTime, int uiType, int playStatus) {
		// Builds the service command intents: codes 101, 102, 105 and 106 are bound below to the
		// play, pause, next and previous buttons.
		playIntent = PlayerCommands.buildCommandIntent(101);
		pauseIntent = PlayerCommands.buildCommandIntent(102);
		nextIntent = PlayerCommands.buildCommandIntent(105);
		preIntent = PlayerCommands.buildCommandIntent(106);
		// The exit button opens MainActivity with appExit set, in a new task if needed, clearing
		// the activities above it.
		exitIntent = new Intent(FMApplication.getInstance(), MainActivity.class);
		exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		exitIntent.putExtra("appExit", true);
		// Each PendingIntent gets its own request code, from id to id + 9, so equal intents such
		// as play on both layouts stay separate PendingIntents. The int cast keeps the low 32 bits
		// of the time, so the base code may be negative.
		int id = (int) System.currentTimeMillis();
		smallViews.setOnClickPendingIntent(R.id.play, PendingIntent.getService(mContext, id, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		smallViews.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(mContext, id + 1, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		smallViews.setOnClickPendingIntent(R.id.next, PendingIntent.getService(mContext, id + 2, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		smallViews.setOnClickPendingIntent(R.id.exit, PendingIntent.getActivity(mContext, id + 3, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		bigViews.setOnClickPendingIntent(R.id.play, PendingIntent.getService(mContext, id + 4, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		bigViews.setOnClickPendingIntent(R.id.pause, PendingIntent.getService(mContext, id + 5, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		bigViews.setOnClickPendingIntent(R.id.pre, PendingIntent.getService(mContext, id + 6, preIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		bigViews.setOnClickPendingIntent(R.id.next, PendingIntent.getService(mContext, id + 7, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		bigViews.setOnClickPendingIntent(R.id.exit, PendingIntent.getActivity(mContext, id + 8, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent intent = new Intent();
		// ui type 2 opens the live player
		if (uiType == 2) {
			intent.setClass(mContext, LiveAudioPlayActivity.class);
		} else {
			intent.setClass(mContext, AudioPlayActivity.class);
		}
		// CLEAR_TOP with SINGLE_TOP reuses the player activity if it is already on top instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		contentIntent = PendingIntent.getActivity(mContext, id + 9, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The notification is ongoing, so it cannot be swiped away, and the compact layout is its
		// main content view.
		notification = new NotificationCompat.Builder(mContext).setContent(smallViews).setSmallIcon(DeviceUtils.getLaunchIcon()).setOngoing(true)
				.setContentIntent(contentIntent).build();

		// priority and bigContentView exist from API 16, so older devices get only the compact
		// layout.
		if (Build.VERSION.SDK_INT >= 16) {
			notification.priority = Notification.PRIORITY_MAX;
			notification.bigContentView = bigViews;
		}
		notification.contentIntent = contentIntent;

		updateContent(bigImageUrl, smallImageUrl, name, audioTime);
		updatePlayState(playStatus);

	}

	/**
	 * Sets the text on both layouts, then loads each image with Picasso, which posts the
	 * notification under id 1331 once the bitmap arrives. An empty URL selects the bundled default
	 * drawable for that size. The null checks make these steps do nothing after release has
	 * cleared the views.
	 */
	final void updateContent(String bigImageUrl, String smallImageUrl, String name, String audioTime) {
		if (smallViews != null) {
			smallViews.setTextViewText(R.id.title, name);
			smallViews.setTextViewText(R.id.tip, audioTime);
		}

		if (bigViews != null) {
			bigViews.setTextViewText(R.id.title, name);
			bigViews.setTextViewText(R.id.tip, audioTime);
		}
		if (TextUtils.isEmpty(bigImageUrl)) {
			if (bigViews != null) {
				Picasso.with(FMApplication.getInstance()).load(R.drawable.player_default_370).into(bigViews, R.id.image,
						1331, notification);
			}
		} else {
			if (bigViews != null) {
				Picasso.with(FMApplication.getInstance()).load(bigImageUrl).into(bigViews, R.id.image, 1331, notification);
			}
		}
		// 小图
		if (TextUtils.isEmpty(smallImageUrl)) {
			if (smallViews != null) {
				Picasso.with(FMApplication.getInstance()).load(R.drawable.player_default_100).into(smallViews, R.id.image,
						1331, notification);
			}
		} else {
			if (smallViews != null) {
				Picasso.with(FMApplication.getInstance()).load(smallImageUrl).into(smallViews, R.id.image, 1331, notification);
			}
		}

	}

	/**
	 * Any status other than 2 shows the play button. Re-posting under id 1331 pushes the changed
	 * RemoteViews, and is skipped until show has built the notification.
	 */
	void updatePlayState(int playStatus) {
		// status 2: playing, so the pause button is shown
		if (playStatus == 2) {
			if (smallViews != null) {
				smallViews.setViewVisibility(R.id.play, View.GONE);
				smallViews.setViewVisibility(R.id.pause, View.VISIBLE);
			}
			if (bigViews != null) {
				bigViews.setViewVisibility(R.id.play, View.GONE);
				bigViews.setViewVisibility(R.id.pause, View.VISIBLE);
			}
		} else {
			if (smallViews != null) {
				smallViews.setViewVisibility(R.id.play, View.VISIBLE);
				smallViews.setViewVisibility(R.id.pause, View.GONE);
			}
			if (bigViews != null) {
				bigViews.setViewVisibility(R.id.play, View.VISIBLE);
				bigViews.setViewVisibility(R.id.pause, View.GONE);
			}
		}
		if (notification != null) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1331, notification);
		}

	}

}
