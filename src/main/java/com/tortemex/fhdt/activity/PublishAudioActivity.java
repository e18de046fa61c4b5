/*
 * Lists, page by page, the audio resources that one user published under one program, and plays
 * the item that is tapped. The user, program and title come from intent extras, and nothing loads
 * without a user id. requestType records which kind of load is running (get, refresh or more). It
 * decides the loading UI and whether a result replaces resources or extends it. Results are
 * applied through showData and updateLoadState, and onComplete repeats the last kind of request
 * after a login.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.CardResource;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.PublishAudioList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

public class PublishAudioActivity extends MiniPlayBaseActivity implements
		AdapterView.OnItemClickListener, CompletionCallback, LoadMoreListener {

	private LoadMoreListView listView;
	private PublishAudioAdapter adapter;
	private CircularProgressView progressView;
	private RelativeLayout emptyView;
	String requestType = "get";
	private String userId;
	private String programName;
	private String programId;
	String programLogo;
	ArrayList<CardResource> resources;
	/**
	 * page starts at 1. loadFirstPage and refreshList reset it, and requestNextPage advances it
	 * before requesting.
	 */
	int page = 1;

	private int totalCount;
	/**
	 * Its pending callbacks and messages are all cleared in onDestroy.
	 */
	final PublishAudioHandler loadHandler = new PublishAudioHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_audio);
		this.userId = getIntent().getStringExtra("userid");
		this.programName = getIntent().getStringExtra("programname");
		this.programId = getIntent().getStringExtra("programid");
		this.programLogo = getIntent().getStringExtra("programlogo");
		resources = new ArrayList<CardResource>();
		setBackActionBar(programName);
		// This must run before loadFirstPage, because requestAudios uses progressView and
		// listView.
		initListView();
		if (!TextUtils.isEmpty(userId)) {
			loadFirstPage();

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
	}

	public void initListView() {
		listView = (LoadMoreListView) findViewById(R.id.publish_audio_listview);
		adapter = new PublishAudioAdapter(this, this);
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		View v = LayoutInflater.from(this).inflate(R.layout.view_foot_empty,
				null);
		listView.addFooterView(v);
		listView.setAdapter(adapter);

		progressView = (CircularProgressView) findViewById(R.id.publish_audio_progressBar);
		emptyView = (RelativeLayout) findViewById(R.id.publish_audio_tv);
		attachFooterQuickReturn(listView);
	}

	private void loadFirstPage() {
		requestType = "get";
		resetPage();

		requestAudios();
	}

	private void refreshList() {
		requestType = "refresh";
		resetPage();
		requestAudios();
	}

	private void requestNextPage() {
		requestType = "more";
		page++;
		requestAudios();
	}

	private void resetPage() {
		page = 1;
	}

	/**
	 * Only a first load hides the list behind the spinner; refresh and more keep the current rows
	 * visible. The PublishAudioActivity tag matches the one that onDestroy cancels.
	 */
	public void requestAudios() {
		if (requestType.equals("get")) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}

		PublishAudioResponseListener mListener = new PublishAudioResponseListener(
				this);
		PublishAudioErrorListener errorListener = new PublishAudioErrorListener(
				this);

		FmApi.getResourceList(mListener, errorListener, this.userId,
				this.programId, page, "desc", "PublishAudioActivity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Picasso.with(this).cancelTag(this);
		loadHandler.removeCallbacksAndMessages(null);
		FMApplication.getInstance().cancelPendingRequests(
				"PublishAudioActivity");
	}

	void showData(PublishAudioList list) {

		List<CardResource> cardResources = list.getList();
		if (cardResources != null && cardResources.size() > 0) {
			// A "more" page is appended, while a get or refresh page replaces the list. A null or
			// empty page changes no rows, but totalCount is still taken from the response.
			if ((!requestType.equals("get") && (!requestType.equals("refresh")))) {
				resources.addAll(cardResources);
				adapter.notifyDataSetChanged();
			} else {
				resources.clear();
				resources.addAll(cardResources);
				adapter.notifyDataSetChanged();
			}
		}
		totalCount = list.getCount();
		// The empty view follows the server's total rather than the rows held, so a later empty
		// page does not show it while the total stays positive.
		if (totalCount == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onLoadMore() {
		// Example: with totalCount 45 and 40 rows held, the next page is requested; once 45 rows
		// are held, the list is told there is nothing more to load.
		if (totalCount > resources.size()) {
			requestNextPage();

		} else {
			listView.setNoMoreToLoad();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 防止空指针
		if (resources == null || resources.size() == 0) {
			return;
		}
		// Positions at or past resources.size(), such as the footer row added in initListView,
		// start no playback.
		if (position < resources.size()) {
			CardResource resource = (CardResource) adapter.getItem(position);
			playResource(resources, resource);
		}

	}

	/**
	 * Each resource becomes an Audio in list order, so the tapped item's indexOf position is also
	 * its place in the playlist. The RecordV tags the play with that item's program id.
	 */
	void playResource(List<CardResource> resources, CardResource resource) {

		int index;
		ArrayList<Audio> data = new ArrayList<Audio>();

		for (CardResource res : resources) {
			data.add(res.convertToAudio());
		}
		index = resources.indexOf(resource);
		PlayList playList = new PlayList(1, data,
				index);

		RecordV ALRecordV = new RecordV();
		ALRecordV.setPtype("ra");
		ALRecordV.setType("other");
		ALRecordV.setVid1("other");
		ALRecordV.setVid2("upload");
		ALRecordV.setVid3(resource.getProgramId());
		playListIfIdle(playList, false, true, ALRecordV);

	}

	@Override
	public void onComplete(boolean isLogin) {
		// After a login the last kind of request runs again. get and refresh restart at page 1,
		// while more goes through requestNextPage, which advances page once more.
		if (isLogin) {
			if (requestType.equals("get")) {
				loadFirstPage();
			} else if (requestType.equals("refresh")) {
				refreshList();
			} else if (requestType.equals("more")) {
				requestNextPage();
			}

		}

	}

	/**
	 * Removes the spinner that requestAudios shows for get, and ends the footer loading state for
	 * more; refresh needs neither.
	 */
	final void updateLoadState() {
		if (requestType.equals("get")) {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		if (requestType.equals("more")) {
			listView.onLoadMoreComplete();

		}
	}

	@Override
	public void onPlayStatusChanged(int state) {
		super.onPlayStatusChanged(state);
		// Redraws the rows so they reflect the new play state.
		adapter.notifyDataSetChanged();

	}

}
