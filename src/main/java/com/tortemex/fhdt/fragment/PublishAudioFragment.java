/*
 * Lists the audio resources published under one id, page by page, and lets the hosting
 * PublishActivty select some of them, send them to the server with FmApi.ugcOperate and record
 * them in PublishRecordDao. The mode field ties the steps together: loadFirstPage, refresh and
 * loadMore set it before loadData. updateView, handleResult and onComplete read it back to decide
 * whether to show the spinner, whether to replace or append, and which load to repeat. Tapping a
 * row builds a play list from every loaded resource and hands it to the activity. The host must
 * implement ContentViewProvider and also be a MiniPlayBaseActivity and a PublishActivty, since the
 * code casts it to all three.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tortemex.fhdt.activity.ContentViewProvider;
import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.activity.PublishActivty;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.PublishRecordDao;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.model.CardResource;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.Publish;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

public class PublishAudioFragment extends Fragment implements AdapterView.OnItemClickListener,CompletionCallback,LoadMoreListener{
	private LoadMoreListView listView;
	private PublishAudioAdapter adapter;
	
	/**
	 * Loaded resources in list order; selectedResources holds the ones chosen in edit mode, and
	 * both lists are created in onCreate, so they are not null from then on.
	 */
	ArrayList<CardResource> resources;
    ArrayList<CardResource> selectedResources;
    /**
     * Filled by setPrograms and read only to look up a resource's image.
     */
    private ArrayList<CardProgram> programs;
    private String id;
    /**
     * One of "get", "refresh" or "more", naming the load in flight or the one last issued.
     */
    String mode = "get";
	/**
	 * Zero until a load method runs; loadFirstPage and refresh reset it to 1.
	 */
	int page;
	private RelativeLayout emptyView;
	
	private CircularProgressView progressBar;
	private int totalCount;
	
	private ContentViewProvider indicatorListener;	
	final PublishAudioHandler handler = new PublishAudioHandler(this);
	
	public static PublishAudioFragment newInstance(String id) {
		PublishAudioFragment fragment = new PublishAudioFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time when the host lacks ContentViewProvider, rather than later in
		// onViewCreated, where the cast result is used.
		try {
			indicatorListener =  (ContentViewProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement IndicatorListener");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		indicatorListener = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			id = getArguments().getString("id");
		}
		resources = new ArrayList<CardResource>();
		selectedResources = new ArrayList<CardResource>();
		programs = new ArrayList<CardProgram>();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_publish_audio, container, false);
		listView = (LoadMoreListView) view.findViewById(R.id.fragment_publish_audio_listview);
		adapter=new PublishAudioAdapter(this,getActivity());	
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		// With the header at position 0, data rows start at list position 1, which is why
		// onItemClick subtracts 1.
		listView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.view_foot_empty, null));
		listView.setAdapter(adapter);
		progressBar = (CircularProgressView) view.findViewById(R.id.fragment_publish_audio_progressBar);
		emptyView = (RelativeLayout) view.findViewById(R.id.fragment_publish_audio_tv);
		// Without an id, no request is made.
		if (!TextUtils.isEmpty(id)) {
			loadFirstPage();
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The same offset as in the other list fragments: the negative indicator height plus 3dp,
		// for example -48px + 6px = -42px.
		int defaultIndicatorHeight = -getResources().getDimensionPixelSize(R.dimen.default_indicator_height);
		int tabHeight = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(),3);
		int heightDiff = defaultIndicatorHeight + tabHeight;
		((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturn(listView, indicatorListener.getContentView(), heightDiff);
	}

	private void loadFirstPage() {
		mode = "get";
		resetPage();
		loadData();
	}

	private void refresh() {
		mode = "refresh";
		resetPage();
		loadData();
	}

	/**
	 * page is raised before loadData reads it, so the request is for the next page.
	 */
	private void loadMore() {
		mode = "more";
		page++;
		loadData();
	}

	private void resetPage() {
		page = 1;
	}

	/**
	 * Only the first load swaps the spinner for the list; a refresh changes neither.
	 */
	final void updateView() {
		if (mode.equals("get")) {
			progressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		if (mode.equals("more")) {
			listView.onLoadMoreComplete();
		}

	}
	
	public void loadData() {
		if (mode.equals("get")) {
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		// The listeners keep this fragment and call back into it; the type argument here is "2",
		// where the program list passes "1".
		FmApi.getMyPublish(new PublishResponseListener(this), new PublishErrorListener(this), id,page, "2","PublishAudioFragment");
	}
	
	void handleResult(Publish publish) {
		List<CardResource> listResource = publish.getListResource();
		// An empty or null page leaves resources as they were, whatever the mode.
		if (listResource != null && listResource.size() > 0) {
			if (mode.equals("get") || mode.equals("refresh")) {
				resources.clear();
				resources.addAll(listResource);
				adapter.notifyDataSetChanged();
			}else{
				resources.addAll(listResource);
				adapter.notifyDataSetChanged();
			}
			
		}
		// The count is stored even for an empty page, and it drives both the empty view and
		// onLoadMore.
		totalCount = publish.getListResourceCount();
		if (totalCount==0) {
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Clears the selection and brings the host's select-all text and delete count back in line
	 * with it.
	 */
	public void refreshSelection(){
		selectedResources.clear();
		updateActionState();
		updateCount(selectedResources.size());
		adapter.notifyDataSetChanged();
	}
	
	public void selectAll(){
		selectedResources.clear();
		selectedResources.addAll(resources);
		updateActionState();
		updateCount(selectedResources.size());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Entering or leaving edit mode always starts with nothing selected.
	 */
	public void setEditMode(boolean state){
		selectedResources.clear();
		updateActionState();
		updateCount(selectedResources.size());
		adapter.setEditMode(state);
	}
	
	public void submitSelected(){
		// Builds an array such as [{"objId":..., "type":1}, ...]; with nothing selected, no
		// request is sent.
		if (selectedResources.size() != 0) {
			try {
				JSONArray arr = new JSONArray();
				for (CardResource r : selectedResources) {
					JSONObject obj = new JSONObject();
					obj.put("objId", r.getId());
					obj.put("type", 1);// 1为单个资源，2为档目
					arr.put(obj);
				}
				postObjIds(arr.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void postObjIds(String ids) {
		FmApi.ugcOperate(new PublishResultResponseListener(this),new PublishResultErrorListener(this), id, ids,"PublishAudioFragment");
	}
	
	/**
	 * The records must be written before setEditMode runs, because it clears selectedResources.
	 */
	public void saveSelection(){
		 String userId = ((PublishActivty)getActivity()).getPublishUserId();
		 PublishRecordDao.markResourcesPublished(userId, selectedResources);
		 PublishRecordDao.syncResourceRecords(userId, resources);
		 setEditMode(false);
		 adapter.notifyDataSetChanged();   
	}
	
	public void refreshAdapter(){
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * On success the last kind of load is issued again: "get" and "refresh" restart at page 1, and
	 * "more" asks again for the page that failed (the handler stepped page back).
	 */
	@Override
	public void onComplete(boolean success) {
		if (success) {
			if (mode.equals("get")) {
				loadFirstPage();
			}else if (mode.equals("refresh")) {
				refresh();
			}else if (mode.equals("more")) {
				loadMore();
			}
		}
	}
	
	@Override
	public void onLoadMore() {
		// Example: with totalCount 30 and 20 loaded, the next page is fetched; at 30 loaded, the
		// list shows no more.
		if (totalCount >resources.size() ) {// 分页的阈值，
			// 加载更多：
			loadMore();
		} else {
			listView.setNoMoreToLoad();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// List position 1 maps to adapter item 0 because of the header row.
		if (adapter != null && position <= adapter.getCount()) {
			CardResource resource = (CardResource) adapter
					.getItem(position - 1);
			playResource(resources, resource);
		}
	}
	
	public void setPrograms(List<CardProgram> data) {
		programs.clear();
		programs.addAll(data);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Linear search by program id; returns an empty string when no loaded program matches.
	 */
	String findProgramImage(CardResource resource) {
		for (CardProgram p : programs) {
			if (resource.getProgramId().equals(p.getId())) {
				return p.getImage();
			}

		}
		return "";
	}
	
	final void updateActionState() {

		// The deselect-all text appears only when the list is non-empty and every resource is
		// selected; sizes are compared, not contents.
		if (resources.size() == 0) {
			showDefaultState();
		} else {
			if (selectedResources.size() == resources.size()) {
				showSelectAllState();
			} else {
				showDefaultState();
			}

		}
	}
	
	void updateCount(int count) {
		((PublishActivty) getActivity()).showDeleteCount(count);
	}

	private void showSelectAllState() {
		((PublishActivty) getActivity()).showDeselectAllText();
	}

	private void showDefaultState() {
		((PublishActivty) getActivity()).showSelectAllText();
	}
	
	final void playResource(List<CardResource> resources, CardResource resource) {
		ArrayList<Audio> list = new ArrayList<Audio>();
		for (CardResource r : resources) {
			list.add(r.convertToAudio());
		}
		// indexOf uses equals, so a resource that is not in the list gives -1.
		int currentIndex = resources.indexOf(resource);
		PlayList playList = new PlayList(1, list,currentIndex);
		// The play record names this source and, as vid3, the program id of the audio chosen to
		// play.
		RecordV recordV = new RecordV();
		recordV.setPtype("ra");
		recordV.setType("other");
		recordV.setVid1("other");
		recordV.setVid2("upload");
		recordV.setVid3(String.valueOf(playList.getPlayAudio().getProgramId()));
		((PublishActivty) getActivity()).playListIfIdle(playList, false, true, recordV);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message and callback on the handler.
		handler.removeCallbacksAndMessages(null);
		Picasso.with(getActivity()).cancelTag(getActivity());
		FMApplication.getInstance().cancelPendingRequests("PublishAudioFragment");
	}
}
