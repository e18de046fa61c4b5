/*
 * Shows a user's published content in two swipeable tabs and runs one edit mode across them.
 * onCreate reads user_id from SharedPrefs, builds or restores the two fragments, then connects the
 * ViewPager to the tab indicator, which reports page changes back to this activity. currentPage is
 * set only in onPageSelected and decides which fragment gets each edit-mode and selection call: 0
 * goes to the program fragment, 1 to the audio fragment, and any other value to neither. The edit
 * button toggles edit mode, and any page scroll leaves it.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.fragment.PublishAudioFragment;
import com.tortemex.fhdt.fragment.PublishProgramFragment;
import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

import java.util.List;

public class PublishActivty extends MiniPlayBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ContentViewProvider {
	private ViewPager viewPager;
	private CustomTabPageIndicator tabIndicator;
	private ImageView backButton8;
	private TextView editButton;
	private boolean editMode = false;

	PublishProgramFragment programFragment;
	PublishAudioFragment audioFragment;
	private int currentPage;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		bindViews();
		// userId must be read before initFragments, because both newInstance calls receive it.
		userId = SharedPrefs.getInstance().getString("user_id");

		initFragments(savedInstanceState);

		viewPager = (ViewPager) findViewById(R.id.activity_publish_viewpager);
		PublishPagerAdapter adapter = new PublishPagerAdapter(
				this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.activity_publish_indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(this);

	}

	private void bindViews() {
		View actionBarLayout = getLayoutInflater().inflate(
				R.layout.actionbar_edit, null);
		addActionBarView(actionBarLayout);
		TextView title = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_title);
		title.setText(R.string.title_activity_publish_activty);

		backButton8 = (ImageView) actionBarLayout
				.findViewById(R.id.actionbar_back);
		backButton8.setOnClickListener(this);

		editButton = (TextView) actionBarLayout
				.findViewById(R.id.actionbar_edit);
		editButton.setOnClickListener(this);
		// The edit button starts hidden, and this class never sets it visible again.
		editButton.setVisibility(View.GONE);

	}

	/**
	 * After the activity is recreated, the fragment manager may still hold fragments under these
	 * tags, and those are reused instead of duplicated. A new instance is built when there is no
	 * saved state or no fragment under the tag.
	 */
	private void initFragments(Bundle savedInstanceState) {

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"mAudioFragment");
		if (savedInstanceState == null || null == fragment) {
			audioFragment = PublishAudioFragment.newInstance(userId);
			
		} else {
			audioFragment = (PublishAudioFragment) fragment;
		}
		Fragment fragment2 = getSupportFragmentManager().findFragmentByTag(
				"mProgramFragment");
		if (savedInstanceState == null || null == fragment2) {
			programFragment = PublishProgramFragment.newInstance(userId);
		} else {
			programFragment = (PublishProgramFragment) fragment2;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// This runs on every scroll callback, so moving between tabs always drops edit mode. It
		// also puts the tab indicator and the mini player back at zero vertical offset.
		exitEditMode();
		ViewHelper.setTranslationY(tabIndicator, 0.0F);
		ViewHelper.setTranslationY(getMiniPlayLayout(), 0.0F);
	}

	@Override
	public void onPageSelected(int position) {
		// This is the only place currentPage is updated, and every later routing to a fragment
		// depends on it.
		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public String getPublishUserId() {
		return this.userId;

	}

	@Override
	public View getContentView() {
		// Returns the tab indicator as the content view that ContentViewProvider requires.
		return tabIndicator;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			this.finish();
			break;
		case R.id.actionbar_edit:

			toggleEditMode();

			break;
		default:
			break;
		}
	}

	/**
	 * Leaves edit mode. Only the fragment on the current page is told through setFragmentEditMode; the
	 * other tab's fragment is not called.
	 */
	private void exitEditMode() {
		// 取消编辑
		setEditMode(false);
		hideMiniPlayer();
		editMode = false;
		editButton.setText(R.string.category_edit);
		setFragmentEditMode(false);
	}

	private void enterEditMode() {
		// 编辑
		setEditMode(true);
		showMiniPlayer();
		editMode = true;
		// While editing, the button shows the cancel string, so pressing the same button again
		// leaves edit mode.
		editButton.setText(R.string.button_cancel_download);
		setFragmentEditMode(true);
	}

	private void toggleEditMode() {
		if (editMode) {
			exitEditMode();
		} else {
			enterEditMode();
		}
	}

	@Override
	protected void onEditModeEntered() {
		// This acts only while this activity's own editMode flag is on, and asks the current tab's
		// fragment to refresh its selection.
		if (editMode) {
			if (currentPage == 0) {
				programFragment.refreshSelection();
			} else if (currentPage == 1) {
				audioFragment.refreshSelection();
			}
		}

	}

	@Override
	protected void onEditModeExited() {
		// 全选
		if (editMode) {
			// When the base class reports that edit mode has exited and the flag is still on, the
			// current tab's fragment selects all its items.
			if (currentPage == 0) {
				programFragment.selectAll();
			} else if (currentPage == 1) {
				audioFragment.selectAll();
			}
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
	protected void onSelectionChanged() {
		// Every selection change goes to the current tab's fragment, whatever the editMode flag
		// says.
		if (currentPage == 0) {
			programFragment.submitSelected();
		} else if (currentPage == 1) {
			audioFragment.submitSelected();
		}
	}

	private void setFragmentEditMode(boolean mode) {
		if (currentPage == 0) {
			programFragment.setEditMode(mode);
		} else if (currentPage == 1) {
			audioFragment.setEditMode(mode);
		}
	}

	@Override
	public void onPlayStatusChanged(int state) {
		super.onPlayStatusChanged(state);
		// Only the audio tab is redrawn on a play state change; the program tab is not refreshed
		// here.
		if (audioFragment != null) {
			audioFragment.refreshAdapter();
		}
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
	 * Only the audio tab receives the programs, and the call is ignored while audioFragment is
	 * null.
	 */
	public void setPrograms(List<CardProgram> cardPrograms){
		if(audioFragment!=null){
			audioFragment.setPrograms(cardPrograms);
		}
	}

}
