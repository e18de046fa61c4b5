/*
 * Hosts the home screen: a three-page ViewPager over the main, category and mine fragments, with a
 * tab indicator, a search button and a popup menu in the action bar. onCreate records the first
 * launch time and builds the pager. It also starts the start-page and version requests tagged
 * "MainActivity" and registers a receiver for "exit_timer" broadcasts. onDestroy unregisters that
 * receiver and cancels requests with the same tag. A new intent can carry "appExit", which stops
 * the player service and countdown and finishes, or "key_index", which picks a page. The menu's
 * timer label is set when showMenu runs and cleared by dismissMenu, so updateTimerRemain does
 * nothing outside that window.
 */
package com.tortemex.fhdt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.StatReporter;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.fragment.CategoryFragment;
import com.tortemex.fhdt.fragment.MainFragment;
import com.tortemex.fhdt.fragment.MineFragment;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.CountdownManager;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.PlayCallback;
import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.mitaofm.android.R;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

public class MainActivity extends MiniPlayBaseActivity implements View.OnClickListener, ContentViewProvider, PlayCallback {

	private ViewPager viewPager;
	CustomTabPageIndicator tabIndicator;
	Fragment mainFragment, mineFragment, categoryFragment;
	private View ownerView;
	private View menuView;
	private PopupWindow menuPopup;

    /**
     * reference to the exit time receiver
     */
    private MainBroadcastReceiver exitTimerReceiver;
    private TextView timerRemainView;
	/**
	 * Built with a reference to this activity and registered at onCreate on the indicator, which
	 * is bound to the pager, not on the pager itself.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls see this one rather than the
		// intent that first started the activity.
		setIntent(intent);
        // With "appExit" set, playback, the countdown and cached URL reporting are wound up before
        // finish; there is no return, so the page selection below still runs.
        if (intent.getBooleanExtra("appExit", false)) {
            PlayerCommands.stopPlayerService();
            CountdownManager.getInstance().stop(true);
            StatReporter.reportCachedUrls();
            finish();
        }
		selectPageFromIntent(intent);
	}

	private void selectPageFromIntent(Intent intent) {
		// The default of -1 means no page was requested; any other value goes straight to the
		// pager.
		int index = intent.getIntExtra("key_index", -1);
		if (index != -1) {
			viewPager.setCurrentItem(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The launch time is stored in seconds only while the stored value reads 0, so later
        // launches keep the first one.
        if (SharedPrefs.getInstance().getLong(getString(R.string.key_first_in)) == 0) {
            SharedPrefs.getInstance().saveLong(getString(R.string.key_first_in), System.currentTimeMillis() / 1000);
        }

		setupActionBar();
		setContentView(R.layout.activity_main);
		// The fragments must exist before the adapter is created with this activity below.
		initFragments(savedInstanceState);
		viewPager = (ViewPager) findViewById(R.id.activity_main_viewpager);
		// With three pages and a limit of 2, every page stays within range of any other, so none
		// of the fragments is torn down while swiping.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.activity_main_indicator);
		tabIndicator.setViewPager(viewPager);
		// Opens on the middle page (index 1); a "key_index" extra applied at the end of onCreate
		// overrides this.
		viewPager.setCurrentItem(1);
		tabIndicator.setCurrentItem(1);
		tabIndicator.setOnPageChangeListener(pageChangeListener);
		requestStartPage();
		checkVersion();
		registerExitReceiver();
		selectPageFromIntent(getIntent());
	}

	private void setupActionBar() {
		addActionBarView(LayoutInflater.from(this).inflate(R.layout.actionbar_main, null));
		findViewById(R.id.actionbar_search).setOnClickListener(this);
		findViewById(R.id.actionbar_more).setOnClickListener(this);
		ownerView = findViewById(R.id.popup_owner);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_search:
			Navigator.startSearchActivity(this);
			break;
		case R.id.actionbar_more:
			showMenu();
			break;
		}
	}

	private void initFragments(Bundle savedInstanceState) {
		// After recreation the FragmentManager may already hold fragments under these tags;
		// reusing them avoids creating a second copy of each.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("mine");
		mineFragment = fragment == null ? new MineFragment() : fragment;
		fragment = getSupportFragmentManager().findFragmentByTag("main");
		mainFragment = fragment == null ? new MainFragment() : fragment;
		fragment = getSupportFragmentManager().findFragmentByTag("category");
		categoryFragment = fragment == null ? new CategoryFragment() : fragment;
	}

	@Override
	public View getContentView() {
		// The tab indicator is the view whose vertical translation onPlay and onPlayWithCode
		// reset.
		return tabIndicator;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        unregisterExitReceiver();
		// Uses the same tag passed to the version and start-page requests, so responses for them
		// are dropped once the activity is gone.
		FMApplication.getInstance().cancelPendingRequests("MainActivity");
		viewPager = null;
		tabIndicator = null;
		mainFragment = null;
		mineFragment = null;
		categoryFragment = null;
		pageChangeListener = null;
	}

	final void checkVersion() {
		FmApi.checkVersion(new MainVersionResponseListener(this),
				new MainErrorListener(this), "MainActivity");
	}

	final void showUpdateDialog(final String url) {
		// The version response may arrive after the activity is destroyed, and showing a dialog
		// then could throw.
		if (!isActivityDestroyed()) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.version_update_title)
					.setMessage(R.string.version_is_update)
					.setPositiveButton(R.string.sure, new MainUpdateDialogListener(this, url))
					.setNegativeButton(R.string.wait, new UpdateDialogDismissListener(this)).create().show();
		}
	}

	private void requestStartPage() {
		// No error listener is given, so a failed start-page request is simply ignored here.
		FmApi.getStartPage(new StartPageResponseListener(this), null, "MainActivity");
	}

	@Override
	public void onPlayStatusChanged(int status) {
		super.onPlayStatusChanged(status);
		// mainFragment is nulled in onDestroy, so later status callbacks are skipped; the cast
		// relies on the "main" fragment being a MainFragment.
		if (mainFragment != null) {
			((MainFragment) mainFragment).setScrollPosition(status);
		}
	}

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing; the activity is closed only
        // through the "appExit" intent path.
        moveTaskToBack(true);
    }

	/**
	 * Shows the remaining exit-timer time in the menu, or hides it when no timer runs.
	 */
	final void updateTimerRemain() {
        // Null whenever the menu has not been shown or dismissMenu has run, so timer updates are
        // ignored then.
        if (timerRemainView != null) {
            if (CountdownManager.getInstance().getRemaining() > 0) {
                timerRemainView.setVisibility(View.VISIBLE);
                timerRemainView.setText(TimeFormatter.formatDuration((int) CountdownManager.getInstance().getRemaining()));
            } else {
                timerRemainView.setVisibility(View.GONE);
                timerRemainView.setText("");
            }
        }
	}

