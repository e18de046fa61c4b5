/*
 * Shows one program's detail page: a header with the cover image and a two-page pager (presenter
 * and subscriber count, then the description), a grid of episodes, and a title bar that fades in
 * as the page scrolls. onCreate starts the detail request and the first episode-page request, and
 * the listener classes receive their responses. parseDataAndDisplay fills the header and builds
 * one tab per 50-item segment. parseDataAndDisplaySingle swaps in one page of episodes. selectPage
 * moves between pages, using responseCache when a page's response is already held and otherwise
 * asking the server again.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.ui.SquareTransform;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.view.HeaderDragHelper;
import com.tortemex.fhdt.view.NoScrollGridView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

public class ProgramDetailBookActivity extends TouchEventBaseActivity implements
		AdapterView.OnItemClickListener,
		com.etiennelawlor.quickreturn.library.views.NotifyingScrollView.OnScrollChangedListener {

	public static String TAG = "ProgramDetailBookActivity";

	/**
	 * Taken from the "id" extra; onResume also parses it with Integer.valueOf, so it must be
	 * numeric text.
	 */
	String programId;

	Program program;

	private RelativeLayout changeView;

	RelativeLayout firstPage;

	RelativeLayout secondPage;

	ImageView leftArrow;
	ImageView rightArrow;

	private ViewPager viewPager;

	private PagerViewsAdapter pagerAdapter;

	private ArrayList<RelativeLayout> pageViews = new ArrayList<RelativeLayout>();

	private TextView totalDownloadView;
	private TextView authorView;
	private TextView numberView;

	TextView contentText;

	private TextView contentSummary;

	private ImageView iconView;

	HeaderDragHelper scrollHeaderController;

	/**
	 * Sent with every episode request next to currentPage.
	 */
	String sortOrder = AppConstants.ORDER_ASC;

	private TextView page1;
	private TextView page2;
	private TextView moreTab;
	private View divider;

	/**
	 * The program's resource count from the detail response; it decides which page tabs exist and
	 * the upper bound in each tab label.
	 */
	int totalNumber;

	ArrayList<TextView> tabViews = new ArrayList<TextView>();

	/**
	 * One-based episode page: it is sent to the server and is also the key into responseCache.
	 */
	int currentPage = 1;

	private NotifyingScrollView rootScrollView;

	/**
	 * 0 leaves the title bar and title text fully transparent; 255 makes them opaque.
	 */
	private int titleAlpha = 0;

	// Android title Bar
	private View titleBar;

	/**
	 * 收藏按钮
	 */
	ImageView subscribeButton;
	/**
	 * Stays -1 until it is measured elsewhere; while it is -1, parseDataAndDisplay skips the
	 * more-button check.
	 */
	int contentWidth;

	int contentFullWidth;

	private RecordV recordInfo;

	RelativeLayout moreContentView;

	ImageView moreButton;

	private ImageView closeButton;

	private int tabWidth;

	private int tabHeight;

	private int tabDividerWidth;

	/**
	 * Id for the next tab built in parseDataAndDisplay; tab n covers items (n-1)*50+1 to n*50, so
	 * numbering continues after page1 (1) and page2 (2).
	 */
	private int nextTabId;

	private NoScrollGridView gridView;

	private BookItemAdapter gridAdapter;

	/**
	 * Maps a page number to that page's raw episode response; selectPage reads it to avoid a new
	 * request.
	 */
	SparseArray<JsonElement> responseCache = new SparseArray<JsonElement>();

	/**
	 * Episodes of the page now shown; it is replaced wholesale for each page and set to null in
	 * onDestroy.
	 */
	ArrayList<DemandAudio> itemList = new ArrayList<DemandAudio>();

	LinearLayout tabsRoot;

	private BookTabAdapter tabAdapter;

	private ImageView shareButton;

	private RelativeLayout contentLayout;

	private CircularProgressView loadingView;

	@Override
	public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
		Log.d("scrolldebug", "onScrollChanged t = " + y);
		Log.d("scrolldebug", "onScrollChanged oldt = " + oldy);
		Log.d("scrolldebug", "mChangeView.getHeight() = "
				+ changeView.getHeight());
		// Scroll offset as a fraction of the header height, e.g. y=300 with a 600 px header gives
		// 0.5 and alpha 127; any offset at or past the height is clamped to 255.
		float f = (float) y / changeView.getHeight();
		Log.d("scrolldebug", "f = " + f);

		setTitleAlpha(f > 1 ? 255 : (int) (255 * f));

	}

	private void setTitleAlpha(int alpha) {
		Log.d("scrolldebug", "alpha = " + alpha);
		titleAlpha = alpha;
		titleBar.getBackground().setAlpha(titleAlpha);
		// titleView is inherited and may not be bound yet when this runs, hence the check.
		if (titleView != null) {
			titleView.setTextColor(Color.argb(titleAlpha, 255, 255, 255));
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		setContentView(R.layout.program_detail_book_main);
		contentWidth = -1;
		contentFullWidth = -1;

		tabWidth = (int) getResources().getDimension(
				R.dimen.book_tab_width);
		tabHeight = (int) getResources().getDimension(
				R.dimen.book_tab_height);
		tabDividerWidth = (int) getResources().getDimension(
				R.dimen.book_tab_divider_width);

		Log.d(TAG, "mTabWidth = " + tabWidth);
		Log.d(TAG, "mTabHeight = " + tabHeight);

		contentLayout = (RelativeLayout) findViewById(R.id.lay);
		loadingView = (CircularProgressView) findViewById(R.id.loading);
		gridView = (NoScrollGridView) findViewById(R.id.gridview);
		tabsRoot = (LinearLayout) findViewById(R.id.booktabsroot);
		rootScrollView = (NotifyingScrollView) findViewById(R.id.root);

		programId = getIntent().getStringExtra("id");
		readRecordFromIntent(getIntent());
		Log.d(TAG, "mProgramId = " + programId);
		titleBar = findViewById(R.id.bar1);
		// The color is set first so that getBackground returns this drawable, whose alpha then
		// starts at titleAlpha (0) and hides the bar until the user scrolls.
		titleBar.setBackgroundColor(Color.parseColor("#e84842"));
		titleBar.getBackground().setAlpha(titleAlpha);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTextColor(Color.argb(titleAlpha, 255, 255, 255));

		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		subscribeButton = (ImageView) findViewById(R.id.subscribe);
		subscribeButton.setOnClickListener(new BookSubscribeClickListener(this));

		initBaseViews();

		// Both requests go out before the views below are looked up; their responses arrive
		// through the listener objects.
		requestProgramDetail();

		requestEpisodes();

		iconView = (ImageView) findViewById(R.id.icon);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		changeView = (RelativeLayout) findViewById(R.id.change);

		totalDownloadView = (TextView) findViewById(R.id.totaldownload);

		leftArrow = (ImageView) findViewById(R.id.left);
		rightArrow = (ImageView) findViewById(R.id.right);

		// The header helper gets a resting height of screenWidth*defaultScale and a minimum of
		// 0.65*screenWidth, e.g. 702 px on a 1080 px screen.
		scrollHeaderController = new HeaderDragHelper(changeView, screenWidth,
				(int) (screenWidth * defaultScale));
		scrollHeaderController.setMinHeight((int) ((double) screenWidth * 0.65));

		totalDownloadView.setOnClickListener(new BookTotalDownloadClickListener(
				this));

		firstPage = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.program_detail_viewpage0, null);
		secondPage = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.program_detail_viewpage1, null);
		// The first pager page starts with a transparent background.
		firstPage.getBackground().setAlpha(0);
		pageViews.add(firstPage);
		pageViews.add(secondPage);

		contentText = (TextView) secondPage.findViewById(R.id.content);
		contentSummary = (TextView) findViewById(R.id.content2);
		moreContentView = (RelativeLayout) (findViewById(R.id.morecontent));
		moreButton = (ImageView) (secondPage.findViewById(R.id.more));
		closeButton = (ImageView) findViewById(R.id.close);
		((ImageView) secondPage.findViewById(R.id.more))
				.setOnClickListener(new MoreToggleListener(this));
		closeButton.setOnClickListener(new MoreHideListener(this));
		moreContentView.setOnClickListener(new MoreCloseListener(this));
		// The pre-draw listener on the description text is where contentWidth can be filled in
		// once the view has a size.
		contentText.getViewTreeObserver().addOnPreDrawListener(
				new BookContentPreDrawListener(this));
		authorView = (TextView) firstPage.findViewById(R.id.author);
		numberView = (TextView) firstPage.findViewById(R.id.number);
		contentText = (TextView) secondPage.findViewById(R.id.content);

		pagerAdapter = new PagerViewsAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));

		page1 = (TextView) findViewById(R.id.page1);
		page2 = (TextView) findViewById(R.id.page2);
		moreTab = (TextView) findViewById(R.id.more);
		divider = findViewById(R.id.divider1);
		// The ids double as segment numbers: 1 is items 1–50 and 2 is items 51–100. Only page1
		// starts highlighted.
		page1.setId(1);
		page1.setOnClickListener(tabClickListener);
		page2.setId(2);
		page2.setOnClickListener(tabClickListener);
		page1.setTextColor(Color.parseColor("#ff8f3d"));
		tabViews.add(page1);
		tabViews.add(page2);
		moreTab.setOnClickListener(new MoreClickListener(this));

		attachScrollViewQuickReturnWithListener(rootScrollView, this);
		// Dynamic tabs start at 3, after the two fixed tabs.
		nextTabId = 3;
	}

	/**
	 * Picks up the optional "key_recordv" parcelable, which is later passed to playListIfIdle; it
	 * stays null when the intent or its extras are missing.
	 */
	private void readRecordFromIntent(Intent intent) {
		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				recordInfo = (RecordV) data.getParcelable("key_recordv");
			}
		}
	}

	/**
	 * The screen draws its own title bar (bar1), so the base action bar is hidden. The tab adapter
	 * covers the 50-item segments after the first 100.
	 */
	private void initBaseViews() {
		hideActionBar();
		tabAdapter = new BookTabAdapter();
		tabAdapter.activity = this;
		tabAdapter.inflater = LayoutInflater.from(this);
	}

	/**
	 * Cached pages are drawn at once with no spinner; uncached ones go through requestEpisodes,
	 * which keys the request by currentPage, so currentPage must be set first.
	 */
	public void selectPage(int page) {
		currentPage = page;
		if (responseCache.get(currentPage) == null) {
			requestEpisodes();
		} else {
			parseDataAndDisplaySingle(responseCache.get(currentPage));
		}

		if (tabAdapter != null) {
			tabAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onTouchUp() {
		Log.d(TAG, "ProgramDetailActivity --> touchUp");
		// Runs only when the header is stretched past its resting height, and animates it back
		// over 200 ms through AnimatedValueListener.
		if (scrollHeaderController.getCurrentHeight() > (int) (screenWidth
				* defaultScale)) {
			ValueAnimator localValueAnimator = ValueAnimator.ofFloat(
					scrollHeaderController.getCurrentHeight(), (int) (screenWidth
							* defaultScale));
			localValueAnimator
					.addUpdateListener(new AnimatedValueListener(this));
			localValueAnimator.setDuration(200L).start();
		}
	}

	@Override
	protected void onPullProgress(float paramFloat) {
		Log.d(TAG, "ProgramDetailActivity --> scrollDown");
		// Stretching happens only while the header's top is at 0 and its height is below
		// screenWidth; the pull distance is negated before it is passed to scrollDown.
		if ((changeView.getTop() == 0)
				&& (scrollHeaderController.getCurrentHeight() < screenWidth)) {
			scrollHeaderController.scrollDown((int) -paramFloat);
		}
	}

	@Override
	protected void onPullEnd(float paramFloat) {
		Log.d(TAG, "ProgramDetailActivity --> scrollUp");
		// Shrinks the header only while it is taller than its resting height, pinning its top to 0
		// first.
		if (scrollHeaderController.getCurrentHeight() > screenWidth * defaultScale) {
			changeView.setTop(0);
			scrollHeaderController.scrollUp((int) paramFloat);
		}
	}

	final String buildProgramShareUrl() {
		Uri.Builder localBuilder = Uri
				.parse("http://radio.example/index.php/api/newshareprogram/")
				.buildUpon();
		// Appends two path segments to the base share address: the literal "1" and then the
		// program id.
		localBuilder.appendPath("1");
		localBuilder.appendPath(this.programId);
		return localBuilder.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Picasso.with(this).cancelTag(this);
		// These tags must match the ones passed in requestProgramDetail and requestEpisodes, or in-flight
		// responses are not cancelled.
		FMApplication.getInstance().cancelPendingRequests(
				ProgramDetailActivity.class.getName());
		FMApplication.getInstance().cancelPendingRequests(
				ProgramDetailActivity.class.getName() + "single");
		// Both lists are set to null after clearing, so any code that runs after destruction has
		// to check for null, as onItemClick does.
		itemList.clear();
		itemList = null;
		pageViews.clear();
		pageViews = null;
	}

	final void requestProgramDetail() {

		Log.d(TAG, "getProgramDetail");
		FmApi.getProgramDetail(new BookDetailResponseListener(this), null,
				ProgramDetailActivity.class.getName(), programId);

	}

	final void requestEpisodes() {
		Log.d(TAG, "getProgramSingle");
		// The content area stays hidden and the spinner visible until parseDataAndDisplaySingle
		// reverses both.
		contentLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		FmApi.getProgramSingle(new BookResponseListener(this), null,
				ProgramDetailActivity.class.getName() + "single", programId,
				String.valueOf(currentPage), sortOrder);

	}

	void parseDataAndDisplay(String result) {
		Log.e(TAG, "parseDataAndDisplay");
		program = GsonUtils.fromJson(result, Program.class);
		if (program != null) {
			int num = program.getResourceNum();
			checkAndNotifyProgram(program.getId(), num);

			// The cover falls back in order: the 640×640 image, then the program logo, then the
			// bundled error image. Every path scales by screenWidth/640, e.g. 1080/640 = 1.6875.
			String bigLogoUrl = program.getImg640_640();
			if (TextUtils.isEmpty(bigLogoUrl)) {
				String logoUrl = program.getProgramLogo();
				if (TextUtils.isEmpty(logoUrl)) {
					Picasso.with(this)
							.load(R.drawable.program_detail_error_image)
							.transform(new SquareTransform(screenWidth / 640f))
							.into(iconView);
				} else {
					Picasso.with(this)
							.load(logoUrl)
							.error(R.drawable.program_detail_error_image)
							.transform(new SquareTransform(screenWidth / 640f))
							.into(iconView);
				}
			} else {
				Picasso.with(this)
						.load(bigLogoUrl)
						.error(R.drawable.program_detail_error_image)
						.transform(new SquareTransform(screenWidth / 640f))
						.into(iconView);
			}

			totalNumber = num;
			Log.e(TAG, "mTotalNumber = " + totalNumber);

			contentText.setText(program.getProgramDetails());
			contentSummary.setText(program.getProgramDetails());

			// The description's width on one line is compared with four times the view width, so
			// the more button appears only when the text would need more than about four lines.
			contentFullWidth = (int) contentText.getPaint().measureText(
					program.getProgramDetails());
			Log.d("scrolldebug", "mContentFullWidth=" + contentFullWidth);
			if (contentWidth != -1) {
				if (contentFullWidth > contentWidth * 4) {
					moreButton.setVisibility(View.VISIBLE);
				}
			}

			// Up to 100 items only the fixed tabs are labelled here: below 50, page1 reads "1-N";
			// from 51 to 100, page2 reads "51-N" and appears with its divider.
			if (totalNumber < 50) {
				page1.setText(String.valueOf(1) + "-"
						+ String.valueOf(totalNumber));
			}
			if (totalNumber > 50 && totalNumber <= 100) {
				page2.setVisibility(View.VISIBLE);
				page2.setText(String.valueOf(51) + "-"
						+ String.valueOf(totalNumber));
				divider.setVisibility(View.VISIBLE);
			}

			if (totalNumber > 100) {
				page2.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				moreTab.setVisibility(View.VISIBLE);
			}

			// one row of tabs for every 250 items beyond the first 100
			int remain = totalNumber - 100;

			// For example 360 items leaves 260 remaining, which makes two rows (260, then 10).
			while (remain > 0) {
				LinearLayout tabContainer = (LinearLayout) LayoutInflater.from(
						this).inflate(
						R.layout.adapter_program_detail_book_tab_container,
						null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
				tabsRoot.addView(tabContainer, params);
				remain -= 250;
			}

			// fill each row with up to five 50-item tabs, separated by dividers
			remain = totalNumber - 100;
			int childCount = tabsRoot.getChildCount();
			for (int i = 0; i < childCount; i++) {
				LinearLayout tabContainer = (LinearLayout) tabsRoot
						.getChildAt(i);
				while (remain > 0) {
					int tabCount = tabContainer.getChildCount();
					// Nine children means five tabs with four dividers between them, so that row
					// is full and the loop moves on. Dividers are added before the second to fifth
					// tab.
					if (tabCount == 9) {
						break;
					}
					if (tabCount == 1 || tabCount == 3 || tabCount == 5
							|| tabCount == 7) {
						ImageView tabDivider = (ImageView) LayoutInflater
								.from(this)
								.inflate(
										R.layout.adapter_program_detail_book_tab_divider,
										null);
						LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
								tabDividerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
						tabContainer.addView(tabDivider, dividerParams);
					}
					TextView tab = (TextView) LayoutInflater.from(this)
							.inflate(
									R.layout.adapter_program_detail_book_tab_item,
									null);
					tab.setId(nextTabId);
					tab.setOnClickListener(tabClickListener);
					LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
							tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
					tabContainer.addView(tab, tabParams);
					tabViews.add(tab);
					// The upper bound is capped at the total, e.g. with 230 items tabs 3, 4 and 5
					// read "101-150", "151-200" and "201-230".
					if ((nextTabId * 50) < totalNumber) {
						tab.setText(String.valueOf((nextTabId - 1) * 50 + 1)
								+ "-" + String.valueOf(nextTabId * 50));
					} else {
						tab.setText(String.valueOf((nextTabId - 1) * 50 + 1)
								+ "-" + String.valueOf(totalNumber));
					}

					nextTabId++;
					remain -= 50;
				}
			}

			titleView.setText(program.getProgramName());
			contentText.setText(program.getProgramDetails());
			authorView.setText(program.getCompere());
			// The subscriber text must parse as an integer. From 10000 up it is shown in units of
			// ten thousand with one decimal, e.g. 12345 becomes "1.2" followed by the unit and
			// suffix strings.
			int subnum = Integer.valueOf(program.getSubscribesNumShow());
			if (subnum < 10000) {
				numberView.setText(program.getSubscribesNumShow()
						+ getResources().getString(R.string.rendingyue));
			} else {
				numberView.setText(String.format("%.1f", subnum / 10000f)
						+ getResources().getString(R.string.wan)
						+ getResources().getString(R.string.rendingyue));
			}

		}
	}

	void parseDataAndDisplaySingle(JsonElement result) {
		Log.e(TAG, "parseDataAndDisplaySingle");
		// Expects an object holding a "list" array; each element is parsed into a DemandAudio
		// using the type from DemandAudioListToken.
		JsonObject jo = result.getAsJsonObject();
		JsonElement li = jo.get("list");
		Type cshift = new DemandAudioListToken(this).getType();
		ArrayList<DemandAudio> list = GsonUtils.fromJsonList(li.toString(),
				cshift);
		// If parsing returns null the earlier page's items are kept.
		if (list != null) {
			itemList.clear();
			itemList.addAll(list);
		}

		Log.e(TAG, "mItemList.size()" + itemList.size());

		// A new adapter is made for each page, and then the spinner is swapped for the content.
		gridAdapter = new BookItemAdapter(this, this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);

		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The whole page becomes the play list, starting at the tapped position, and recordInfo is
		// passed along with it.
		if (itemList != null && itemList.size() > 0) {
			ArrayList<Audio> audios = new ArrayList<Audio>();
			audios.addAll(itemList);
			PlayList localPlayList = new PlayList(1, audios, position);
			playListIfIdle(localPlayList, true, false, recordInfo);
			UmengEvents.onEvent("albumdetails_playsound");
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

		// The subscribe icon is read again on every resume, so a change made on another screen
		// shows up here.
		if (SubscribeManager.isSubscribed(UserInfo.getUserId(),
				Integer.valueOf(programId))) {
			subscribeButton
					.setBackgroundResource(R.drawable.ic_player_subscribe_yes);
		} else {
			subscribeButton
					.setBackgroundResource(R.drawable.ic_player_subscribe_no);
		}
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * This one listener is shared by page1, page2 and every generated tab.
	 */
	View.OnClickListener tabClickListener = new BookTabClickListener(this);

	@Override
	public void onPlayStatusChanged(int playStatus) {
		super.onPlayStatusChanged(playStatus);
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the expanded description first; only a second press leaves the screen.
		if (moreContentView.getVisibility() == View.VISIBLE) {
			moreContentView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}

	}

}
