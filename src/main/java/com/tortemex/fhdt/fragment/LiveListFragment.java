/*
 * Shows one of four live-audio lists, chosen by the "tag" argument. The local and country types
 * are fetched page by page through FmApi, the province type holds the user's live favorites from
 * FavoriteManager, and the network type holds recently heard live audio from ListenHistoryDao.
 * Fetched types start loading in onCreate and get their adapter when parseResponse handles the
 * first response; stored types get an adapter in onCreateView. LoadMoreListView calls onLoadMore,
 * which raises page and requests "more", and parseResponse rolls page back when a page comes back
 * empty or fails. Every request is tagged with the class name plus tag, and onDestroy cancels that
 * tag.
 */
package com.tortemex.fhdt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortemex.fhdt.activity.LiveActivity;
import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveListFragment extends Fragment implements LoadMoreListener
{
	public static String TAG = "LiveListFragment";
	/**
	 * onCreate calls equals on this value, so the arguments must carry a non-null tag.
	 */
	private String tag;
	/**
	 * The page number sent to the server starts at 1. It is raised before each "more" request and
	 * lowered again when that page fails or is empty.
	 */
	int page = 1;
	/**
	 * This comes from "count" in each response. It stays 0 for the stored types, so their
	 * onLoadMore always reports that nothing more is left.
	 */
	private int totalCount;
	private String listUrl;
	private BaseAdapter adapter;
	List<LiveAudio> liveAudios;
	LoadMoreListView listView;
	RecordV recordV;

	public static LiveListFragment newInstance(String tag, RecordV recordV)
	{
		LiveListFragment fragment = new LiveListFragment();

		Bundle args = new Bundle();
		args.putString("tag", tag);
		args.putParcelable("key_recordv", recordV);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e(TAG, "RecommandFragment onCreate");
		if (getArguments() != null)
		{
			tag = getArguments().getString("tag");
			recordV = (RecordV) getArguments().getParcelable("key_recordv");
		}
		// A list is created first, and the favorite and history branches then replace it with the
		// stored data.
		liveAudios = new ArrayList<LiveAudio>();
		Log.e(TAG, "mTag = " + tag);
		if(tag.equals(LiveActivity.TYPE_LOCAL))
		{
			listUrl = AppConstants.CATEGORY_1;
			loadLiveList("get");
		}
		else if(tag.equals(LiveActivity.TYPE_COUNTRY))
		{
			listUrl = AppConstants.CATEGORY_2;
			loadLiveList("get");
		}
		else if(tag.equals(LiveActivity.TYPE_PROVINCE))
		{
			liveAudios = FavoriteManager.getLiveFavorites(UserInfo.getUserId());
		}
		else if(tag.equals(LiveActivity.TYPE_NETWORK))
		{
			liveAudios = ListenHistoryDao.getRecentLiveAudios();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.e(TAG, "RecommandFragment onCreateView, mTag = " + tag);

		View rootView = inflater.inflate(R.layout.listview_common, container, false);
		listView = (LoadMoreListView) rootView.findViewById(R.id.list);
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		listView.setOnLoadMoreListener(this);
		((MiniPlayBaseActivity) getActivity()).attachFooterQuickReturn(listView);
		listView.setOnItemClickListener(new LiveListItemClickListener(this));

		// Only the stored types build their adapter here, because their data was already read in
		// onCreate.
		if(tag.equals(LiveActivity.TYPE_NETWORK) || tag.equals(LiveActivity.TYPE_PROVINCE))
		{
			adapter = new LiveListAdapter(this, getActivity());
			listView.setAdapter(adapter);
		}

		return rootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Log.e(TAG, "ProgramListFragment onStart, mTag = " + tag);

	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.e(TAG, "ProgramListFragment onResume, mTag = " + tag);
		// The adapter is still null for fetched types until the first response arrives.
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		listView = null;
		adapter = null;
		if (liveAudios != null)
		{
			liveAudios.clear();
			liveAudios = null;
		}
		com.squareup.picasso.Picasso.with(getActivity()).cancelTag(getActivity());
		FMApplication.getInstance().cancelPendingRequests(LiveListFragment.class.getName() + tag);
	}

	final void loadLiveList(String type)
	{
		Log.d(TAG, "getLiveList");
		// The page is sent as a string along with the category URL and an empty last argument.
		FmApi.getLiveList(new LiveListResponseListener(this, type), new LiveLoadErrorListener(this, type), LiveListFragment.class.getName() + tag, String.valueOf(page), listUrl, "");
	}

	/**
	 * Parses a live list response and shows it.
	 * @param response JSON response text
	 * @param type get or more
	 */
	void parseResponse(String response, String type)
	{
		Log.d(TAG, "parseJson");
		try
		{
			JSONObject jsonObj = new JSONObject(response);
			// getInt throws when "count" is missing, and the catch below then handles the request
			// like a failed page.
			totalCount = jsonObj.getInt("count");
			Log.d(TAG, "programCount = " + totalCount);
			Type token = new LiveAudioListToken(this).getType();

			List<LiveAudio> list = GsonUtils.fromJsonList(jsonObj.get("list").toString(), token);
			// A "get" replaces the current items and a "more" appends to them. An empty "get"
			// leaves the earlier items in place.
			if(list != null && list.size()>0)
			{
				if(!type.equals("more"))
					liveAudios.clear();
				liveAudios.addAll(list);
			}
			else if(type.equals("more"))
			{
				// An empty "more" page undoes the increment. For example, an empty page 3 sets
				// page back to 2, so the next load asks for page 3 again.
				page--;
				listView.onLoadMoreComplete();
			}
			if("more".equals(type))
				listView.onLoadMoreComplete();
			Log.d(TAG, "mLiveAudioList.size() = " + liveAudios.size());
		}
		catch (Exception e)
		{
			// Any parse failure is logged, and for a "more" request page is rolled back and the
			// footer is released.
			Log.e(TAG, "parseResponse failed", e);
			if("more".equals(type))
			{
				page--;
				listView.onLoadMoreComplete();
			}
		}

		// The adapter is created on the first response even when parsing failed, so the list is
		// attached either way.
		if (adapter == null)
		{
			adapter = new LiveListAdapter(this, getActivity());
			listView.setAdapter(adapter);
		}
		else
			adapter.notifyDataSetChanged();
	}

	public void refreshAdapter()
	{
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void reloadLocalAudios()
	{
		if(adapter != null)
		{
			// The favorites are re-read only after the adapter exists; before that, onCreate has
			// already loaded them.
			liveAudios = FavoriteManager.getLiveFavorites(UserInfo.getUserId());
			adapter.notifyDataSetChanged();
		}
	}

	public void reloadCachedRecords()
	{
		if(adapter != null)
		{
			// Recent live audio is re-read from history only once the adapter exists.
			liveAudios = ListenHistoryDao.getRecentLiveAudios();
			adapter.notifyDataSetChanged();
		}
	}

	// loads the next page while more items are available
	@Override
	public void onLoadMore()
	{
		// A further page is requested only while the server count exceeds the loaded items. For
		// example, with count 45, 20 loaded items fetch the next page, while 45 loaded items mark
		// the list as having no more to load.
		if(totalCount>0 && liveAudios != null && totalCount > liveAudios.size())
		{
			page++;
			loadLiveList("more");
		}
		else
			listView.setNoMoreToLoad();
	}
}
