/*
 * Shows a paged program list for one hot-recommendation category whose id and title arrive as
 * intent extras. loadPage requests the current page with success and error listeners that carry a
 * type: "get" for the first load or "more" for the next page. handleResponse parses the reply with
 * Gson and either replaces or extends hotData. onLoadMore advances page only while the reported
 * program count exceeds the rows shown, and onLoadError steps it back.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.BaseAdapter;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Hot;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * 热门频道推荐详细界面
 */
public class HotPlayDetailActivity extends MiniPlayBaseActivity implements LoadMoreListener {

	public static String TAG = "HotPlayDetailActivity";
	
	String id;
	/**
	 * 标题
	 */
	private String title;

	/**
	 * 附加
	 */
	private static String categoryIdA = "73";

	private static String categoryIdB = "72";

	private static String categoryIdC = "71";
	/**
	 * listview的控件
	 */
	private LoadMoreListView listView;
	
	
	private BaseAdapter adapter;
	
	/**
	 * 热门界面的data模型数据
	 */
	Hot hotData;
	
	/**
	 * Number of the last requested page; it is raised before a "more" request and lowered again if
	 * that request fails.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate called.");
		setContentView(R.layout.hot_play_detail_main);

		id = getIntent().getStringExtra("id");
		Log.i(TAG, "mId = " + id);
		title = getIntent().getStringExtra("title");
		Log.i(TAG, "mTitle = " + title);
		
		initActionBar(title);
		
		listView = (LoadMoreListView) findViewById(R.id.listview);
		
		//调用封装的异步方法获取加载
		loadPage("get");
		//设置点击事件在点击的不同位置有不同的响应
		listView.setOnItemClickListener(new HotPlayDetailItemClickListener(this)); 
		
		attachTwitterQuickReturn(listView, null, - (int)getResources().getDimension(R.dimen.default_indicator_height));
		
		listView.setOnLoadMoreListener(this);
	}


	@Override
	protected void onStart() {
		super.onStart();

		Log.i(TAG, "onStart called.");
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
	protected void onDestroy() {
		super.onDestroy();
		Picasso.with(this).cancelTag(this);
		FMApplication.getInstance().cancelPendingRequests(HotPlayDetailActivity.class.getName());
	}


	/*
	 * 加载不同的界面的接口，这里对加载的不同进行分离
	 */
	final void loadPage(String type){
		FmApi.getHotDetailPlay(								 //通过访问网络接口＋参数设置来启动详细界面的加载
				new HotPlayDetailSuccessListener(this, type), 
				new HotPlayDetailErrorListener(this, type),
				HotPlayDetailActivity.class.getName(), 
				id,
				String.valueOf(page));		//设置加载页数
	}
	/**
	 * 处理网络接口，加载网络界面
	 */
   void handleResponse(String raw, String type){
		// A parse failure leaves pd null and is handled as a load error.
		Hot pd = null;
		try {
			pd = GsonUtils.fromJson(raw, Hot.class);		//通过Gson解析网络接口数据获取json数据的传过来的数据模型
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		if (pd != null) {
			// For "more", the new page's programs are appended to the existing list; any other
			// type replaces hotData.
			if(type.equals("more")){	//如果是添加更多就将获取的数据模型数据添加到先前有的数据的值
				hotData.getProgramList().addAll(pd.getProgramList());
			} else {
				hotData = pd;		//如果是第一次设置，就给当前的数据模型直接设置值
			}
		} else{
			onLoadError(type);		//如果获取的是空值就直接显示数据获取出错
			// With no data ever loaded there is nothing to show, so the list is left without an
			// adapter.
			if (hotData == null) {
				return;
			}
		}
		// 设置以后可以继续加载
		if (type.equals("more")) {
			listView.onLoadMoreComplete();
		}
		if(adapter == null) {		//首次加载适配器

			// The category id picks the adapter: categoryIdB gets TopProgramAdapter, categoryIdA
			// and categoryIdC get ProgramListAdapter with true, and any other id gets
			// ProgramListAdapter with false.
			if (id.equals(categoryIdB)) {
				adapter = new TopProgramAdapter(this, this, hotData.getProgramList(), true);
			} else if (id.equals(categoryIdA) || id.equals(categoryIdC)) {
				adapter = new ProgramListAdapter(this, this, hotData.getProgramList(), true);
			} else {
				adapter = new ProgramListAdapter(this, this, hotData.getProgramList(), false);
			}
			listView.setAdapter(adapter);		//如果是第一次加载，就直接将data数据交给适配器处理
		} else {
			adapter.notifyDataSetChanged();
		}
		
	}
	
	
	    //接口事件监听加载从而更新listview中的加载数据
		@Override
		public void onLoadMore() {
				// With a reported program count of 45 and 20 rows in the adapter, page goes from 1
				// to 2 and the next page is requested; once the adapter count is no longer below
				// the reported count, loading stops.
				if ( hotData != null && hotData.getProgramListCount() != 0
						&& adapter != null && hotData.getProgramListCount() > adapter.getCount()) {
					page++;
					loadPage("more");
				} else {
					listView.setNoMoreToLoad();
				}
		}
	
	
	final void onLoadError(String type) {

		// Only a failed "more" load rolls the page back, so the next attempt asks for the same
		// page again.
		if (type.equals("more")) {
			page--;
			listView.onLoadMoreComplete();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
