/*
 * Shows one special: a header with cover, title and expandable description, a count line, and a
 * paged list of its resources. loadDetail requests a page, and parseDetail stores or extends the
 * Special, fills the header views and creates the adapter on the first data. The cover header can
 * be pulled taller, and onTouchUp animates it back to its default height. setTitleAlpha fades the
 * title bar and shows the floating tool bar only when the bar is fully opaque. Four broadcast
 * receivers are registered in onCreate and removed in onDestroy.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.model.Special;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.ui.SquareTransform;
import com.tortemex.fhdt.view.ExpandableTextView;
import com.tortemex.fhdt.view.HeaderDragHelper;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class SpecialDetailActivity extends TouchEventBaseActivity implements
		LoadMoreListener {

	public static String logTag = "SpecialDetailActivity";

	/**
	 * Static, so it is shared by every instance of this screen; onDestroy resets it to -1.
	 */
	static int sActiveIndex = -1;

	private PlayStatusReceiver playStatusReceiver;// 播放器状态广播接收者
	private ReLoadUserActionReceiver reloadReceiver;
	private AddDownloadReceiver addDownloadReceiver; // 添加下载广播接收者
	private DownloadFinishReceiver updateReceiver; // 下载完成的广播接收者

	LoadMoreListView listView;
	SpecialDetailAdapter adapter;

	Special special;

	RecordV record;

	HeaderDragHelper headerHelper;

	int page = 1;
	String programId;

	View headerView1;
	private View headerView2;
	private View titleBar;// 固定在顶部的背景栏
	private View toolBar;// 悬浮的工具栏
	private ImageView coverImage;
	private TextView headerTitleView;// 头部中的标题
	private TextView totalNumView;
	private ExpandableTextView introView;
	private RelativeLayout changeLayout;

	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Current title bar opacity, from 0 (transparent) to 255 (opaque). It starts at 0, so the bar
	 * stays invisible until setTitleAlpha raises it.
	 */
	private int alpha = 0;

	private TextView barDownloadView;// 批量下载(悬浮)
	private TextView totalDownloadView;// 批量下载(非悬浮)

	final SpecialDetailHandler handler = new SpecialDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(logTag, "onCreate called.");
		setContentView(R.layout.program_detail_main);

		initToolBar();
		programId = getIntent().getStringExtra("id");

		readRecord(getIntent());

		Log.e(logTag, "mId = " + programId);

		listView = (LoadMoreListView) findViewById(R.id.listview);
		listView.setOnLoadMoreListener(this);

		headerView1 = LayoutInflater.from(this).inflate(
				R.layout.special_detail_header1, null);
		headerView2 = LayoutInflater.from(this).inflate(
				R.layout.program_detail_header2, null);

		titleView = (TextView) findViewById(R.id.title);
		titleBar = findViewById(R.id.bar1);
		// The bar gets a solid colour and then the initial alpha of 0, so only a later
		// setTitleAlpha call makes it visible.
		titleBar.setBackgroundColor(Color.parseColor("#e84842"));
		titleBar.getBackground().setAlpha(alpha);
		titleView.setTextColor(Color.argb(alpha, 255, 255, 255));

		toolBar = findViewById(R.id.bar2);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new ActionBarBackListener(this));
		searchButton = (ImageView) findViewById(R.id.share);
		searchButton.setOnClickListener(new ActionBarShareListener(this));

		coverImage = (ImageView) headerView1.findViewById(R.id.icon);
		changeLayout = (RelativeLayout) headerView1.findViewById(R.id.change);
		totalNumView = (TextView) headerView2.findViewById(R.id.totalnum);

		introView = (ExpandableTextView) headerView1
				.findViewById(R.id.introdction);
		headerTitleView = (TextView) headerView1.findViewById(R.id.title);

		// The sort control is hidden both in the header copy and in the floating tool bar copy,
		// along with the header divider.
		headerView2.findViewById(R.id.sort).setVisibility(View.GONE);
		headerView2.findViewById(R.id.divider).setVisibility(View.GONE);
		toolBar.findViewById(R.id.sort).setVisibility(View.GONE);

		// The cover area starts at screenWidth * defaultScale tall, and pulling can grow it up to
		// screenWidth (see onPullProgress).
		headerHelper = new HeaderDragHelper(changeLayout, screenWidth,
				(int) (screenWidth * defaultScale));
		headerHelper.setCurrentHeight((int) (screenWidth * defaultScale));

		// Batch download appears twice, once in the second header and once in the floating tool
		// bar, and each copy has its own listener.
		totalDownloadView = (TextView) headerView2
				.findViewById(R.id.totaldownload);
		totalDownloadView.setOnClickListener(new BatchDownloadListener(this));
		barDownloadView = (TextView) toolBar.findViewById(R.id.totaldownload);
		barDownloadView
				.setOnClickListener(new BatchDownloadClickListener(this));

		// Both headers sit above the rows, so ListView item positions include two header slots
		// before the first resource.
		listView.addHeaderView(headerView1);
		listView.addHeaderView(headerView2);
		listView.setOnItemClickListener(new SpecialDetailItemClickListener(this));

		// The first request uses "get", so parseDetail replaces special instead of appending to
		// it.
		loadDetail("get");

		scrollListener = new HeaderScrollListener(this);
		attachFooterQuickReturnWithListener(listView, scrollListener);

		registerReceivers();
	}

	/**
	 * The screen draws its own title bar and tool bar (bar1, bar2), so the base action bar is
	 * hidden.
	 */
	private void initToolBar() {
		hideActionBar();
	}

	private void readRecord(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			record = (RecordV) bundle.getParcelable("key_recordv");
		}
	}

	private void registerReceivers() {
		reloadReceiver = new ReLoadUserActionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_reload_favorite");
		registerReceiver(reloadReceiver, intentFilter);

		playStatusReceiver = new PlayStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_player_audio_info");
		filter.addAction("action_player_status_changed");
		registerReceiver(playStatusReceiver, filter);

		addDownloadReceiver = new AddDownloadReceiver(this);
		IntentFilter inF = new IntentFilter(
				"action_add_download");
		registerReceiver(addDownloadReceiver, inF);

		updateReceiver = new DownloadFinishReceiver(this);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("update_finish");
		registerReceiver(updateReceiver, filter1);
	}

	@Override
	protected void onFavoriteReload() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(logTag, "onStart called.");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(logTag, "onResume called.");
		MobclickAgent.onResume(this);
		// Rows are redrawn on every resume from whatever data the adapter reads at that moment.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(logTag, "onStop called.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Picasso.with(this).cancelTag(this);
		if (special != null) {
			if (special.getResourceList() != null)
				special.getResourceList().clear();
			special = null;
		}
		// The static index is reset so the next instance starts again at -1.
		sActiveIndex = -1;
		// Drops any pending message 99 so the handler does not act on this destroyed screen.
		handler.removeMessages(99);
		// These four calls must match the receivers registered in registerReceivers. Unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		unregisterReceiver(playStatusReceiver);
		unregisterReceiver(reloadReceiver);
		unregisterReceiver(addDownloadReceiver);
		unregisterReceiver(updateReceiver);
		// Cancels requests tagged with logTag, which is the tag loadDetail passes.
		FMApplication.getInstance().cancelPendingRequests(logTag);
	}

	/**
	 * The same alpha also drives the title text colour, so the bar and its text fade together. The
	 * floating tool bar is shown only at exactly 255, and any lower value hides it.
	 */
	void setTitleAlpha(int alpha1) {
		Log.d(logTag, "alpha = " + alpha1);
		alpha = alpha1;
		titleBar.getBackground().setAlpha(alpha);
		if (titleView != null)
			titleView.setTextColor(Color.argb(alpha, 255, 255, 255));
		if (alpha == 255) {
			toolBar.setVisibility(View.VISIBLE);
		} else {
			toolBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onTouchUp() {
		Log.d(logTag, "ProgramDetailActivity --> touchUp");
		// Only a header taller than its default springs back. The animation runs from the current
		// height to the default height over 200 ms.
		if (headerHelper.getCurrentHeight() > (int) (screenWidth * defaultScale)) {
			ValueAnimator animator = ValueAnimator.ofFloat(headerHelper.getCurrentHeight(),
					(int) (screenWidth * defaultScale));
			animator.addUpdateListener(new AlphaAnimatorListener(this));
			animator.setDuration(200).start();
		}
	}

	@Override
	protected void onPullProgress(float marginTop) {
		Log.d(logTag, "ProgramDetailActivity --> scrollDown");
		// The header grows only while the first header is flush with the list's top and the header
		// is still shorter than screenWidth.
		if (headerView1.getTop() == 0 && headerHelper.getCurrentHeight() < screenWidth) {
			headerHelper.scrollDown((int) -marginTop);
		}
	}

	@Override
	protected void onPullEnd(float marginTop) {
		Log.d(logTag, "ProgramDetailActivity --> scrollUp");
		// Releasing while the header is still taller than its default pins headerView1 to the top
		// and shrinks the header by the pull offset.
		if (headerHelper.getCurrentHeight() > screenWidth * defaultScale) {
			headerView1.setTop(0);
			headerHelper.scrollUp((int) marginTop);
		}
	}

	@Override
	public void onAudioInfoChanged(Audio playingAudio) {
		super.onAudioInfoChanged(playingAudio);
		Log.i(logTag, "updateAudioInfo");
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onPlayStatusChanged(int status) {
		super.onPlayStatusChanged(status);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	void loadDetail(String type) {
		FmApi.getSpecialDetail(new SpecialDetailResponseListener(this, type),
				new SpecialDetailErrorListener(this, type), logTag, programId,
				String.valueOf(page));
	}

	void parseDetail(String str, String type) {
		Special spe = GsonUtils.fromJson(str, Special.class);
		// "more" needs special to be set already, and onLoadMore checks this before
		// requesting a page. Any other type replaces special outright.
		if (type.equals("more")) {
			special.getResourceList().addAll(spe.getResourceList());
		} else {
			special = spe;
		}
		// The cover falls back from img640_640 to androidLogo and then to the bundled
		// player_default drawable. SquareTransform gets screenWidth / 640, for example 1.6875 on a
		// screen 1080 pixels wide.
		String img640 = special.getImg640_640();
		Log.d(logTag, "img = " + img640);
		if (TextUtils.isEmpty(img640)) {
			String androidLogo = special.getAndroidLogo();
			if (TextUtils.isEmpty(androidLogo)) {
				Picasso
						.with(this)
						.load(R.drawable.player_default)
						.transform(new SquareTransform(screenWidth / (float) 640))
						.into(coverImage);
			} else {
				Picasso.with(this).load(androidLogo)
						.transform(new SquareTransform(screenWidth / (float) 640))
						.into(coverImage);
			}
		} else {
			Picasso.with(this).load(img640)
					.transform(new SquareTransform(screenWidth / (float) 640))
					.into(coverImage);
		}
		titleView.setText(special.getSpecialTitle());
		((TextView) toolBar.findViewById(R.id.totalnum)).setText(getResources()
				.getString(R.string.gong)
				+ special.getResourceNum()
				+ getResources().getString(R.string.ge)
				+ "节目");
		// The same count text is written to the floating tool bar above and to the header here, so
		// both copies stay in step.
		totalNumView.setText(getResources().getString(R.string.gong)
				+ special.getResourceNum()
				+ getResources().getString(R.string.ge)
				+ "节目");
		headerTitleView.setText(special.getSpecialTitle());
		introView.setText(special.getSpecialDesc());
		// The adapter is created for the first parsed page only; later pages just redraw it.
		if (adapter == null) {
			adapter = new SpecialDetailAdapter(this, this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	void downloadAudio(final DemandAudio audio) {
		// When the mobile-network tip applies, the download waits for the dialog's confirmation.
		// Otherwise it is queued at once and a toast is shown.
		if (shouldShowMobileDownloadTip()) {
			showDownloadDialog(new DownloadConfirmListener3(this, audio));
		} else {
			DownloadManager.addDemandAudio(this, audio);
			ToastUtils.showToast(FMApplication.getInstance(),
					R.string.download_queued);
		}
	}

	@Override
	public void onLoadMore() {
		if (special != null && special.getResourceList() != null
				&& Integer.valueOf(special.getResourceNum()) > special.getResourceList().size()) {
			page++;
			loadDetail("more");
		} else {
			listView.setNoMoreToLoad();
		}
	}

	@Override
	public void onAddDownload() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
