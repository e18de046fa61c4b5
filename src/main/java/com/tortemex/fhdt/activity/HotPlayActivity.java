/*
 * Shows a hot-recommendation list under a stretchable banner header. The banner's natural height
 * is measured once, and the header starts at that height times defaultScale. Pull gestures grow
 * the header up to the full height, and it springs back on release. Data comes from one FmApi
 * request tagged with the class name; parseHotPlay flattens the two recommendation groups of a
 * JSON response into one item list and only then attaches the adapter. Pending requests and image
 * loads are cancelled in onDestroy.
 */
package com.tortemex.fhdt.activity;

import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.view.HeaderDragHelper;
import com.tortemex.fhdt.view.PinnedSectionListView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热门推荐显示界面
 */
public class HotPlayActivity extends TouchEventBaseActivity {

	public static String TAG = "HotPlayActivity";
	
	
	/**
	 * listview
	 */
	private PinnedSectionListView listView;
	/**
	 * 热门推荐中header顶部的布局
	 */
	private LinearLayout headerLayout;
	
	/**
	 * 热门推荐部分上方的图标布局
	 */
	private ImageView headerIcon;
	/**
	 * 获取头部滑动的
	 */
	HeaderDragHelper parallaxHelper;
	/**
	 * 1级推荐的名称
	 */
	String firstGroupName;
	/**
	 * 2级推荐的名称
	 */	
	String secondGroupName;
	
	/**
	 * 加载的适配器
	 */
	private HotPlayAdapter adapter;
	
	/**
	 * 首页的所有listitem数据
	 */
	ArrayList<HotPlayItem> items;
	
	/**
	 * 位图解析计算出位图的高度
	 */
	private int bannerHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate called.");
		setContentView(R.layout.hot_play_main);
		
		//计算横幅图片的尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the image bounds, not the pixels, so outHeight gives the banner height
		// without allocating a bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.hotplay_banner, options);
		Log.v(TAG,"width = "+options.outWidth+"height = "+options.outHeight);
		
		bannerHeight = options.outHeight;
		
		listView = (PinnedSectionListView) findViewById(R.id.listview);
		listView.setNoMoreToLoad();
		listView.setDividerHeight(1);
		listView.setShadowVisible(false); 
		
		headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hotplay_header, null);
		
		headerIcon = (ImageView) headerLayout.findViewById(R.id.icon);
		
		// The helper gets the full banner height and the scaled default height, and the header
		// starts at the scaled one; a banner 400 high with a defaultScale of 0.5 starts at 200.
		parallaxHelper = new HeaderDragHelper(headerIcon, bannerHeight,(int)(bannerHeight * defaultScale));
		parallaxHelper.setCurrentHeight((int)(bannerHeight * defaultScale));
		
		listView.addHeaderView(headerLayout);
		
		initActionBar(getResources().getString(R.string.hotplaytitle));
		
		items = new ArrayList<HotPlayItem>();
		
		// items must exist before the request, because parsing appends to it.
		requestHotPlay();

		listView.setOnItemClickListener(new HotPlayItemClickListener(this));
		
		attachTwitterQuickReturn(listView, null, - (int)getResources().getDimension(R.dimen.default_indicator_height));
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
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
	protected void onDestroy() {
		super.onDestroy();

		Picasso.with(this).cancelTag(this);
		items.clear();
		items = null;
		// Uses the same tag that requestHotPlay passes, so its outstanding request is dropped.
		FMApplication.getInstance().cancelPendingRequests(HotPlayActivity.class.getName());

	}

	

	// 松手后把头部动画回默认高度
	@Override
	protected void onTouchUp() {
		Log.d(TAG, "ProgramDetailActivity --> touchUp");
		
		// Animates only when the header was pulled taller than the default height, running it back
		// to that height over 200 ms.
		if (parallaxHelper.getCurrentHeight() > ((int)(bannerHeight * defaultScale))) {
			ValueAnimator animator = ValueAnimator.ofFloat(parallaxHelper.getCurrentHeight(), ((int)(bannerHeight * defaultScale)));
			animator.addUpdateListener(new HotPlayAnimatorUpdateListener(this));
			animator.setDuration(200).start();
		}
	}
	

	@Override
	protected void onPullProgress(float progress) {
		Log.d(TAG, "ProgramDetailActivity --> scrollDown");
		// Grows the header only while it sits at the top of the list and is still shorter than the
		// full banner; progress is negated before it is passed on.
		if (headerLayout.getTop() == 0 && parallaxHelper.getCurrentHeight() < bannerHeight) {
			parallaxHelper.scrollDown((int) -progress);
		}

	}

	@Override
	protected void onPullEnd(float scrollY) {
		Log.d(TAG, "ProgramDetailActivity --> scrollUp");
		// Above the default height, the header is pinned at top 0 and shrunk by the scroll
		// distance.
		if (parallaxHelper.getCurrentHeight() > bannerHeight*defaultScale) {
			// donot touch to scroll to default height
			headerLayout.setTop(0);
			parallaxHelper.scrollUp((int) scrollY);
		}
	}

	final void requestHotPlay() {
		Log.d(TAG, "getHotPlay");
		FmApi.getHotPlay(new HotPlayRequestCallback(this),
				null, HotPlayActivity.class.getName());
		
	}
	
	/*
	 * 解析首页的json数据
	 */
	final void parseHotPlay(String raw) {
		
		// A missing key, a wrong type or fewer than two groups throws; the catch empties items and
		// returns before any adapter is set.
		try {
			JSONArray obj = new JSONArray (raw);
			
			firstGroupName = ((JSONObject)obj.get(0)).getString("bdName");
			JSONArray a =((JSONObject)obj.get(0)).getJSONArray("bdList");
			secondGroupName = ((JSONObject)obj.get(1)).getString("bdName");
			JSONArray b = ((JSONObject)obj.get(1)).getJSONArray("bdList");
			
			HotPlayItem item ;
			
			// A placeholder item with id "-1" precedes each group, so with 3 entries in the first
			// group and 2 in the second, items ends with 1+3+1+2 = 7 entries.
			item = new HotPlayItem();
			item.id = "-1";
			items.add(item);
			
			for (int i = 0, len = a.length(); i < len; i++) {
				item = new HotPlayItem();
				JSONObject o = (JSONObject) a.get(i);
				item.id =o.getString("id");
				
				// The first group falls back to androidLogo when img100_100 is empty, while the
				// second group reads androidLogo only.
				String logo = o.getString("img100_100");
				if (TextUtils.isEmpty(logo)) {
					logo = o.getString("androidLogo");
				}
				item.logo = logo;
				
				item.title = o.getString("topTitle");
				item.content = o.getString("topDesc");
				items.add(item);
			}
			item = new HotPlayItem();
			item.id = "-1";
			items.add(item);
			
			for (int i = 0, len = b.length(); i < len; i++) {
				item = new HotPlayItem();
				item.id = ((JSONObject)b.get(i)).getString("id");
				item.logo = ((JSONObject)b.get(i)).getString("androidLogo");
				item.title = ((JSONObject)b.get(i)).getString("topTitle");
				item.content = ((JSONObject)b.get(i)).getString("topDesc");
				items.add(item);
			}
			
		}catch (Exception e) {
			Log.e(TAG, "parseHotPlay failed", e);
			items.clear();
			return;
			
		}
		// The adapter is created only after a parse that completed without an exception.
		adapter = new HotPlayAdapter(this,this,items);
		listView.setAdapter(adapter);
	}
	

}
