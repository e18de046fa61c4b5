/*
 * Shows one program's detail screen: a stretchable header with the cover image and a two-page
 * pager (host and subscriber count, then description), a second header with totals and sort, and a
 * paged list of the program's audio episodes. onCreate registers three broadcast receivers and
 * wires the views, and it starts two requests tagged with this class's name: the program detail
 * and the first page of audio. parseProgramData fills the header from the detail JSON, and
 * parseAudioList fills the shared audioList. pageIndex, audioList and totalCount work together:
 * onLoadMore advances the page until the count is reached, and any action other than "more"
 * restarts at page 1. Pull and touch-up callbacks resize the header through HeaderDragHelper, and
 * onDestroy unregisters, cancels and releases everything.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.ui.SquareTransform;
import com.tortemex.fhdt.view.HeaderDragHelper;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

public class ProgramDetailActivity extends TouchEventBaseActivity implements AdapterView.OnItemClickListener, LoadMoreListener {
	
	ImageView subscribeButton;
	RelativeLayout moreContentLayout;
	ImageView moreButton;
	private ImageView closeButton;
	TextView headerSortText;
	private TextView headerTotalDownloadText;
	private TextView headerTotalNumText;
	private TextView stickyTotalDownloadText;
	TextView  stickySortText;
	private TextView stickyTotalNumText;
	
	private UpdateFinishReceiver updateFinishReceiver;
	
	private AbsListView.OnScrollListener scrollListener;
	
	private RecordV recordInfo;
	
	String programId;
	
	Program program;
	
	private TextView subscribeCountText;
	private TextView authorText;
	TextView descriptionText;
	private TextView contentFullText;
	
	/**
	 * Both widths start at -1, meaning not measured yet. parseProgramData only decides on the
	 * "more" button once contentViewWidth holds a real value.
	 */
	int contentFullWidth;
	int contentViewWidth;
	LoadMoreListView listView;
	View headerView;
	private View secondHeaderView;
	private RelativeLayout pagerContainer;
	HeaderDragHelper headerDragHelper;
	ImageView leftArrow;
	ImageView rightArrow;
	private View stickyBar;
	
	private View titleBar;
	/**
	 * Alpha from 0 to 255 shared by the title bar background and the title text colour. It starts
	 * at 0, so the bar is invisible over the header.
	 */
	private int titleAlpha = 0;
	

	private ImageView iconImage;
	
	private ViewPager viewPager;
	RelativeLayout authorPage;
	RelativeLayout contentPage;
	private ProgramPagerAdapter pagerAdapter;
	
	
	
	private ReLoadUserActionReceiver reloadUserReceiver;

	private AddDownloadReceiver addDownloadReceiver;
	
	
	CircularProgressView loadingView;
	
	ProgramDetailAdapter programAdapter;
	/**
	 * Static, so it is shared by every instance of this screen; onDestroy resets it to -1.
	 */
	static int sPlayingIndex = -1;
	public static String TAG = "ProgramDetailActivity";
	/**
	 * Page number sent to the server, counting from 1. onLoadMore raises it, and loadAudioList
	 * resets it for any action except "more".
	 */
	int pageIndex = 1;
	/**
	 * Sort order sent with each audio page request and passed on to batch download.
	 */
	String sourceName = AppConstants.ORDER_DESC;
	/**
	 * Rows of the episode list. A row's ListView position is its index plus 2, because two header
	 * views come before it.
	 */
	ArrayList<DemandAudio> audioList = new ArrayList<DemandAudio>();
	private ArrayList<RelativeLayout> pageViews = new ArrayList<RelativeLayout>();
	
	/**
	 * Total episode count reported by the server in the last audio response; onLoadMore compares
	 * it with audioList.size().
	 */
	private int totalCount;
	final ProgramDetailHandler handler = new ProgramDetailHandler(this);
	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

	
	/**
	 * The detail request and the first page request go out before the list and headers are looked
	 * up, so the parse methods depend on onCreate having finished wiring views by the time they
	 * run.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_detail_main);
		// -1 marks both widths as unmeasured until the description is laid out.
		contentViewWidth = -1;
		contentFullWidth = -1;
		
		reloadUserReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter intentFilter = new IntentFilter("action_reload_favorite");
		registerReceiver(reloadUserReceiver, intentFilter);
		
		addDownloadReceiver = new AddDownloadReceiver(this);
		IntentFilter reloadFilter = new IntentFilter("action_add_download");
		registerReceiver(addDownloadReceiver, reloadFilter);
		
		
		updateFinishReceiver = new UpdateFinishReceiver(this);
		IntentFilter updateFinishFilter = new IntentFilter();
		updateFinishFilter.addAction("update_finish");
		registerReceiver(updateFinishReceiver, updateFinishFilter);
		
		initWindow();
		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new ProgramDetailBackClickListener(this));
		
		titleView = (TextView) findViewById(R.id.title);
		
		searchButton = (ImageView) findViewById(R.id.share);
		searchButton.setOnClickListener(new ShareProgramClickListener(this));
		
		titleBar = findViewById(R.id.bar1);
		titleBar.setBackgroundColor(Color.parseColor("#e84842"));
		// Both the bar and the title start at the same alpha (0 here); setTitleAlpha later changes
		// them together.
		titleBar.getBackground().setAlpha(titleAlpha);
		titleView.setTextColor(Color.argb(titleAlpha, 255, 255, 255));
		
		stickyBar = findViewById(R.id.bar2);
		// recordInfo is read before any playback can start; onItemClick passes it along with every
		// play list.
		readRecordFromIntent(getIntent());
		// onResume parses this id with Integer.valueOf, so a missing or non-numeric "id" extra
		// throws a NumberFormatException there.
		programId = getIntent().getStringExtra("id");
		Log.d(TAG, "mProgramId = " + programId);
		requestProgramDetail();
		// "get" is not "more", so this resets pageIndex to 1.
		loadAudioList("get");
		loadingView = (CircularProgressView) findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
		
		listView = (LoadMoreListView) findViewById(R.id.listview);
		
		listView.setOnLoadMoreListener(this);
		

		headerView = LayoutInflater.from(this).inflate(R.layout.program_detail_header1, null);
		
		secondHeaderView = LayoutInflater.from(this).inflate(R.layout.program_detail_header2, null);
		
		
		headerView.setTag("header1");
		
		iconImage = (ImageView) headerView.findViewById(R.id.icon);
		
		
		viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);

		pagerContainer = (RelativeLayout) headerView.findViewById(R.id.change);
		
		leftArrow  = (ImageView) headerView.findViewById(R.id.left);
		rightArrow  = (ImageView) headerView.findViewById(R.id.right);
		
		
		
		subscribeButton = (ImageView) headerView.findViewById(R.id.subscribe);
		subscribeButton.setOnClickListener(new PanelToggleClickListener(this));
		
		headerSortText = (TextView) secondHeaderView.findViewById(R.id.sort);
		headerTotalDownloadText = (TextView) secondHeaderView.findViewById(R.id.totaldownload);
		headerTotalNumText = (TextView) secondHeaderView.findViewById(R.id.totalnum);
		
		
		stickySortText = (TextView) stickyBar.findViewById(R.id.sort);
		stickyTotalDownloadText = (TextView) stickyBar.findViewById(R.id.totaldownload);
		stickyTotalNumText = (TextView) stickyBar.findViewById(R.id.totalnum);
		
		// The header starts at screenWidth * defaultScale high and cannot shrink below 0.65 of the
		// width; with a 1080-pixel screen the minimum is 702 pixels.
		headerDragHelper = new HeaderDragHelper(pagerContainer, screenWidth, (int)(screenWidth* defaultScale));
		headerDragHelper.setMinHeight((int)(screenWidth*0.65));
		
		// Adding header1 and then header2 fixes list positions 0 and 1 as headers, which
		// onItemClick skips and offsets by 2.
		listView.addHeaderView(headerView);
		listView.addHeaderView(secondHeaderView);
		
		headerTotalDownloadText.setOnClickListener(new TotalDownloadClickListener(this));
		stickyTotalDownloadText.setOnClickListener(new TotalDownloadTapListener(this));
		
		headerSortText.setOnClickListener(new SortClickListener(this));
		stickySortText.setOnClickListener(new SortTapListener(this));
		
		
		authorPage  = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.program_detail_viewpage0, null);
		// The host page starts with a fully transparent background.
		authorPage.getBackground().setAlpha(0);
		contentPage = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.program_detail_viewpage1, null);
		// Page order matters: index 0 is the host page and index 1 is the description page.
		pageViews.add(authorPage);
		pageViews.add(contentPage);
		
		authorText =  (TextView) authorPage.findViewById(R.id.author);
		subscribeCountText =  (TextView) authorPage.findViewById(R.id.number);
		
		descriptionText = (TextView) contentPage.findViewById(R.id.content);
		// The full-text view is looked up in the activity layout, not in contentPage; it sits with
		// moreContentLayout, which moreButton opens.
		contentFullText = (TextView)findViewById(R.id.content2);
		
		moreContentLayout = (RelativeLayout) findViewById(R.id.morecontent);
		moreButton = (ImageView) contentPage.findViewById(R.id.more);
		closeButton = (ImageView) findViewById(R.id.close);
		
		moreButton.setOnClickListener(new ToggleVisibilityClickListener(this));
		
		closeButton.setOnClickListener(new HideOnClickListener(this));
		moreContentLayout.setOnClickListener(new ProgramDetailHideClickListener(this));
		
		descriptionText.getViewTreeObserver().addOnPreDrawListener(new ContentPreDrawListener(this));
		
		
		pagerAdapter = new ProgramPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ProgramDetailPageListener(this));
		

	    scrollListener =  new ProgramDetailScrollListener(this);
	    attachFooterQuickReturnWithListener(listView, scrollListener);
	 }

	/**
	 * The screen draws its own title bar (bar1) over the header, so the base action bar is hidden.
	 */
	private void initWindow() {
		hideActionBar();
	}

	private void readRecordFromIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				recordInfo = bundle.getParcelable("key_recordv");
			}
		}
	}
	
	/**
	 * Back first closes the full-description overlay if it is showing; only a second press leaves
	 * the screen.
	 */
	public void onBackPressed() {
		if (moreContentLayout.getVisibility() == View.VISIBLE) {
			moreContentLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Does nothing until the program detail has been parsed. The 100x100 image is preferred, with
	 * the program logo as a fallback.
	 */
	final void openBatchDownload() {
		if (program != null) {
			String url100 = program.getImg100_100();
			if (TextUtils.isEmpty(url100)) {
				url100 = program.getProgramLogo();
			}
			Navigator.startBatchDownloadActivity(this, programId, sourceName, url100);
		}
	}
	
	/**
	 * The adapter is refreshed here so play and download markers catch up after returning from
	 * other screens. The subscribe icon is re-read from SubscribeManager each time.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.d(TAG, "onResume");
		if (programAdapter != null) {
			programAdapter.notifyDataSetChanged();
		}
		boolean isSubed = SubscribeManager.isSubscribed(UserInfo.getUserId(), Integer.valueOf(programId));
		if (isSubed) {
			subscribeButton.setBackgroundResource(R.drawable.ic_player_subscribe_yes);
		} else {
			subscribeButton.setBackgroundResource(R.drawable.ic_player_subscribe_no);
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// These are the same three receivers registered in onCreate, so each one is unregistered
		// exactly once.
		unregisterReceiver(reloadUserReceiver);
		unregisterReceiver(addDownloadReceiver);
		unregisterReceiver(updateFinishReceiver);
		Picasso.with(this).cancelTag(this);
		// Requests are tagged with this class name in requestProgramDetail and loadAudioList, so this
		// cancels both kinds.
		FMApplication.getInstance().cancelPendingRequests(ProgramDetailActivity.class.getName());
		if (audioList != null) {
			audioList.clear();
		}
		if (pageViews != null) {
			pageViews.clear();
		}
		// Clears the shared static play index so a later instance starts with no row marked as
		// playing.
		sPlayingIndex = -1;
		// Drops every pending message and callback, so none reaches this activity after
		// destruction.
		handler.removeCallbacksAndMessages(null);

		authorPage = null;
		contentPage = null;
		scrollListener = null;
		pagerAdapter = null;
		
		moreContentLayout = null;
		stickyTotalNumText = null;
		stickyTotalDownloadText = null;
		stickySortText = null;
		headerTotalNumText = null;
		headerTotalDownloadText = null;
		headerSortText = null;
		closeButton = null;
		moreButton = null;
		subscribeButton = null;
		rightArrow = null;
		leftArrow = null;
		contentFullText = null;
		descriptionText = null;
		subscribeCountText = null;
		authorText = null;
		viewPager = null;
		headerDragHelper = null;
		pagerContainer = null;
		iconImage = null;
		headerView = null;
		secondHeaderView = null;
		programAdapter = null;
		listView = null;
		loadingView = null;
		stickyBar = null;
		titleBar = null;
	}

	@Override
	protected void onTouchUp() {
		Log.d(TAG, "ProgramDetailActivity --> touchUp");
		
		// Only a header stretched past its default height springs back. It animates from the
		// current height down to screenWidth * defaultScale over 200 ms.
		if (headerDragHelper.getCurrentHeight() > (int)(screenWidth* defaultScale)) {
			ValueAnimator animator = ValueAnimator.ofFloat(headerDragHelper.getCurrentHeight(), (int)(screenWidth* defaultScale));
			animator.addUpdateListener(new ProgramDetailAnimatorListener(this));
			animator.setDuration(200).start();
		}
		
	}
	
	@Override
	protected void onPullProgress(float progress) {
		Log.d(TAG, "ProgramDetailActivity --> scrollDown");
		
		// Stretching only happens while the first header is flush with the top of the list, and it
		// stops once the header is as tall as the screen is wide.
		if (headerView.getTop() == 0 && headerDragHelper.getCurrentHeight() < screenWidth) {
			headerDragHelper.scrollDown((int) -progress);
		}
		
	}

	@Override
	protected void onPullEnd(float progress) {
		Log.d(TAG, "ProgramDetailActivity --> scrollUp");
		// Pins the header to the top before shrinking it, so the list does not shift it while
		// HeaderDragHelper reduces its height.
		if (headerDragHelper.getCurrentHeight() > screenWidth* defaultScale) {
			headerView.setTop(0);
			headerDragHelper.scrollUp((int)progress);
		}
	}
	
	/**
	 * The sticky sort and totals bar shows only at full opacity, 255; any lower value hides it, so
	 * it appears just as the title bar becomes solid.
	 */
	void setTitleAlpha(int alpha) {
		Log.d(TAG, "alpha = " + alpha);
		titleAlpha = alpha;
		titleBar.getBackground().setAlpha(titleAlpha);
		if (titleView != null) {
			titleView.setTextColor(Color.argb(titleAlpha, 255, 255, 255));
		}
		
		
		if (titleAlpha == 255) {
			stickyBar.setVisibility(View.VISIBLE);
		} else {
			stickyBar.setVisibility(View.GONE);
		}
		
	}

	final void requestProgramDetail() {
		Log.d(TAG, "getProgramDetail");
		// Passes no error listener. The class-name tag lets onDestroy cancel this request.
		FmApi.getProgramDetail(new ProgramDetailResponseListener(this), null, ProgramDetailActivity.class.getName(), programId);
	}
	
	/**
	 * For "more", the pageIndex already raised by onLoadMore is sent. Any other action reloads
	 * from page 1 with the current sort order.
	 */
	void loadAudioList(final String action) {
		if ( !action.equals("more") ) {
			pageIndex = 1;
		}
		FmApi.getProgramSingle(new ProgramSingleResponseListener(this, action), 
				new LoadErrorListener(this , action), ProgramDetailActivity.class.getName(), programId,  String.valueOf(pageIndex), sourceName);
	}

	final void parseProgramData( String response) {
		Log.e(TAG, "parseDataAndDisplay");
		
		// If parsing yields null, none of the header views are updated.
		program = GsonUtils.fromJson(response, Program.class);
		if (program != null) {
			int sourceCount = program.getResourceNum();
			checkAndNotifyProgram(program.getId(), sourceCount);
			// Image fallback: the 640x640 image, then the program logo, then the bundled error
			// drawable. Each is scaled by screenWidth/640, so a 1080-pixel screen gives 1.6875.
			String imageurl = program.getImg640_640();
			if (TextUtils.isEmpty(imageurl)) {
				String imageurl_new = program.getProgramLogo();
				if(TextUtils.isEmpty(imageurl_new)){
					Picasso.with(this).load(R.drawable.program_detail_error_image).transform(new SquareTransform(((float)screenWidth / 640))).into(iconImage);
				}else{
					Picasso.with(this).load(imageurl_new).transform(new SquareTransform(((float)screenWidth / 640))).error(R.drawable.program_detail_error_image).into(iconImage);
				}
			} else {
				Picasso.with(this).load(imageurl).error(R.drawable.program_detail_error_image).transform(new SquareTransform(((float)screenWidth / 640))).into(iconImage);
			}
			titleView.setText(program.getProgramName());
			
			descriptionText.setText(program.getProgramDetails());
			
			contentFullText.setText(program.getProgramDetails());
			// This is the width the whole description would take on one line. If it is more than
			// four view widths, the text cannot fit in four lines; for example, 1500 > 300 * 4 =
			// 1200 shows the button. Nothing here hides the button again.
			contentFullWidth = (int) descriptionText.getPaint().measureText(program.getProgramDetails());
			Log.d("mingming", "mContentFullWidth=" + contentFullWidth);
			if (contentViewWidth != -1 && contentFullWidth > contentViewWidth  * 4) {
				//内容显示的不完全
				moreButton.setVisibility(View.VISIBLE);
			}
			headerTotalNumText.setText(getResources().getString(R.string.gong) + sourceCount + getResources().getString(R.string.ge) + "节目");
			stickyTotalNumText.setText(getResources().getString(R.string.gong) + sourceCount + getResources().getString(R.string.ge)  + "节目");
			authorText.setText(program.getCompere());
			// getSubscribesNumShow must be numeric, or Integer.valueOf throws. Counts below 10000
			// are shown as they are; larger counts are divided by 10000 with one decimal, so
			// 123456 becomes "12.3" followed by the ten-thousand unit.
			int count = Integer.valueOf(program.getSubscribesNumShow());
			if (count < 10000) {
				subscribeCountText.setText(program.getSubscribesNumShow() + getResources().getString(R.string.rendingyue));
			}else{
				subscribeCountText.setText(String.format("%.1f", ((float)count/10000)) + getResources().getString(R.string.wan) + getResources().getString(R.string.rendingyue));
			}
		}
	}

	void parseAudioList(final com.google.gson.JsonElement response, final String action) {
		Log.e(TAG, "parseDataAndDisplaySingle");
		
		com.google.gson.JsonObject jsonObj =	response.getAsJsonObject();
		// The response must hold a "count" number and a "list" array; totalCount is replaced on
		// every page.
		totalCount = jsonObj.get("count").getAsInt();
		com.google.gson.JsonElement array = jsonObj.get("list");
		Type type = new DemandAudioListTypeToken(this).getType();
		ArrayList<DemandAudio> newList = GsonUtils.fromJsonList(array.toString(), type);
		// When the list cannot be parsed, audioList keeps its current rows, but the adapter is
		// still created or refreshed below. For "more" the new page is appended; for any other
		// action it replaces the old rows.
		if (newList != null) {
			if ( !action.equals("more") ) {
				audioList.clear();
			}
			audioList.addAll(newList);
		}
		
		// The first response creates the adapter and attaches it. Later ones only refresh it, so
		// the list keeps its scroll position.
		if (programAdapter == null) {
			programAdapter = new ProgramDetailAdapter(this, this);
			listView.setAdapter(programAdapter);
		} else {
			programAdapter.notifyDataSetChanged();
		}
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * On a connection that calls for the mobile-data tip, queuing waits for the dialog's listener.
	 * Otherwise the logo is filled in before the audio is queued, so the download carries the
	 * program image.
	 */
	void downloadAudio(DemandAudio audio) {
		if (shouldShowMobileDownloadTip()) {
			showDownloadDialog(new DownloadDialogClickListener(this, audio));
		} else {
			fillProgramLogo(audio);
			DownloadManager.addDemandAudio(this, audio);
			ToastUtils.showToast(FMApplication.getInstance(), R.string.download_queued);
		}
	}

	/**
	 * Same image fallback as openBatchDownload, but a null result becomes an empty string. When
	 * program is still null, the audio is left untouched.
	 */
	void fillProgramLogo(DemandAudio audio) {
		if (program!= null) {
			String url100 = program.getImg100_100();
			if (TextUtils.isEmpty(url100)) {
				url100 = program.getProgramLogo();
			}
			if (url100 == null) {
				url100 = "";
			}
			audio.setProgramLogo(url100);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Log.e(TAG, "onItemClick, position = " + position);
		if (position == 0 || position == 1) {
			return;
		}
		
		// Skips footer positions: with 10 rows, positions 2 to 11 map to rows 0 to 9, and 12 and
		// above are ignored.
		if (audioList == null || audioList.size() == 0 || position >= audioList.size() + 2) {
			return;
		}
		
		if (audioList == null || audioList.size() <= 0) {
			return;
		}
		PlayList playList;
		// Play order 2 plays a reversed copy of the list, and the tapped row's index is found
		// again in it. With 5 rows, position 2 is row 0, which becomes index 4. Other orders copy
		// the rows unchanged and use position - 2.
		if (program != null && program.getPlayOrder() == 2) {
			DemandAudio au = audioList.get(position - 2);
			ArrayList<DemandAudio> newList = new ArrayList<DemandAudio>();
			for (int i = audioList.size() - 1; i >= 0; i--) {
				newList.add(audioList.get(i));
			}
			int tmp = newList.indexOf(au);
			playList = new PlayList(1, newList, tmp);
		} else {
			ArrayList<DemandAudio> newList = new ArrayList<DemandAudio>();
			newList.addAll(audioList);
			playList = new PlayList(1, newList, position - 2);
		}
		playListIfIdle(playList, true, false, recordInfo);
		// Starts the row's animated playing icon at once, without waiting for the adapter to
		// refresh.
		ImageView imageView = (ImageView) view.findViewById(R.id.playing);
		imageView.setVisibility(View.VISIBLE);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
		
		UmengEvents.onEvent("albumdetails_playsound");
	}

	/**
	 * Play state changes, favourite reloads and new downloads all refresh the rows in the same
	 * way, and each one skips the refresh while no adapter exists yet.
	 */
	@Override
	public void onPlayStatusChanged(int paramInt) {
		super.onPlayStatusChanged(paramInt);
		if (programAdapter != null) {
			programAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onFavoriteReload() {
		if (programAdapter != null) {
			programAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore(){
		// Stops paging when the server reported no rows or every reported row is already loaded.
		// With totalCount 45 and 20 rows, page 2 is requested next.
		if (totalCount <= 0 || audioList == null || totalCount <= audioList.size()) {
			listView.setNoMoreToLoad();
			return;
		}
		pageIndex++;
		loadAudioList("more");
	}

	@Override
	public void onAddDownload() {
		if (programAdapter != null) {
			programAdapter.notifyDataSetChanged();
		}
	}

}