	/**
	 * register the exit timer receiver
	 */
	private void registerExitReceiver() {
		exitTimerReceiver = new MainBroadcastReceiver(this);
		final IntentFilter intentFilter = new IntentFilter("exit_timer");
		registerReceiver(exitTimerReceiver, intentFilter);
	}

	/**
	 * unregister the exit timer receiver
	 */
	private void unregisterExitReceiver() {
		unregisterReceiver(exitTimerReceiver);
		exitTimerReceiver = null;
	}

	@Override
	public void onPlay(PlayList playList, boolean isTrackChanged, boolean postPlay, RecordV recordV) {
		playListIfIdle(playList, isTrackChanged, postPlay, recordV);
		// Clears any vertical offset on the tabs and mini player so both are fully on screen once
		// playback starts.
		ViewHelper.setTranslationY(tabIndicator, 0.0F);
		ViewHelper.setTranslationY(getMiniPlayLayout(), 0.0F);
	}

	@Override
	public void onPlayWithCode(PlayList playList, boolean isTrackChanged, boolean postPlay, RecordV recordV, int code,
			String eventLabel) {
		playListWithStatistics(playList, isTrackChanged, postPlay, recordV, code, eventLabel);
		ViewHelper.setTranslationY(tabIndicator, 0.0F);
		ViewHelper.setTranslationY(getMiniPlayLayout(), 0.0F);
	}

	public void subscribeClick(View view) {
		UmengEvents.onEvent("MyFM_subscribe");
		Navigator.startSubscribeActivity(this);
	}

	public void downloadClick(View view) {
		UmengEvents.onEvent("MyFM_download");
		Navigator.startDownloadActivity(this);
	}

	public void favoriteClick(View view) {
		UmengEvents.onEvent("MyFM_like");
		Navigator.startFavoriteActivity(this);
	}

	public void historyClick(View view) {
		UmengEvents.onEvent("MyFM_history");
		Navigator.startListenHistoryActivity(this);
	}

    public void shutdownClick(View view) {
        Navigator.startExitTimerActivity(this);
    }

    public void responseClick(View view) {
        Navigator.startFeedbackActivity(this);
    }

	public void settingClick(View view) {
		Navigator.startSettingActivity(this);
	}

	private void showMenu() {
		// The popup and its view are built once and reused; listeners, the timer label and the
		// message badge are refreshed on every show.
		if (menuPopup == null) {
			if (menuView == null) {
				menuView = getLayoutInflater().inflate(R.layout.main_menu, null);
			}
			// The fixed 195 by 240 dp size is converted to pixels for the current screen density.
			int height = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 240);
			int width = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 195);
			menuPopup = new PopupWindow(menuView, width, height);
			ColorDrawable colorDrawalbe = new ColorDrawable(getResources().getColor(
					R.color.transparent));
			// PopupWindow needs a background drawable for outside touches to dismiss it on older
			// Android versions.
			menuPopup.setBackgroundDrawable(colorDrawalbe);
		}
		menuPopup.setHeight(com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 240));
		View menuExitTimer = menuView.findViewById(R.id.menu_exit_timer);
		menuExitTimer.setOnClickListener(new MainShareClickListener(this));

		View menuMessage = menuView.findViewById(R.id.menu_message);
		menuMessage.setOnClickListener(new MainOpenClickListener(this));

		View menuFeedback = menuView.findViewById(R.id.menu_feedback);
		menuFeedback.setOnClickListener(new MainFeedbackClickListener(this));

		View menuSetting = menuView.findViewById(R.id.menu_setting);
		menuSetting.setOnClickListener(new MainSettingsClickListener(this));

		View menuExit = menuView.findViewById(R.id.menu_exit);
		menuExit.setOnClickListener(new MainExitClickListener(this));

        // Grabbing the label here lets exit-timer broadcasts update it while the menu is open.
        timerRemainView = (TextView) menuView.findViewById(R.id.timer_remain);
        updateTimerRemain();

		TextView tvMessageNumber = (TextView) menuView.findViewById(R.id.message_number);
        int number = SharedPrefs.getInstance().getInt("message_number");
		// A count of 0 hides the badge but keeps its space in the layout.
		if (number == 0) {
			tvMessageNumber.setVisibility(View.INVISIBLE);
		} else {
			tvMessageNumber.setVisibility(View.VISIBLE);
			tvMessageNumber.setText(String.valueOf(number));
		}
		// Outside touches and focus let a tap elsewhere or the back key close the popup.
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.showAsDropDown(ownerView);
		menuPopup.update();
	}

    final void dismissMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        // Clearing it stops updateTimerRemain from writing into a closed menu.
        timerRemainView = null;
    }
}
