/*
 * Hosts two pages in a ViewPager with a tab indicator: page 0 is backed by DownloadedFragment and
 * page 1 by DownloadingFragment. The starting page comes from the intent extra "currentPosition".
 * An action-bar edit button toggles an edit mode that the base activity, the mini player, the
 * button label and the current page's fragment all follow. The base class's edit-mode, select and
 * delete callbacks are forwarded to whichever fragment currentPage names. A broadcast receiver for
 * the download update actions is registered in onCreate and unregistered in onDestroy.
 */
package com.tortemex.fhdt.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.fragment.DownloadedFragment;
import com.tortemex.fhdt.fragment.DownloadingFragment;
import com.tortemex.mitaofm.android.R;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

public class DownloadActivity extends MiniPlayBaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, ContentViewProvider {

	private ViewPager viewPager;
	private CustomTabPageIndicator tabIndicator;
	/**
	 * Created or restored by initFragments; the dispatch methods below call into these fields.
	 */
	DownloadedFragment downloadedFragment;
	DownloadingFragment downloadingFragment;
	/**
	 * Index of the selected page, updated only in onPageSelected. A value of 0 means the
	 * downloaded page and 1 the downloading page; any other value makes the dispatch methods do
	 * nothing.
	 */
	private int currentPage;
	private ImageView backButton4;
	private TextView editButton;
	private DownloadUpdateReceiver updateReceiver;
	private boolean editMode = false;
	private int startPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startPage = getIntent().getIntExtra("currentPosition", 0);
		setContentView(R.layout.activity_download);
		// Runs before the pager is wired, so both fragment fields are already set when the adapter
		// is created.
		initFragments(savedInstanceState);
		setupActionBar();

		viewPager = (ViewPager) findViewById(R.id.activity_download_viewpager);
		viewPager.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager()));
		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.activity_download_indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(this);

		// startPage is 0 when the extra is missing.
		viewPager.setCurrentItem(startPage);
		// Listens for the five download update actions; the receiver is given this activity.
		updateReceiver = new DownloadUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("update");
		filter.addAction("update_finish");
		filter.addAction("update_progress");
		filter.addAction("update_total");
		filter.addAction("update_delete");
		registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy pairs with the registration in onCreate; without it
		// the receiver would leak with the activity.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
		viewPager = null;
		tabIndicator = null;
		downloadedFragment = null;
		downloadingFragment = null;
		backButton4 = null;
		editButton = null;
	}

	private void setupActionBar() {

		LayoutInflater inflator = getLayoutInflater();
		View v = inflator.inflate(R.layout.actionbar_edit, null);
		addActionBarView(v);
		TextView titleView = (TextView) v.findViewById(R.id.actionbar_title);
		titleView.setText(R.string.title_activity_download);
		backButton4 = (ImageView) v.findViewById(R.id.actionbar_back);
		backButton4.setOnClickListener(this);
		editButton = (TextView) v.findViewById(R.id.actionbar_edit);
		editButton.setOnClickListener(this);
	}

	private void initFragments(Bundle savedInstanceState) {
		// A fragment found by tag is reused only when the activity is being recreated
		// (savedInstanceState non-null); on a fresh start new instances are made even if the
		// manager holds tagged ones.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("downloaded");
		boolean exist = fragment != null;
		downloadedFragment = (DownloadedFragment) (savedInstanceState == null || !exist ? new DownloadedFragment()
				: fragment);

		fragment = getSupportFragmentManager().findFragmentByTag("downloading");
		boolean exist2 = fragment != null;
		downloadingFragment = (DownloadingFragment) (savedInstanceState == null || !exist2 ? new DownloadingFragment()
				: fragment);

	}

	/**
	 * Acts only while editMode is set; it clears the selection of the fragment on the current
	 * page.
	 */
	@Override
	protected void onEditModeEntered() {
		if (editMode) {
			if (currentPage == 0) {
				downloadedFragment.clearSelection();
			} else if (currentPage == 1) {
				downloadingFragment.clearSelection();
			}
		}
	}

	/**
	 * Acts only while editMode is set; it selects every item in the current page's fragment.
	 */
	@Override
	protected void onEditModeExited() {
		if (editMode) {
			if (currentPage == 0) {
				downloadedFragment.selectAll();
			} else if (currentPage == 1) {
				downloadingFragment.selectAll();
			}
		}
	}

	/**
	 * Asks the current page's fragment to delete its selected items; unlike the two callbacks
	 * above, it does not check editMode.
	 */
	@Override
	protected void onSelectionChanged() {
		if (currentPage == 0) {
			downloadedFragment.deleteSelected();
		} else if (currentPage == 1) {
			downloadingFragment.deleteSelected();
		}
	}

	/**
	 * The two fragments expose different setters: the downloaded page takes setEditMode and the
	 * downloading page takes setSelectionMode.
	 */
	private void applyEditMode(boolean inEditMode) {
		if (currentPage == 0) {
			downloadedFragment.setEditMode(inEditMode);
		} else if (currentPage == 1) {
			downloadingFragment.setSelectionMode(inEditMode);
		}
	}

	@Override
	public void showDeselectAllText() {
		super.showDeselectAllText();
	}

	@Override
	public void showSelectAllText() {
		super.showSelectAllText();
	}

	@Override
	public void showDeleteCount(int count) {
		super.showDeleteCount(count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.actionbar_edit:
				toggleEditMode();
				break;
		}
	}

	/**
	 * Leaves edit mode in this order: the base edit state first, then the mini player returns, the
	 * flag and button label reset, and finally the current fragment is told.
	 */
	private void exitEditMode() {
		setEditMode(false);
		showMiniPlayer();
		editMode = false;
		editButton.setText(R.string.category_edit);
		applyEditMode(false);
	}

	/**
	 * Mirror of exitEditMode: the mini player is hidden while editing and the button shows the
	 * cancel text.
	 */
	private void enterEditMode() {
		setEditMode(true);
		hideMiniPlayer();
		editMode = true;
		editButton.setText(R.string.button_cancel_download);
		applyEditMode(true);
	}

	private void toggleEditMode() {
		if (editMode) {
			exitEditMode();
		} else {
			enterEditMode();
		}
	}

	/**
	 * Called repeatedly while the pager moves, so any swipe leaves edit mode. Each call also moves
	 * the tab indicator and the mini-player layout back to zero vertical translation.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		exitEditMode();
		ViewHelper.setTranslationY(tabIndicator, 0.0F);
		ViewHelper.setTranslationY(getMiniPlayLayout(), 0.0F);
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Supplies the tab indicator as the content view for ContentViewProvider callers.
	 */
	@Override
	public View getContentView() {
		return tabIndicator;
	}
}
