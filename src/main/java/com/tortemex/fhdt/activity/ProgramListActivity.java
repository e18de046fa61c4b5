/*
 * Shows three program lists for one program, of types "1", "2" and "3", as pages of a ViewPager
 * with a tab indicator above them. onCreate reads the program id, name, list type, optional record
 * and starting page from the intent. It then builds the three ProgramListFragment instances, which
 * all receive the same id and record, and binds the pager and indicator.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.tortemex.fhdt.fragment.ProgramListFragment;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

public class ProgramListActivity extends MiniPlayBaseActivity {

	public static String TAG = "ProgramListActivity";

	public static String typeOne = "1";

	public static String typeTwo = "2";

	public static String typeThree = "3";

	/**
	 * Static, so it is shared by every instance and holds the type from the most recently created
	 * one.
	 */
	public static String listType;

	private ViewPager viewPager;

	CustomTabPageIndicator tabIndicator;

	ProgramListFragment fragmentOne;

	ProgramListFragment fragmentTwo;

	ProgramListFragment fragmentThree;

	private String programName;

	private String programId;

	private RecordV recordInfo;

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_list_main);

		programId = getIntent().getStringExtra("id");
		programName = getIntent().getStringExtra("name");
		listType = getIntent().getStringExtra("type");
		readRecordFromIntent(getIntent());
		// -1 when the "page" extra is absent.
		int position = getIntent().getIntExtra("page", -1);

		Log.e(TAG, "sType = " + listType);


		initSearchActionBar(programName);
		fragmentThree = ProgramListFragment.newInstance(typeThree, programId,recordInfo);
		fragmentOne = ProgramListFragment.newInstance(typeOne, programId,recordInfo);
		fragmentTwo = ProgramListFragment.newInstance(typeTwo, programId,recordInfo);

		viewPager = (ViewPager) findViewById(R.id.activity_main_viewpager);
		viewPager.setAdapter(new ProgramListPagerAdapter(this,
				getSupportFragmentManager()));
		// A limit of 3 covers both neighbours of any of the three pages, so no fragment is torn
		// down while swiping.
		viewPager.setOffscreenPageLimit(3);

		tabIndicator = (CustomTabPageIndicator) findViewById(R.id.activity_main_indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new ProgramListPageListener(this));
		// Page 0 is already the default, so only a later page needs selecting; -1 leaves the first
		// page shown.
		if (position > 0) {
			tabIndicator.setCurrentItem(position);
		}
	}

	/**
	 * Unlike the detail screen, this assumes the intent itself is non-null; the record stays null
	 * when there are no extras.
	 */
	private void readRecordFromIntent(Intent intent) {
		Bundle data = intent.getExtras();
		if (data != null) {
			recordInfo = (RecordV) data.getParcelable("key_recordv");
		}
	}


	/**
	 * Returns the tab indicator rather than the pager.
	 */
	public View getContentView() {
		return tabIndicator;
	}
	
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped once the activity is destroyed.
		viewPager = null;
		tabIndicator = null;
		fragmentThree = null;
		fragmentOne = null;
		fragmentTwo = null;

	}



}
