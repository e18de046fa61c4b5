/*
 * Hosts two feedback pages, a suggestion form and a question list, in a ViewPager driven by a tab
 * indicator, and records Umeng session timing. The Umeng default conversation id is read once at
 * creation. When the activity is recreated, both fragments are taken back from the fragment
 * manager by tag.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.tortemex.fhdt.fragment.CustomFeedbackFragment;
import com.tortemex.fhdt.fragment.QuestionFragment;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

/**
 * 意见与反馈
 */
public class FeedbackActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setActionBarTitleRes(R.string.title_activity_feedback);

		// 友盟反馈id
		conversationId = new FeedbackAgent(this).getDefaultConversation().getId();

		initFragments(savedInstanceState);

		viewPager = (ViewPager) findViewById(R.id.activity_feedback_viewpager);
		viewPager.setAdapter(new FeedbackPagerAdapter(this, getSupportFragmentManager()));

		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.activity_feedback_indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(this);
	}

	private void initFragments(Bundle savedInstanceState) {
		// An existing fragment is reused only when restoring from saved state and a fragment with
		// that tag is found; a fresh start always creates new ones.
		Fragment suggest = getSupportFragmentManager().findFragmentByTag("suggest");
		suggestFragment = savedInstanceState == null || suggest == null ? new CustomFeedbackFragment()
				: (CustomFeedbackFragment) suggest;

		Fragment question = getSupportFragmentManager().findFragmentByTag("question");
		questionFragment = savedInstanceState == null || question == null ? new QuestionFragment()
				: (QuestionFragment) question;
	}

	private ViewPager viewPager;

	private CustomTabPageIndicator tabIndicator;

	String conversationId;

	CustomFeedbackFragment suggestFragment;

	QuestionFragment questionFragment;

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Hides the soft keyboard when the second page becomes selected.
		if (position == 1) {
			hideKeyboard(viewPager);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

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

}
