/*
 * Shows the listening-activity feed under a view status of 0, 1 or 2, matching the plain,
 * subscribe and download titles, loaded through a support Loader with id 10. The status reaches
 * the loader in a Bundle. Each change made through the filter popup or onViewStatusChanged
 * restarts the loader, and onResume restarts it on every return after the first. Loaded items go
 * to onDataLoaded, which updates the empty image, the adapter and the stored update time.
 * Receivers for download progress and for reload requests are registered at creation and removed
 * in onDestroy, along with the loader and pending requests.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.card.ListenDynamicAdapter;
import com.tortemex.fhdt.card.ListenDynamicCallback;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.db.DynamicManager;
import com.tortemex.fhdt.model.ListenDynamicItem;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.PlayCallback;
import com.tortemex.fhdt.view.PinnedSectionListView;
import com.tortemex.mitaofm.android.R;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ListenDynamicActivity extends MiniPlayBaseActivity implements  LoaderManager.LoaderCallbacks<List<ListenDynamicItem>>,AdapterView.OnItemClickListener,ListenDynamicCallback,PlayCallback {

    private PinnedSectionListView listView;
    ListenDynamicAdapter adapter;

    private PopupWindow popupWindow;
    private View popupView;
    private View popupEmptyView;
    CheckedTextView subscribeCheck;
    CheckedTextView downloadCheck;

    private DownloadProgressReceiver updateReceiver;
    private ListenDynamicUpdateReceiver reloadReceiver;

    private TextView titleView;
    
    private View footerView;
    
    private ImageView emptyImage;
    
    private View contentDivider;
    
    /**
     * True until the first onResume, which uses initLoader; later resumes restart the loader
     * instead.
     */
    private boolean initialLoad;
    
    /**
     * Current filter, 0, 1 or 2; it is read for the title, the popup check marks, the loader
     * bundle and onDataLoaded.
     */
    int viewStatus = 0;
    @Override
    public void onLoadFinished(Loader<List<ListenDynamicItem>> loader,
            List<ListenDynamicItem> data) {
        onDataLoaded(loader, data);
        
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Both receivers stay registered until onDestroy.
        registerReceivers();
        bindViews();
        
        setContentView(R.layout.activity_listen_dynamic);
        
        footerView = getLayoutInflater().inflate(R.layout.empty_foot, null);
        
        listView = (PinnedSectionListView) findViewById(R.id.mListView);
        
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        
        // The whole feed comes from the Loader, so load-more paging is finished and turned off
        // right away.
        listView.onLoadMoreComplete();
        listView.setNoMoreToLoad();
        
        emptyImage = (ImageView)findViewById(R.id.iv_empty);
        
        listView.setShadowVisible(false);
        // Starts with no items; onDataLoaded fills them once the loader delivers.
        adapter = new ListenDynamicAdapter(null, this,viewStatus,this);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        contentDivider = findViewById(R.id.view_divider);
        attachTwitterQuickReturn(listView, null, - (int)getResources().getDimension(R.dimen.default_indicator_height));
        initialLoad = true;
    }
    
    private void initLoader(){
        Bundle bundle = new Bundle();
        bundle.putInt("viewStatus", viewStatus);
        // initLoader reuses a loader already running under id 10, so this bundle only matters when
        // the loader is first created.
        getSupportLoaderManager().initLoader(10, bundle, this);
    }
    
    private void registerReceivers(){
        // One receiver listens for the download update_progress and update_finish broadcasts; the
        // other listens for the reload action.
        updateReceiver = new DownloadProgressReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_finish");
        filter.addAction("update_progress");
        registerReceiver(updateReceiver, filter);
        
        reloadReceiver = new ListenDynamicUpdateReceiver(this);
        IntentFilter f = new IntentFilter("action_reload_listen_dynamic");
        registerReceiver(reloadReceiver, f);
    }

    @Override
    public void onPlayStatusChanged(int statusCode) {
        super.onPlayStatusChanged(statusCode);
    	if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
    }
    
    private void bindViews(){
        View view = getLayoutInflater().inflate(R.layout.actionbar_listen_dynamic, null);
        addActionBarView(view);        
        titleView = (TextView) findViewById(R.id.actionbar_title);
        View backView = findViewById(R.id.actionbar_back);
        backView.setOnClickListener(new ListenDynamicBackListener(this));
        View categoryView = findViewById(R.id.iv_category);
        categoryView.setOnClickListener(new ListenDynamicRefreshListener(this));


    }

    final void showFilterPopup(){
        // The popup and its listeners are built once and reused; each later showing only refreshes
        // the check marks.
        if (popupWindow == null) {
            if (popupView == null) {
                popupView = getLayoutInflater().inflate(
                        R.layout.popup_listendynamic, null);
            }
            subscribeCheck = (CheckedTextView) popupView.findViewById(R.id.ct_subscribe);
            popupEmptyView = popupView.findViewById(R.id.view_empty);        
            popupEmptyView.setOnClickListener(new ListenDynamicReloadListener(this));
            
			subscribeCheck.setOnClickListener(new ListenDynamicFirstFilterListener(this));

            downloadCheck = (CheckedTextView) popupView.findViewById(R.id.ct_download);
           downloadCheck.setOnClickListener(new ListenDynamicSecondFilterListener(this));
    
            popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            Drawable bgDrawable = new ColorDrawable(getResources().getColor(R.color.listendynamic_popup_background));
            popupWindow.setBackgroundDrawable(bgDrawable);
        }
        // Status 1 checks subscribe, status 2 checks download, and any other value clears both.
        if (viewStatus == 1) {
            subscribeCheck.setChecked(true);
            downloadCheck.setChecked(false);
        } else if(viewStatus == 2){
            subscribeCheck.setChecked(false);
            downloadCheck.setChecked(true);
        }else{
            subscribeCheck.setChecked(false);
            downloadCheck.setChecked(false);
        }

        // Focusable plus outside-touchable, together with the background set above, lets a tap
        // outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.ListenDynamicPopupStyle);
        popupWindow.showAsDropDown(getActionBarView());
        popupWindow.update();
    }
    
    final void applyViewStatus() {
        
        // Sets the title for the status and then reloads; a status outside 0 to 2 keeps the old
        // title but still restarts the loader.
        if(viewStatus == 0){
            titleView.setText(R.string.title_listen_dynamic);
        }else if(viewStatus == 1){
            titleView.setText(R.string.title_listen_dynamic_subscribe);
        }else if(viewStatus == 2){
            titleView.setText(R.string.title_listen_dynamic_download);
        }
        restartLoader();
    }
    
     final void restartLoader(){
        Bundle bundle = new Bundle();
        bundle.putInt("viewStatus", viewStatus);
        // restartLoader discards the running loader and its results and builds a new one with the
        // current status.
        getSupportLoaderManager().restartLoader(10, bundle, this);
    }
    
    
    final void dismissPopup(){
       if (popupWindow != null && popupWindow.isShowing()) {
           popupWindow.dismiss();
       }     
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();       
        // Destroys the loader, removes both receivers, cancels the requests tagged with this class
        // name, and then releases the adapter.
        getSupportLoaderManager().destroyLoader(10);
        unregisterReceiver(updateReceiver);
        unregisterReceiver(reloadReceiver);
        FMApplication.getInstance().cancelPendingRequests(ListenDynamicActivity.class.getName());

        if (adapter != null) {
            adapter.release();
        }
    }

	@Override
	public void onItemClick(AdapterView<?> p1, View p2, int position,
			long id) {

		// Rows past the adapter's items, like the footer, are ignored.
		if(adapter==null||position>=adapter.getCount()) return;
		ListenDynamicItem item = (ListenDynamicItem)adapter.getItem(position);	
		if(item == null) return;

		int type = item.getType();
		// A type 1 item without a subscribe download audio loads share info for its program with a
		// play record of fixed tags and the program id; when it has one, the download screen
		// opens.
		if(type == 1){
			if (item.getSubscribeDownloadAudio() == null) {
			    int programId = item.getId();
            	RecordV recordV = new RecordV();
                recordV.setPtype("ra");
                recordV.setType("other");
                recordV.setVid1("other");
                recordV.setVid2("hpage");
                recordV.setVid3(String.valueOf(programId));                	
				loadShareInfo(programId, recordV);
			} else {
				Navigator.startDownloadActivityAtPosition((Context) this);
			}
		}else if(type == 2){
			// A type 2 item with nothing downloading opens its program's downloaded audios, first
			// setting cons to 1 in both the item and DownloadAction when it was 0; while downloads
			// are running, the download screen opens instead.
			if (item.getDownloadingCount() == 0) {
			    int programId = item.getId();
			    if (item.getCons() == 0) {
			        item.setCons(1);
			        DownloadAction.updateProgramCons(programId, 1);			        
			        adapter.notifyDataSetChanged();
			    }
				Navigator.startDownloadAudioActivity(this, programId, item.getProgramName());
			} else {
				Navigator.startDownloadActivityAtPosition((Context) this);
			}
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
        if (initialLoad) {
            initialLoad = false;
            initLoader();
        } else {
            restartLoader();
        }
        MobclickAgent.onResume(this);
    }

	@Override
	public void onViewStatusChanged(int status) {
        // The new status is stored before applyViewStatus, which reads it for the title and the
        // loader bundle.
        this.viewStatus = status;
        applyViewStatus();
	}
    @Override
    public void onPlay(PlayList playList, boolean isPlayAudio, boolean fromOtherApp, RecordV recordV) {
    	// The third argument passed here is true whatever fromOtherApp holds.
    	playListIfIdle(playList, isPlayAudio, true, recordV);
        // Sets the mini player layout through ViewHelper.setTranslationY with 0.0F.
        ViewHelper.setTranslationY(getMiniPlayLayout(), 0.0F);
    }
	@Override
	public void onPlayWithCode(PlayList playList, boolean isPlayAudio,
			boolean fromOtherApp, RecordV recordV,int code,String detailPageUrl) {
	}
    @Override
    public Loader<List<ListenDynamicItem>> onCreateLoader(int arg0,
            Bundle arg1) {
        // The loader gets the application context and the status from the bundle, so every
        // initLoader or restartLoader call must pass a bundle holding viewStatus.
        return new ListenDynamicLoader(this.getApplicationContext(), arg1.getInt("viewStatus"));
    }

    public void onDataLoaded(Loader<List<ListenDynamicItem>> loader, List<ListenDynamicItem> data){
        // The empty image is managed only in status 0; in the other statuses the divider is hidden
        // and the image is left as it was.
        if(viewStatus == 0){
            if (data == null || data.size() <= 0) {
                emptyImage.setVisibility(View.VISIBLE);
                contentDivider.setVisibility(View.INVISIBLE);
            } else {
                contentDivider.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
            }
        }else{
            contentDivider.setVisibility(View.INVISIBLE);
        }
        adapter.setMode(viewStatus);
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
        
        // A non-empty result stores the current time in seconds as the last update time and clears
        // the new-update flag; an empty or null result leaves both unchanged.
        if (data != null && data.size() > 0) {
            DynamicManager.setLastUpdateTime(System.currentTimeMillis()/1000);
            DynamicManager.setNewUpdateFlag(false);
        }        
    }
    @Override
    public void onLoaderReset(Loader<List<ListenDynamicItem>> arg0) {
    }
}
