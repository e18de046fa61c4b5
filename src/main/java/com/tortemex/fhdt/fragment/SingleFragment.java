/*
 * Search-results tab listing single audios inside SearchActivity. loadSearchResults requests one
 * page through FmApi.getSearch, with SingleResponseListener and SingleErrorListener as callbacks.
 * handleResults parses the returned JSON array into DemandAudio items, replacing the list for a
 * fresh search or appending for "more", and binds or refreshes SingleAudioAdapter. onLoadMore
 * advances page while totalCount exceeds the loaded count, and handleLoadFailure rolls it back. An
 * empty header view sits at row 0, so each audio appears one row below its index.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.activity.SearchActivity;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.quanqi.circularprogress.CircularProgressView;

public class SingleFragment extends Fragment implements AdapterView.OnItemClickListener,
		LoadMoreListener {

	public static String TAG = "SingleFragment";
	/**
	 * The adapter and listeners read this package-private list; onDestroy clears it and sets it to
	 * null.
	 */
	ArrayList<DemandAudio> audios = new ArrayList<DemandAudio>();
	private LoadMoreListView listView;
	private TextView emptyView;
	private SingleAudioAdapter adapter;
	/**
	 * Assigned in onAttach; the cast requires the host activity to be a SearchActivity.
	 */
	SearchActivity searchActivity;
	/**
	 * The page is 1-based, advanced before each "more" request and decremented when that request
	 * fails.
	 */
	private int page = 1;
	private String keyword;
	private CircularProgressView progressView;
	int totalCount;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		searchActivity = (SearchActivity) activity;
	}

	/**
	 * The null checks let this run before onCreateView has created the views.
	 */
	public void clearResults() {
		audios.clear();
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Only "get" loads show the full-screen spinner, so only they hide it again.
	 */
	final void updateLoadingState(String type) {
		if (type.equals("get")) {
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void loadSearchResults(final String keyword, final String type) {
		this.keyword = keyword;
		// Any type other than "more", such as a new keyword search, restarts from page 1.
		if (!"more".equals(type)) {
			page = 1;
		}
		// A "get" load hides the list behind the spinner; a "more" load leaves the list visible.
		if (progressView != null && listView != null
				&& type.equals("get")) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		FmApi.getSearch(new SingleResponseListener(this, type, keyword),
				new SingleErrorListener(this, type),
				ProgramFragment.class.getName(), keyword, String.valueOf(page),
				"2");
	}

	public void handleResults(JSONArray data, String type) {

		Log.e(TAG, "SingleFragment data = " + data);
		Type listType = new AudioListTypeToken(this).getType();
		ArrayList<DemandAudio> list = GsonUtils
				.fromJsonList(data.toString(), listType);
		// A null or empty page counts as a failure: the existing audios are kept and, for "more",
		// the page is rolled back.
		if (list == null || list.size() <= 0) {
			handleLoadFailure(type);
		} else {
			// A fresh load replaces the audios; a "more" load appends to them.
			if (!type.equals("more"))
				audios.clear();
			audios.addAll(list);
		}
		// The empty view is shown only when no audios exist at all; clearResults is what hides it
		// again.
		if (audios.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
		if (type.equals("more"))
			listView.onLoadMoreComplete();

		// The adapter is created on the first results; later loads only notify it.
		if (adapter == null) {
			adapter = new SingleAudioAdapter(this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	final void handleLoadFailure(String type) {
		if (type.equals("more")) {
			page--;
			listView.onLoadMoreComplete();
		}
		updateLoadingState(type);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "SingleFragment onCreate");
		Log.e("devlog", "SingleFragment onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(TAG, "SingleFragment onCreateView");
		Log.e("devlog", "SingleFragment onCreateView");
		View v = inflater.inflate(R.layout.fragment_hot, container, false);
		listView = (LoadMoreListView) v.findViewById(R.id.list);
		View empty = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_empty, null);
		// The header shifts every row by one, which is why onItemClick ignores position 0 and
		// subtracts 1.
		listView.addHeaderView(empty);
		progressView = (CircularProgressView) v
				.findViewById(R.id.search_hot_progressBar);
		((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturn(
				listView, (((SearchActivity) getActivity()).getContentView()),
				-(int) getActivity().getResources().getDimension(
						R.dimen.default_indicator_height)
						+ com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3));
		listView.setOnItemClickListener(this);
		listView.setOnLoadMoreListener(this);

		// This is the empty label in the fragment layout, looked up in v and not in the header.
		emptyView = (TextView) v.findViewById(R.id.empty);
		emptyView.setText(R.string.nosearchsingleresult);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG, "SingleFragment onResume");
		Log.e("devlog", "SingleFragment onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(TAG, "SingleFragment onPause");
		Log.e("devlog", "SingleFragment onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(TAG, "SingleFragment onStop");
		Log.e("devlog", "SingleFragment onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "SingleFragment onDestroy");
		Log.e("devlog", "SingleFragment onDestroy");
		// onItemClick and onLoadMore check audios for null, so taps and load-more calls after
		// destruction are ignored.
		adapter = null;
		listView = null;
		audios.clear();
		audios = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			return;
		}

		// Valid rows are 1 to audios.size(); for example, with 10 audios, position 10 plays index
		// 9.
		if (audios != null && audios.size() != 0
				&& position < audios.size() + 1) {

			ArrayList<Audio> playAudios = new ArrayList<Audio>();
			playAudios.addAll(audios);
			// The PlayList (kind 1) receives a separate list, so clearing audios later does not
			// empty it.
			PlayList list = new PlayList(1,
					playAudios, position - 1);
			RecordV recordV = new RecordV();
			recordV.setPtype("ra");
			recordV.setType("other");
			recordV.setVid1("other");
			recordV.setVid2("search");
			// vid3 here holds the program id, where the live list stores the audio id.
			recordV.setVid3(String.valueOf(list.getPlayAudio().getProgramId()));
			searchActivity.playListIfIdle(list, true, false, recordV);
		}
	}

	@Override
	public void onLoadMore() {
		// Loading stops when totalCount is 0, audios is null or everything is loaded. For example,
		// a total of 25 with 20 loaded fetches the next page.
		if (totalCount == 0 || audios == null || totalCount <= audios.size()) {
			listView.setNoMoreToLoad();
		} else {
			page++;
			loadSearchResults(keyword, "more");
		}

	}
}
