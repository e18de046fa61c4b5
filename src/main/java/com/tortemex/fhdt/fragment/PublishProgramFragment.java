/*
 * Lists the programs published under one id, page by page, and lets the hosting PublishActivty
 * select programs, send them with FmApi.ugcOperate and record them in PublishRecordDao. A mode
 * field set by loadFirstPage, refresh and loadMore is read back by updateView, handleResult and
 * onComplete, as in the audio list. Each page received is also passed to the activity through
 * setPrograms. Tapping a row opens that program's audio list through Navigator. The host must be a
 * ContentViewProvider, a MiniPlayBaseActivity and a PublishActivty, since the code casts it to
 * each.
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
import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.model.Publish;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.Navigator;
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

public class PublishProgramFragment extends Fragment implements AdapterView.OnItemClickListener,CompletionCallback,LoadMoreListener{
	private LoadMoreListView listView;
	private PublishProgramAdapter adapter;
	
	/**
	 * Loaded programs in list order; selectedPrograms holds the ones chosen in edit mode, and both
	 * are created in onCreate.
	 */
	ArrayList<CardProgram> programs;
    ArrayList<CardProgram> selectedPrograms;
    private String id;
    /**
     * One of "get", "refresh" or "more", naming the load in flight or the one last issued.
     */
    String mode = "get";
	int page;
	private RelativeLayout emptyView;
	
	private CircularProgressView progressBar;
	private int totalCount;
	
    private ContentViewProvider indicatorListener;
	final PublishProgramHandler handler = new PublishProgramHandler(this);
	
	public static PublishProgramFragment newInstance(String id) {
		PublishProgramFragment fragment = new PublishProgramFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time when the host lacks ContentViewProvider, rather than later in
			// onViewCreated.
			indicatorListener =  (ContentViewProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement IndicatorListener");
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
		programs = new ArrayList<CardProgram>();
		selectedPrograms = new ArrayList<CardProgram>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_publish_program, container, false);
		listView = (LoadMoreListView) view.findViewById(R.id.fragment_publish_program_listview);
		adapter=new PublishProgramAdapter(this,getActivity());	
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		// The header takes position 0, so program i sits at list position i + 1.
		listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null));
		listView.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.view_foot_empty, null));
		listView.setAdapter(adapter);
		progressBar = (CircularProgressView) view.findViewById(R.id.fragment_publish_program_progressBar);
		emptyView = (RelativeLayout) view.findViewById(R.id.fragment_publish_program_tv);
		// Without an id, no request is made.
		if (!TextUtils.isEmpty(id)) {
			loadFirstPage();
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The negative indicator height plus 3dp, for example -48px + 6px = -42px.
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
		// The type argument here is "1", where the audio list passes "2"; the listeners keep this
		// fragment and call back into it.
		FmApi.getMyPublish(new PublishProgramResponseListener(this), new PublishProgramErrorListener(this), id,page, "1","PublishProgramFragment");
	}
	
	void handleResult(Publish publish) {
		List<CardProgram> listProgram = publish.getListProgram();
		// A non-empty page replaces or appends by mode, and only that page, not the whole list, is
		// handed to the activity.
		if (listProgram != null && listProgram.size() > 0) {
			if (mode.equals("get") || mode.equals("refresh")) {
				programs.clear();
				programs.addAll(listProgram);
				adapter.notifyDataSetChanged();
			}else{
				programs.addAll(listProgram);
				adapter.notifyDataSetChanged();
			}
			((PublishActivty)getActivity()).setPrograms(listProgram);
		} else if (mode.equals("get") || mode.equals("refresh")) {
			programs.clear();
			adapter.notifyDataSetChanged();
		}
		// Stored even for an empty page; it decides the empty view and whether onLoadMore fetches
		// more.
		totalCount = publish.getListProgramCount();
		if (totalCount==0) {
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
		
	}
	
	public void refreshSelection(){
		selectedPrograms.clear();
		updateActionState();
		updateCount(selectedPrograms.size());
		adapter.notifyDataSetChanged();
	}
	
	public void selectAll(){
		selectedPrograms.clear();
		selectedPrograms.addAll(programs);
		updateActionState();
		updateCount(selectedPrograms.size());
		adapter.notifyDataSetChanged();
	}
	
	public void setEditMode(boolean state){
		selectedPrograms.clear();
		updateActionState();
		updateCount(selectedPrograms.size());
		adapter.setEditMode(state);
	}
	
	public void submitSelected(){
		// Builds an array such as [{"objId":..., "type":2}, ...]; with nothing selected, no
		// request is sent.
		if (selectedPrograms.size() != 0) {
			try {
				JSONArray arr = new JSONArray();
				for (CardProgram r : selectedPrograms) {
					JSONObject obj = new JSONObject();
					obj.put("objId", r.getId());
					obj.put("type", 2);//1为单个资源，2为档目
					arr.put(obj);
				}
				postObjIds(arr.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void postObjIds(String ids) {
		FmApi.ugcOperate(new DeleteResponseListener(this),new DeleteErrorListener(this), id, ids,"PublishProgramFragment");
	}
	
	/**
	 * The records must be written before setEditMode runs, because it clears selectedPrograms.
	 */
	public void saveSelection(){
		 String userId = ((PublishActivty)getActivity()).getPublishUserId();
		 PublishRecordDao.markProgramsPublished(userId, selectedPrograms);
		 PublishRecordDao.syncProgramRecords(userId, programs);
		 setEditMode(false);
		 adapter.notifyDataSetChanged();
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
		// Example: with totalCount 25 and 20 loaded, the next page is fetched; at 25 loaded, the
		// list shows no more.
		if (totalCount >programs.size() ) {// 分页的阈值，
			// 加载更多：
			loadMore();
		} else {
			listView.setNoMoreToLoad();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (programs != null&& programs.size() !=0) {
			// Position 0 is the header and positions past programs.size() are the footer, so both
			// are ignored.
			if (position >= 1 && position <= programs.size()) {
				CardProgram card = programs.get(position - 1);
				// this.id is the publish id this fragment was created with, not the row id
				// parameter that shadows it.
				Navigator.startPublishAudioActivity(getActivity(), this.id,card.getId(), card.getProgramName(), card.getProgramLogo());
			}
			
		}
	}
	
	final void updateActionState() {
		// The deselect-all text appears only when the list is non-empty and every program is
		// selected; sizes are compared, not contents.
		if (programs.size() == 0) {
			showDefaultState();
		} else {
			if (selectedPrograms.size() == programs.size()) {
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
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message and callback on the handler.
		handler.removeCallbacksAndMessages(null);
		FMApplication.getInstance().cancelPendingRequests("PublishProgramFragment");
		Picasso.with(getActivity()).cancelTag(getActivity());
	}

}
