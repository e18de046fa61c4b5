/*
 * Shows one paged list of programs for a category inside a tabbed activity, fetching pages through
 * FmApi and loading the first page lazily. The first load waits until the view exists and the tab
 * is visible, so setUserVisibleHint and onCreateView both try it. Responses come back through
 * listener objects built with this fragment and end in parseResult, which merges the page into
 * programs and refreshes the adapter. onLoadMore then asks for further pages until totalCount
 * items are held. The adapter type follows ProgramListActivity.listType, read in both onStart and
 * parseResult.
 */
package com.tortemex.fhdt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.activity.ProgramListActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

public class ProgramListFragment extends Fragment implements LoadMoreListener {
	/**
	 * Every request is issued with this tag, and onDestroy cancels pending requests by the same
	 * tag.
	 */
	public static String TAG = "ProgramListFragment";
	private BaseAdapter adapter;
		
	LoadMoreListView listView;
	private View footerView;
	private CircularProgressView progressBar;
	
	/**
	 * One-based page number sent with each request; onLoadMore raises it, and parseResult lowers
	 * it again when a "more" page comes back empty.
	 */
	int page = 1;
	/**
	 * Total item count reported by the server for the current tag; it stays 0 until a response is
	 * parsed, and onLoadMore stops paging while it is 0.
	 */
	private int totalCount;
	ArrayList<Program> programs;
	/**
	 * parseResult reads this as the number 1, 2 or 3 to pick which list in the response to use.
	 */
	String tag;
	private String categoryId;
	
	RecordV recordV;
	private boolean isUserVisible;
	private boolean isViewCreated;
	boolean isLoaded;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isUserVisible = isVisibleToUser;
		if (isUserVisible) {
			onVisible();
		}
	}

	private void onVisible() {
		lazyLoad();
	}

	/**
	 * setUserVisibleHint can arrive before the view exists, so the load is skipped there and tried
	 * again at the end of onCreateView; it runs only while isLoaded is false.
	 */
	private void lazyLoad() {
		if (isViewCreated && isUserVisible && !isLoaded) {
			System.out.println("lazyLoad");
			loadData("get");
		}
	}

	public static ProgramListFragment newInstance(String tag,String categoryId,RecordV recordV) {
		ProgramListFragment fragment = new ProgramListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("categoryId", categoryId);
	 	bundle.putParcelable("key_recordv", recordV);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			tag = getArguments().getString("tag");
			categoryId = getArguments().getString("categoryId");
			recordV = getArguments().getParcelable("key_recordv");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e(TAG, "RecommandFragment onCreateView, mTag = " + tag);
		View view = inflater.inflate(R.layout.listview_common, container,
				false);
		progressBar = (CircularProgressView) view.findViewById(R.id.list_progressBar);
	    footerView = inflater.inflate(R.layout.empty_foot, null);
	    listView = (LoadMoreListView) view.findViewById(R.id.list);
	    listView.setOnLoadMoreListener(this);
		// The header takes position 0, so data rows start at list position 1.
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		listView.setFooterDividersEnabled(false);
		listView.addFooterView(footerView);
		// Negative indicator height plus 3dp; for example a 48px indicator with 3dp = 6px gives
		// heightDiff -42.
		int defaultIndicatorHeight = -getResources().getDimensionPixelSize(R.dimen.default_indicator_height);
		int tabHeight = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(),3);
		int heightDiff = defaultIndicatorHeight + tabHeight ;
		((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturn(listView,((ProgramListActivity) getActivity()).getContentView(), heightDiff);
		listView.setOnItemClickListener(new ProgramListItemClickListener(this));
		isViewCreated = true;
		lazyLoad();
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.e(TAG, "ProgramListFragment onStart, mTag = " + tag);
		// The adapter is created on the first start only; later starts attach it to a recreated
		// list view if needed and redraw with the current data.
		if (adapter == null) {
			if (ProgramListActivity.listType.equals("1")) {
				adapter = new ProgramBookAdapter(this, getActivity());
				listView.setAdapter(adapter);
			}else{
				adapter = new ProgramListAdapter(this, getActivity());
				listView.setAdapter(adapter);
			}
		}else {
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG, "ProgramListFragment onResume, mTag = " + tag);
	}


	

	@Override
	public void onDestroy() {
		super.onDestroy();
		FMApplication.getInstance().cancelPendingRequests(TAG);
		// parseResult and showContent use these views, so they must not run after this point.
		listView = null;
		adapter = null;
		footerView = null;
		if (programs != null) {
			programs.clear();
			programs = null;
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			progressBar = null;
		}
	}

	/**
	 * Only the first load swaps the spinner for the list; "more" loads are closed by the list
	 * itself in parseResult.
	 */
	final void showContent(String loadType) {
		if (loadType.equals("get")){
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A "get" load hides the list behind the spinner, while a "more" load keeps it showing; page
	 * is read at call time, so callers set it first.
	 */
	final void loadData(String loadType) {
		if (loadType.equals("get")) {
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		FmApi.getProgramList(new ProgramListResponseListener(this, loadType),
				new ProgramListErrorListener(this, loadType), TAG, categoryId,String.valueOf(page),tag);
	}
	
	final void parseResult(String response, String loadType) {
		ArrayList<Program> list = null;
		try {
			JSONObject jObj = new JSONObject(response);
			Type listType = new ProgramListTypeToken(this).getType();
			// A tag outside 1 to 3 leaves list null; a null or non-numeric tag throws inside the
			// try and also ends with list null.
			switch (Integer.valueOf(tag)) {
			case 1:
				totalCount = jObj.getInt("reListCount");
				list = GsonUtils.fromJsonList(jObj.get("reList").toString(),
						listType);
				break;
			case 2:
				totalCount = jObj.getInt("newListCount");
				list = GsonUtils.fromJsonList(jObj.get("newList").toString(),
						listType);
				break;
			case 3:
				totalCount = jObj.getInt("hotListCount");
				list = GsonUtils.fromJsonList(jObj.get("hotList").toString(),
						listType);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && list.size() > 0) {
			if (programs == null) {
				programs = new ArrayList<Program>();
				programs.addAll(list);
				} else {
				// A "get" result replaces the held items, a "more" result appends to them.
				if (!loadType.equals("more")) {
					programs.clear();
				}
				programs.addAll(list);
			}

			if ("more".equals(loadType)) {
				listView.onLoadMoreComplete();
			}
			// The adapter can also be created here, in case a response is parsed before onStart
			// has made one.
			if (ProgramListActivity.listType.equals("1")) {
				if (adapter == null) {
					adapter = new ProgramBookAdapter(this, getActivity());
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter == null) {
					adapter = new ProgramListAdapter(this, getActivity());
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} else { // 这次分页在最后
			if ("more".equals(loadType)) {
				// Example: page 3 came back empty, so page returns to 2 and the next onLoadMore
				// asks for page 3 again; an empty "get" result changes nothing.
				page--;
				listView.onLoadMoreComplete();
			}
		}
	}
	
	@Override
	public void onLoadMore() {
		// Example: with totalCount 45 and 20 programs held, page rises and the next page is
		// fetched; once 45 are held, the list is told there is no more.
		if (totalCount != 0 && programs != null && totalCount > programs.size()) {// 分页的阈值，
			// 加载更多：
			page++;
			loadData("more");
		} else {
			listView.setNoMoreToLoad();
		}
	}
}
