/*
 * Shows the entries of one recommendation card as a sorted, paged list, and opens or plays the
 * entry that is tapped. The card id, source_type and title come from the intent. bindCards turns
 * each response into CardModel rows, using one model class per source type, and re-sorts the whole
 * list after every page. requestType (get, refresh or more) controls the loading UI and whether a
 * page replaces cardModels or extends it, and onComplete repeats it after a login. A tap opens a
 * detail screen for programs and specials; other types build a playlist from all rows and pass it
 * to playListIfIdle.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.CardModel;
import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.model.CardSpecial;
import com.tortemex.fhdt.model.CardTv;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecommendCard;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.fhdt.view.PinnedSectionListView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

public class RecommendActivity extends MiniPlayBaseActivity implements
		AdapterView.OnItemClickListener, CompletionCallback, LoadMoreListener {
	private PinnedSectionListView listView;
	private RecommendAdapter adapter;
	private CircularProgressView progressView;
	private String id;
	private String sourceType;
	/**
	 * This list is shared with the adapter from initViews and handed to it again through
	 * updateData. It is cleared and refilled in place and never replaced.
	 */
	private List<CardModel> cardModels=new ArrayList<CardModel>();
	String requestType = "get";
	/**
	 * It stays -1 until the first response, so onLoadMore called before any data reports that
	 * there is nothing more to load.
	 */
	private int totalCount = -1;
	int page = 1;

	private Comparator<CardModel> modelComparator = new CardModelTimeComparator(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		sourceType = getIntent().getStringExtra("source_type");
		setBackActionBar(getIntent().getStringExtra("name"));
		setContentView(R.layout.activity_recommend);
		initViews();

		// initViews must come first, because requestCards touches progressView and
		// listView.
		loadFirstPage();
	}

	private void loadFirstPage() {
		requestType = "get";
		resetPage();
		requestCards();
	}

	public void refreshCards(){
		requestType = "refresh";
		resetPage();
		requestCards();
		
	}

	private void loadNextPage() {
		requestType = "more";
		page++;
		requestCards();
	}

	@Override
	public void onLoadMore() {
		// Example: with cardListCount 30 and 20 rows held, page 2 is loaded; once 30 or more rows
		// are held, paging ends.
		if (totalCount > cardModels.size()) {
			loadNextPage();

		} else {
			listView.setNoMoreToLoad();
		}
	}

	private void resetPage() {
		page = 1;
	}

	final void updateLoadState() {
		if (requestType.equals("get")) {
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		if (requestType.equals("more")) {
			listView.onLoadMoreComplete();

		}
	}

	/**
	 * Only get hides the list behind the spinner. The RecommendActivity tag matches the one that
	 * onDestroy cancels.
	 */
	public void requestCards() {
		if (requestType.equals("get")) {
			progressView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		RecommendResponseListener mListener = new RecommendResponseListener(
				this);
		RecommendErrorListener errorListener = new RecommendErrorListener(this);
		FmApi.getCardDetails(mListener, errorListener, id, page,
				"RecommendActivity");
	}

	/**
	 * A null card, or one with a null cardList, leaves the rows and totalCount unchanged.
	 */
	void bindCards(RecommendCard recommendCard) {
		if (recommendCard == null || recommendCard.cardList == null) {
			return;
		}
		if (requestType.equals("get") || requestType.equals("refresh")) {
			cardModels.clear();
		}

		totalCount = recommendCard.cardListCount;
		List<CardModel> models = new ArrayList<CardModel>();
		// sourceType must be non-null at this point. Each branch parses every JSON element into
		// its own model and copies a time, picture, title and subtitle into a CardModel. Source
		// type 4 and unknown types add no rows, but they still set totalCount and, for get or
		// refresh, clear the list.
		if (sourceType.equals("1")) {
			for (com.google.gson.JsonElement card : recommendCard.cardList) {
				CardProgram program = GsonUtils.fromJson(card.toString(),
						CardProgram.class);
				CardModel cardModel = new CardModel();
				cardModel.program = program;
				cardModel.type = "1";
				cardModel.updateTime = program.getUpdateTime();
				cardModel.picUrl = program.getMiddlePictureUrl();
				// A non-empty recommendation title wins over the plain name, and the same
				// preference holds for specials and for audio.
				cardModel.title = TextUtils.isEmpty(program
						.getRecProgramName()) ? program.getProgramName()
						: program.getRecProgramName();
				cardModel.subTitle = null;
				models.add(cardModel);
			}
		} else if (sourceType.equals("2")) {
			for (com.google.gson.JsonElement card : recommendCard.cardList) {
				CardTv tv = GsonUtils.fromJson(card.toString(), CardTv.class);
				CardModel cardModel = new CardModel();
				cardModel.tv = tv;
				cardModel.type = "2";
				cardModel.updateTime = tv.getUpdateTime();
				cardModel.picUrl = tv.getTvLogo();
				cardModel.title = tv.getTvName();
				cardModel.subTitle = null;
				models.add(cardModel);

			}
		} else if (sourceType.equals("3")) {
			for (com.google.gson.JsonElement card : recommendCard.cardList) {
				CardSpecial special = GsonUtils.fromJson(card.toString(),
						CardSpecial.class);
				CardModel cardModel = new CardModel();
				cardModel.special = special;
				cardModel.type = "3";
				cardModel.updateTime = special.getUpdateTime();
				cardModel.picUrl = special.getAndroidLogo();
				if (TextUtils.isEmpty(cardModel.picUrl)) {
					cardModel.picUrl = special.getRecommendLogo();
				}
				cardModel.title = special.getReSpecialTitle();
				if (TextUtils.isEmpty(cardModel.title)) {
					cardModel.title = special.getSpecialTitle();
				}
				cardModel.subTitle = special.getSpecialSubTitle();
				models.add(cardModel);

			}
		} else if (sourceType.equals("4")) {
		} else if (sourceType.equals("5")) {
			for (com.google.gson.JsonElement card : recommendCard.cardList) {
				DemandAudio audio = GsonUtils.fromJson(card.toString(),
						DemandAudio.class);
				CardModel cardModel = new CardModel();
				cardModel.audio = audio;
				cardModel.type = "5";
				cardModel.updateTime = audio.getUpdateTime();
				// Pictures are tried in this order: 100x100, then 194x194, then 297x194, then the
				// small picture. Each later step is used only while the result so far is empty.
				cardModel.picUrl = TextUtils.isEmpty(audio.getImg100_100()) ? audio
						.getImg194_194() : audio.getImg100_100();
				if (TextUtils.isEmpty(cardModel.picUrl)) {
					cardModel.picUrl = audio.getImg297_194();
				}
				if (TextUtils.isEmpty(cardModel.picUrl)) {
					cardModel.picUrl = audio.getSmallPictureUrl();
				}
				cardModel.title = TextUtils.isEmpty(audio.getReTitle()) ? audio
						.getTitle() : audio.getReTitle();
				cardModel.subTitle = TextUtils
						.isEmpty(audio.getReProgramName()) ? audio
						.getProgramName() : audio.getReProgramName();
				models.add(cardModel);
			}
		}
		cardModels.addAll(models);
		// The whole list is re-sorted after each page, so rows from a later page can end up
		// between earlier rows instead of at the end.
		Collections.sort(cardModels, modelComparator);
		adapter.updateData(cardModels);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Picasso.with(this).cancelTag(this);
		FMApplication.getInstance().cancelPendingRequests(
				"RecommendActivity");
	}

	@Override
	protected void onListenHistoryReload() {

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

	private void initViews() {
		listView = (PinnedSectionListView) findViewById(R.id.listview);
		listView.setShadowVisible(false);
		listView.setOnItemClickListener(this);
		progressView = (CircularProgressView) findViewById(R.id.activity_recommend_progressBar);
		adapter = new RecommendAdapter(this, cardModels);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		attachTwitterQuickReturn(
				listView,
				null,
				-(int) getResources()
						.getDimension(R.dimen.default_indicator_height));
	}

	@Override
	public void onComplete(boolean isLogin) {
		if (isLogin) {
			// After a login the last kind of request runs again; for more, loadNextPage advances
			// page once more before requesting.
			if (requestType.equals("get")) {
				loadFirstPage();
			} else if (requestType.equals("refresh")) {
				refreshCards();
			} else if (requestType.equals("more")) {
				loadNextPage();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the adapter's rows are ignored, and so are items whose ListItem type is
		// not 1. Only type 1 items are cast to CardItem.
		if (adapter == null || position >=adapter.getCount()) {
			return;
		}
		ListItem item=(ListItem)adapter.getItem(position);
		if(item==null ||item.type !=1){
			return;
		}
		CardModel model=((CardItem)item).model;
         // Programs (type "1") open their detail screen. Specials (type "3") open the special
         // screen only when a special is attached. Every other type goes to playItem.
         if(model.type.equals("1")){
			
     		RecordV RecordV = new RecordV();	
     		RecordV.setPtype("ra");
     		RecordV.setType("other");
     	
     			RecordV.setVid1("other");
     			RecordV.setVid2("hpage");
     			RecordV.setVid3(model.program.getId());
    		
     		Navigator.startProgramDetailActivityByType((Context) this,
     				 model.program.getId(),
    				String.valueOf(model.program.getIsYss()), RecordV);
     		}else if(model.type.equals("3")){
     			if (model.special != null) {
					RecordV RecordV = new RecordV();	
					RecordV.setType("other");
					RecordV.setVid1("other");
					RecordV.setVid2("hpage");
					// Unlike the program branch, this record sets no vid3.
					RecordV.setPtype("ra");
					Navigator.startSpecialDetailActivity(this, model.special.getId(),RecordV);
				}
     		}else{

				playItem(position, true, false);
			
     		}
		
	}

	@Override
	public void onPlayStatusChanged(int state) {
		super.onPlayStatusChanged(state);
		adapter.notifyDataSetChanged();

	}
	/**
	 * b and c pass unchanged to playListIfIdle, and onItemClick passes true and false. Types 3 and
	 * 4 start no playback here.
	 */
	void playItem(int position, boolean b, boolean c) {
		int index;
		 ListItem item=(ListItem)adapter.getItem(position);
		if(item==null ||item.type !=1){
			return;
		}
		CardModel model=((CardItem)item).model;
		// index is the model's position in cardModels. bindCards fills cardModels from a single
		// fixed sourceType, so every model carries the same kind of payload. The lists built below
		// therefore keep that order, and index lines up with them.
		index=cardModels.indexOf(model);
		
		
		if (model.type.equals("1")) {

			ArrayList<Audio> data = new ArrayList<Audio>();
			for (CardModel audio : cardModels) {
				if(audio.program != null)
				{	
					data.add(audio.program.convertToAudio());
				}

			}
			PlayList playList = new PlayList(
					1, data, index);

			RecordV RecordV = new RecordV();
			// The current playlist entry is read back to get the id for the record, and the cast
			// requires it to be a DemandAudio.
			int id = ((DemandAudio) playList.getPlayAudio()).getProgramId();
			RecordV.setPtype("ra");
			RecordV.setType("other");
			RecordV.setVid1("other");
			RecordV.setVid2("hpage");
			RecordV.setVid3(String.valueOf(id));
			playListIfIdle(
					playList,
					b, c, RecordV);
		}else if (model.type.equals("2")) {
			
			
			ArrayList<Audio> data1 = new ArrayList<Audio>();
			for (CardModel audio : cardModels) {
				if(audio.tv != null)
				{	
					data1.add(audio.tv.convertToTv());
				}

			}
			PlayList playList = new PlayList(
					2, data1, index);

			RecordV RecordV = new RecordV();
			// Live stations use playlist type 2, ptype "la" and the station id. The other branches
			// use type 1, "ra" and the program id.
			int id = ((LiveAudio) playList.getPlayAudio()).getId();
			RecordV.setPtype("la");
			RecordV.setType("other");
			RecordV.setVid1("other");
			RecordV.setVid2("hpage");
			RecordV.setVid3(String.valueOf(id));
			playListIfIdle(
					playList,
					b, c,RecordV);
		} else if (model.type.equals("3") || model.type.equals("4") ) {
			
		} else if (model.type.equals("5")) {
			ArrayList<Audio> data = new ArrayList<Audio>();

			for (CardModel audio : cardModels) {
				// Audio rows are added without conversion and without a null check, because every
				// type 5 model is built holding its DemandAudio.
				data.add(audio.audio);

			}
			PlayList playList = new PlayList(
					1, data, index);

			RecordV RecordV = new RecordV();
			int id = ((DemandAudio) playList.getPlayAudio()).getProgramId();
			RecordV.setPtype("ra");
			RecordV.setType("other");
			RecordV.setVid1("other");
			RecordV.setVid2("hpage");
			RecordV.setVid3(String.valueOf(id));
			playListIfIdle(
					playList,
					b, c, RecordV);
		}
	}
}
