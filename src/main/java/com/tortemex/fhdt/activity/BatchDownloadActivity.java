/*
 * Loads the audio list of either a program or a special page by page, lets the user tick audios
 * that are not yet downloaded, and queues the ticked ones for download before closing. onCreate
 * picks sourceType from the intent extras, and loadInitial, refreshList and loadMore set
 * requestType and page before calling the matching FmApi request. requestType is the shared state
 * that tells appendProgramAudios, appendSpecialAudios and onLoadFinished whether a result replaces
 * or extends audios and which loading indicator to clear. The edit-mode hooks inherited from the
 * parent act as select-all and deselect-all, and onSelectionChanged starts the download.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.Special;
import com.tortemex.fhdt.model.httpModel.ProgramAudioList;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.CompletionCallback;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.view.LoadMoreListView;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

public class BatchDownloadActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener, CompletionCallback, LoadMoreListener {
    private CircularProgressView progressView;
    private LoadMoreListView listView;

    private BatchDownloadAudioAdapter adapter;
    /**
     * audios holds every loaded row; selectedAudios holds the ticked ones and is matched against
     * audios through equals.
     */
    ArrayList<DemandAudio> audios, selectedAudios;
    LayoutInflater inflater;
	private String programId;
    private String specialId;

    /**
     * One of "get", "refresh" or "more"; set before each request and read when its results are
     * handled.
     */
    String requestType = "get";
    int page = 1;
    /**
     * Stays -1 until a response is appended, so onLoadMore cannot page before then: -1 is never
     * larger than the list size.
     */
    private int totalCount = -1;
    // 0: none, 1: program, 2: special
    private int sourceType = 0;
    private String programName;

	/**
	 * Passed unchanged to getProgramSingle.
	 */
	private String programOrder;

	private String programLogo;
    private void resetPage() {
        page = 1;
    }

    /**
     * A null list changes nothing, not even totalCount. For "get" and "refresh" the page replaces
     * audios; for "more" it is appended, so 20 loaded rows plus a page of 20 give 40.
     */
    void appendProgramAudios(ProgramAudioList newData) {
        if (newData.list != null) {
            totalCount = newData.count;
            if (requestType.equals("get") || requestType.equals("refresh")) {
                audios.clear();
                audios.addAll(newData.list);
                adapter.notifyDataSetChanged();
            } else {
                audios.addAll(newData.list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    void appendSpecialAudios(Special newData) {
        if (newData.getResourceList() != null) {
            // Integer.parseInt throws NumberFormatException if the resource count is null or not a
            // number.
            totalCount = Integer.parseInt(newData.getResourceNum());
            if (requestType.equals("refresh") || requestType.equals("get")) {
                audios.clear();
                audios.addAll(newData.getResourceList());
                adapter.notifyDataSetChanged();
            } else {
                audios.addAll(newData.getResourceList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For "refresh" neither the spinner nor the load-more footer is touched.
     */
    final void onLoadFinished() {
        if (requestType.equals("get")) {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (requestType.equals("more")) {
            listView.onLoadMoreComplete();
        }
    }

    /**
     * Its pending messages are dropped in onDestroy with removeCallbacksAndMessages(null).
     */
    final BatchDownloadHandler handler = new BatchDownloadHandler(this);

    /**
     * With sourceType 0 none of the three loaders sends a request.
     */
    public void loadInitial() {
        requestType = "get";
        resetPage();
        if (sourceType == 1) {
            loadProgramAudios();
        } else if (sourceType == 2) {
            loadSpecialAudios();
        }
    }

    public void refreshList() {
        requestType = "refresh";
        resetPage();
        if (sourceType == 1) {
            loadProgramAudios();
        } else if (sourceType == 2) {
            loadSpecialAudios();
        }
    }

    /**
     * The page is advanced before the request, so the third call after loadInitial asks for page
     * 4.
     */
    public void loadMore() {
        requestType = "more";
        page++;
        if (sourceType == 1) {
            loadProgramAudios();
        } else if (sourceType == 2) {
            loadSpecialAudios();
        }
    }

    /**
     * Only the first load swaps the list for the spinner; "BatchDownloadActivity" is passed as the
     * request tag and the page as text.
     */
    public void loadSpecialAudios() {
        if (requestType.equals("get")) {
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        FmApi.getSpecialDetail(new SpecialFetchResponseListener(this), new SpecialFetchErrorListener(this),
                "BatchDownloadActivity", specialId, String.valueOf(page));

    }

    public void loadProgramAudios() {
        if (requestType.equals("get")) {
            progressView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        FmApi.getProgramSingle(new AudioListFetchResponseListener(this), new AudioListFetchErrorListener(this),
                "BatchDownloadActivity", programId, String.valueOf(page), programOrder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * When both ids are given specialId wins, because its check runs second and sets sourceType 2.
     * With neither id the method returns after building the title bar, so no list is created or
     * loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        programId = getIntent().getStringExtra("program_id");
        programName = getIntent().getStringExtra("program_name");
        programOrder = getIntent().getStringExtra("program_order");
        programLogo = getIntent().getStringExtra("program_logo");
        specialId = getIntent().getStringExtra("special_id");
        if (!TextUtils.isEmpty(programId)) {
            sourceType = 1;
        }
        if (!TextUtils.isEmpty(specialId)) {
            sourceType = 2;
        }
		setActionBarTitleRes(R.string.title_activity_batch_download);
        if (TextUtils.isEmpty(programId) && TextUtils.isEmpty(specialId)) {
            return;
        }
        setContentView(R.layout.activity_batch_download);

        audios = new ArrayList<DemandAudio>();
        selectedAudios = new ArrayList<DemandAudio>();
        listView = (LoadMoreListView) findViewById(R.id.batch_listview);
        progressView = (CircularProgressView) findViewById(R.id.batch_progress);
        adapter = new BatchDownloadAudioAdapter(BatchDownloadActivity.this, audios, this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        inflater = LayoutInflater.from(this);

        // Edit mode is entered and the count shown as 0 before the first request is sent.
        setEditMode(true);
        showSelectedCount(0);
        loadInitial();
    }

    /**
     * On success the list is reloaded from page 1, with the spinner after an initial load and
     * otherwise as a refresh that drops pages fetched by loadMore.
     */
    @Override
    public void onComplete(boolean isSuccess) {
        if (isSuccess) {
            if (requestType.equals("get")) {
                loadInitial();
            } else {
                refreshList();
            }
        }
    }

    /**
     * Empty lists, positions at or past audios.size() and downloaded audios are ignored; any other
     * tap toggles the audio in selectedAudios and updates the select-all text, the counter and the
     * rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (audios == null || audios.size() == 0)
            return;
        if (position >= audios.size()) {
            return;
        }
        DemandAudio audio = audios.get(position);
        if (audio.isDownloaded()) {
            return;
        }
        if (selectedAudios.contains(audio)) {
            selectedAudios.remove(audio);
        } else {
            selectedAudios.add(audio);
        }
        updateSelectionUi();
        showSelectedCount(selectedAudios.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * For example, totalCount 45 with 20 loaded requests the next page, while 45 loaded marks the
     * list as finished.
     */
    @Override
    public void onLoadMore() {
        if (totalCount > audios.size()) {
            loadMore();
        } else {
            listView.setNoMoreToLoad();
        }
    }

    @Override
    protected void onEditModeEntered() {
        selectedAudios.clear();
        updateSelectionUi();
        showSelectedCount(selectedAudios.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects every audio that is not downloaded, so 10 rows with 3 downloaded give a count of 7.
     */
    @Override
    protected void onEditModeExited() {
        selectedAudios.clear();
        for (DemandAudio audio : audios) {
            if (!audio.isDownloaded()) {
                selectedAudios.add(audio);
            }
        }
        updateSelectionUi();
        showSelectedCount(selectedAudios.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty selection does nothing; the count is reported right after downloadSelected, which
     * on mobile data may only have shown the confirmation dialog.
     */
    @Override
    protected void onSelectionChanged() {
        if (selectedAudios.size() == 0) {
            return;
        }
        downloadSelected();
        UmengEvents.reportBatchDownload(selectedAudios.size());
    }

    /**
     * On mobile data with the tip enabled, the choice goes to the dialog and its
     * DownloadConfirmListener. Otherwise the logo is stamped, the audios are queued, a toast is
     * shown and the activity closes.
     */
    private void downloadSelected() {
        if(shouldShowMobileDownloadTip()){
            showDownloadDialog(new DownloadConfirmListener(this));
        }else{
            appendSelectedLogo(selectedAudios);
            DownloadManager.addDemandAudios(BatchDownloadActivity.this, selectedAudios);
            ToastUtils.showToast(FMApplication.getInstance(), R.string.download_queued);
            finish();
        }
    }
    /**
     * Sets the logo on the audio objects themselves, which are also the rows in audios; an empty
     * logo leaves them unchanged.
     */
    void appendSelectedLogo(List<DemandAudio> programs) {
        if (TextUtils.isEmpty(programLogo)) {
            return;
        }
        for (DemandAudio p : programs) {
            p.setProgramLogo(programLogo);
        }
    }
    /**
     * The empty case comes first because isAllSelectedOrDownloaded returns true for an empty list.
     */
    final void updateSelectionUi() {
        if (audios.size() == 0) {
            showSelectAllText();
            return;
        }
        if (isAllSelectedOrDownloaded()) {
            showDeselectAllText();
        } else {
            showSelectAllText();
        }
    }

    /**
     * True when each audio is either selected or downloaded, e.g. 3 rows with 1 downloaded and 2
     * selected.
     */
    private boolean isAllSelectedOrDownloaded() {
        for (DemandAudio audio : audios) {
            if (!selectedAudios.contains(audio) && !audio.isDownloaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the count through the batch_download format string into the parent's delete view.
     */
    void showSelectedCount(int size) {
        getDeleteView().setText(getString(R.string.batch_download, size));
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
}
