/*
 * Runs the search screen, which switches between a home page of hot keywords and recent searches
 * and a results page of two tabbed fragments. onCreate loads stored records, wires the views and
 * listeners, and requests hot keywords, which parseHotKeys fills into the home page. searchClick
 * and onActivityResult both set keyword and end in doSearch, which shows the results page and
 * reruns both fragments. saveSearchRecord keeps the in-memory history and the database in step.
 * onBackPressed returns from results to the home page before it leaves the screen.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.SearchRecordDao;
import com.tortemex.fhdt.fragment.ProgramFragment;
import com.tortemex.fhdt.fragment.SingleFragment;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.view.NoScrollListView;
import com.tortemex.mitaofm.android.R;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CustomTabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends MiniPlayBaseActivity {

	public static String TAG = "SearchActivity";
	private ImageView backView;
	private EditText searchInput;
	private Button searchButton4;
	NoScrollListView listView;
	private TextView deleteAllView;
	private View recordFooter;
	CustomTabPageIndicator indicator;
	SingleFragment singleFragment;
	ProgramFragment programFragment;
	private NotifyingScrollView searchHomeView;
	private View page2View;
	ImageView clearView;
	/**
	 * Cap on stored recent searches; saveSearchRecord drops the oldest entry once the list grows
	 * past it.
	 */
	private static int maxRecordCount = 5;
	/**
	 * Six slots: parseHotKeys fills the first five with fetched keywords, and the sixth is never
	 * given text here.
	 */
	private TextView[] hotKeyViews = new TextView[6];
	private LinearLayout firstHotKeyContainer;
	private LinearLayout thirdHotKeyContainer;
	private LinearLayout fifthHotKeyContainer;

	ArrayList<String> hotKeys = new ArrayList<String>();// 热门搜索关键词
	/**
	 * Recent searches, newest first once onCreate has reversed the loaded rows.
	 */
	LinkedList<String> searchRecords = new LinkedList<String>();
	SearchRecordAdapter recordAdapter;
	/**
	 * Last submitted query; saveSearchRecord stores this field, so callers must set it before that
	 * call.
	 */
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// The DAO is handed this list and fills it in place from the database.
		SearchRecordDao.querySearchRecords(searchRecords);
		// saveSearchRecord keeps this list newest-first, adding with addFirst and trimming the last
		// entry; the loaded records are reversed to face the same way.
		Collections.reverse(searchRecords);
		Log.d(TAG, "mSearchRecordList.size() = " + searchRecords.size());

		searchHomeView = (NotifyingScrollView) findViewById(R.id.page1);

		listView = (NoScrollListView) findViewById(R.id.list);
		recordAdapter = new SearchRecordAdapter(this, SearchActivity.this);
		View header = LayoutInflater.from(this).inflate(R.layout.searchrecord_header, null);

		listView.addHeaderView(header);

		recordFooter = LayoutInflater.from(this).inflate(R.layout.searchrecord_footer, null);
		deleteAllView = (TextView) recordFooter.findViewById(R.id.deleteall);

		deleteAllView.setOnClickListener(new SearchHintClickListener(this));

		listView.addFooterView(recordFooter);
		listView.setAdapter(recordAdapter);
		// The history list is only made visible here when records were loaded; showSearchRecords
		// reveals it later.
		if (searchRecords.size() > 0) {
			listView.setVisibility(View.VISIBLE);
		}

		page2View = findViewById(R.id.page2);
		programFragment = new ProgramFragment();
		singleFragment = new SingleFragment();

		hotKeyViews[0] = (TextView) findViewById(R.id.name1);
		hotKeyViews[1] = (TextView) findViewById(R.id.name2);
		hotKeyViews[2] = (TextView) findViewById(R.id.name3);
		hotKeyViews[3] = (TextView) findViewById(R.id.name4);
		hotKeyViews[4] = (TextView) findViewById(R.id.name5);
		hotKeyViews[5] = (TextView) findViewById(R.id.name6);
		firstHotKeyContainer = (LinearLayout) findViewById(R.id.name1container);
		thirdHotKeyContainer = (LinearLayout) findViewById(R.id.name3container);
		fifthHotKeyContainer = (LinearLayout) findViewById(R.id.name5container);
		// Click targets alternate between containers and bare text views, and the keyword order
		// differs from the view order (see parseHotKeys), so slot numbers and keyword indices
		// don't line up one to one.
		firstHotKeyContainer.setOnClickListener(new SearchHotKeyZeroClickListener(this));
		hotKeyViews[1].setOnClickListener(new SearchHotKeyThreeClickListener(this));
		thirdHotKeyContainer.setOnClickListener(new SearchHotKeyOneClickListener(this));
		hotKeyViews[3].setOnClickListener(new SearchHotKeyFourClickListener(this));
		fifthHotKeyContainer.setOnClickListener(new SearchHotKeyTwoClickListener(this));
		hotKeyViews[5].setOnClickListener(new SearchHotKeyMoreClickListener(this));
		setupActionBar();
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		SearchPagerAdapter pagerAdapater = new SearchPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapater);
		// Pages up to two away from the current one stay created, so switching tabs keeps each
		// fragment's results.
		viewPager.setOffscreenPageLimit(2);
		indicator = (CustomTabPageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(viewPager);
		// The request is tagged with TAG, which lets onDestroy cancel it if it is still pending.
		requestHotKeys();

		listView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		attachScrollViewQuickReturn(searchHomeView);
		indicator.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * Returns false both before any keywords have loaded and after onDestroy has nulled the list.
	 */
	final boolean hasHotKeys() {
		return hotKeys != null && hotKeys.size() > 0;
	}

	/**
	 * Built during field initialisation, before onCreate runs, and attached to the indicator at
	 * the end of onCreate.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new SearchPageChangeListener(this);

	/**
	 * Needs onCreate to have run, because it uses searchInput and indicator. Writing the query
	 * into the input makes a picked keyword show in the box. Each fragment is cleared before its
	 * new query so old and new results don't mix, and the first tab is selected. It neither sets
	 * keyword nor records history; callers do that.
	 */
	protected void doSearch(String searchStr) {
		hideKeyboard(searchInput);
		searchInput.setText(searchStr);

		this.setPageVisibility(View.GONE, View.VISIBLE);
		if (programFragment != null) {
			programFragment.clearResults();
			programFragment.search(searchStr, "get");
		}
		if (singleFragment != null) {
			singleFragment.clearResults();
			singleFragment.loadSearchResults(searchStr, "get");
		}

		indicator.setCurrentItem(0);
		UmengEvents.onEvent("search_click");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending requests queued under TAG, the tag that requestHotKeys uses.
		FMApplication.getInstance().cancelPendingRequests(TAG);

		clearView = null;
		indicator = null;

		page2View = null;
		recordAdapter = null;
		listView = null;
		searchRecords.clear();
		searchRecords = null;
		hotKeys.clear();
		hotKeys = null;
		backView = null;
		searchInput = null;
		hotKeyViews = null;
		singleFragment = null;
		programFragment = null;
		deleteAllView = null;
		recordFooter = null;
		searchHomeView = null;
		fifthHotKeyContainer = null;
		thirdHotKeyContainer = firstHotKeyContainer = null;
		firstHotKeyContainer = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult");
		// Any request code is accepted, but only RESULT_OK starts a search. That case needs a
		// non-null intent carrying a "hotkey" string, which also becomes keyword.
		switch (resultCode) {
		case RESULT_OK:
			keyword = data.getStringExtra("hotkey");
			Log.d(TAG, "keyWord = " + keyword);
			doSearch(keyword);
			break;
		default:
			break;
		}
	}

	public View getContentView() {
		return indicator;
	}

	/**
	 * Must run before doSearch or clearClick, which use searchInput. The editor-action and
	 * text-change listeners receive this activity.
	 */
	private void setupActionBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.search_actionbar, null);
		addActionBarView(view);
		backView = (ImageView) view.findViewById(R.id.back);
		searchInput = (EditText) view.findViewById(R.id.edittext);
		clearView = (ImageView) view.findViewById(R.id.clear);
		searchButton4 = (Button) view.findViewById(R.id.btn_search);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	public void backClick(View v) {
		onBackPressed();
	}

	public void clearClick(View v) {
		searchInput.setText("");
	}

	/**
	 * Empty input only shows a toast asking for a keyword. Text made only of spaces is not empty
	 * and is searched. Otherwise keyword is set first, so saveSearchRecord can store it.
	 */
	public void searchClick(View v) {

		Log.d("mm", "searchClick");
		keyword = searchInput.getText().toString();
		if (TextUtils.isEmpty(keyword)) {
			Log.d("mm", "XXXXXXXXXXXXXXXXXXXXXXXXXX");
			Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
		} else {
			doSearch(keyword);

		}
	}

	final void requestHotKeys() {
		Log.d(TAG, "getSearchHot");
		FmApi.getSearchHot(new SearchResponseListener(this), null, TAG);
	}

	/**
	 * Expects a JSON array whose first object holds a "detailList" array of objects with "hotWord"
	 * strings, which are appended to hotKeys in order. With fewer than five words, the first
	 * missing index throws, the catch prints the trace, and the remaining views keep their text.
	 * Malformed JSON ends the same way, keeping any words already added.
	 */
	final void parseHotKeys(String result) {
		try {
			JSONArray array = new JSONArray(result);
			JSONObject kaopuObj = (JSONObject) array.get(0);
			JSONArray keyWords = kaopuObj.getJSONArray("detailList");
			for (int i = 0, size = keyWords.length(); i < size; i++) {
				JSONObject keyWordObj = (JSONObject) keyWords.get(i);
				String keyWord = keyWordObj.getString("hotWord");
				hotKeys.add(keyWord);
			}
			// Views 0 to 4 take keywords 0, 3, 1, 4, 2; for example, words a, b, c, d, e show as
			// a, d, b, e, c.
			hotKeyViews[0].setText(hotKeys.get(0));
			hotKeyViews[1].setText(hotKeys.get(3));
			hotKeyViews[2].setText(hotKeys.get(1));
			hotKeyViews[3].setText(hotKeys.get(4));
			hotKeyViews[4].setText(hotKeys.get(2));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selects tab index 1 of the indicator.
	 */
	public void showSingleResults() {
		indicator.setCurrentItem(1);
	}

	/**
	 * If the home page is visible, back behaves normally and leaves the screen. If the results
	 * page is visible, back returns to the home page instead: it clears the input and both
	 * fragments, resets the mini player's vertical offset to 0 and selects the first tab. If
	 * neither page is visible, back does nothing.
	 */
	@Override
	public void onBackPressed() {

		if (searchHomeView.getVisibility() == View.VISIBLE) {
			super.onBackPressed();
		} else if (page2View.getVisibility() == View.VISIBLE) {
			searchHomeView.setVisibility(View.VISIBLE);
			page2View.setVisibility(View.GONE);
			searchInput.setText("");
			ViewHelper.setTranslationY(getMiniPlayLayout(), 0.0F);
			programFragment.clearResults();
			singleFragment.clearResults();
			indicator.setCurrentItem(0);
		}
	}

	public void setPageVisibility(int page1Visibility, int page2Visibility) {
		searchHomeView.setVisibility(page1Visibility);
		page2View.setVisibility(page2Visibility);
	}

	/**
	 * Moves keyword to the front and keeps the database in step. For example, with [a,b,c,d,e] and
	 * keyword c, c is deleted from both and reinserted, giving [c,a,b,d,e]. With keyword f, the
	 * list becomes [f,a,b,c,d,e], which is over the cap of 5, so e is deleted from the database
	 * and the list. A match uses equals, so a repeated search never creates a duplicate row.
	 */
	public void saveSearchRecord() {
		for (int i = 0; i < searchRecords.size(); i++) {
			if (!searchRecords.get(i).equals(keyword))
				continue;
			searchRecords.remove(i);
			SearchRecordDao.deleteSearchRecord(keyword);

			break;
		}
		SearchRecordDao.insertSearchRecord(keyword);
		searchRecords.addFirst(keyword);
		if (searchRecords.size() > maxRecordCount) {
			SearchRecordDao.deleteSearchRecord(searchRecords.getLast());
			searchRecords.removeLast();
		}
	}

	/**
	 * Call after saveSearchRecord, so the adapter redraws the changed list and the list appears
	 * even if it started hidden.
	 */
	public void showSearchRecords() {
		listView.setVisibility(View.VISIBLE);
		recordAdapter.notifyDataSetChanged();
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
