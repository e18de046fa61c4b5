/*
 * Shows the recently played on-demand audios from ListenHistoryDao in a pinned-section list, where
 * a tap either plays an entry or, in edit mode, marks it for deletion. onCreate builds the action
 * bar and the list, registers a receiver for "action_reload_listen_history", and then calls
 * onListenHistoryReload. Each call to onListenHistoryReload reloads historyList and builds a new
 * adapter. historyList and selectedList are shared by the edit-mode hooks and onItemClick. Every
 * selection change ends by handing historyList back to the adapter and notifying it, so the rows
 * redraw with the current selection.
 */
package com.tortemex.fhdt.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.db.ListenHistoryDao;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.view.PinnedSectionListView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 听过的音频
 */
public class ListenHistoryActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener {

    private PinnedSectionListView listView;

    /**
     * Result of ListenHistoryDao.getRecentDemandAudios and may be null; onListenHistoryReload
     * treats null as empty and onEditModeExited skips its work when it is null.
     */
    private List<DemandAudio> historyList;

    ListenHistoryAdapter adapter;

    private ReLoadUserActionReceiver reloadReceiver;

    private View footerView;

    private TextView editButton;

    private ImageView backButton;

    /**
     * Audios picked for removal while editing: emptied by updateEditMode and onEditModeEntered,
     * filled with the whole history by onEditModeExited, and set to null in onDestroy.
     */
    List<DemandAudio> selectedList = new ArrayList<DemandAudio>();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_listen_history);
        initListView();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregisterReceiver throws for a receiver that was never registered.
        reloadReceiver = new ReLoadUserActionReceiver(this);
        IntentFilter filter = new IntentFilter("action_reload_listen_history");
        registerReceiver(reloadReceiver, filter);
        // Must run after initListView, because it calls listView.setAdapter.
        onListenHistoryReload();
    }

    private void setupActionBar() {
        View cusActionBar = getLayoutInflater().inflate(R.layout.actionbar_edit, null);
        addActionBarView(cusActionBar);

        TextView actionBarTitle = (TextView) cusActionBar.findViewById(R.id.actionbar_title);
        actionBarTitle.setText(R.string.title_activity_listen_history);

        backButton = (ImageView) cusActionBar.findViewById(R.id.actionbar_back);
        backButton.setOnClickListener(new ListenHistoryBackListener(this));

        editButton = (TextView) cusActionBar.findViewById(R.id.actionbar_edit);
        editButton.setOnClickListener(new ListenHistoryEditListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Picasso loads tagged with this activity, so none finish into views after
        // destruction.
        Picasso.with(this).cancelTag(this);
        unregisterReceiver(reloadReceiver);
        listView = null;
        adapter = null;
        historyList = null;
        selectedList = null;
        backButton = null;
        editButton = null;
        footerView = null;
    }

    @Override
    protected void onListenHistoryReload() {
        // A new adapter is built on every reload with edit mode false, so a reload drops any edit
        // state the previous adapter held.
        historyList = ListenHistoryDao.getRecentDemandAudios();
        adapter = new ListenHistoryAdapter(this, historyList, false);
        listView.setAdapter(adapter);
        View emptyView = findViewById(R.id.history_empty);
        // A null or empty history shows the history_empty view; the adapter is still set, even
        // with a null list.
        if (historyList == null || historyList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        footerView = getLayoutInflater().inflate(R.layout.empty_foot, null);
        listView = (PinnedSectionListView) findViewById(R.id.listview);
        listView.addFooterView(footerView);
        listView.setNoMoreToLoad();
        listView.setShadowVisible(false);
        listView.setOnItemClickListener(this);
        attachTwitterQuickReturn(listView, null, -(int) getResources().getDimension(R.dimen.default_indicator_height));
        listView.setFooterDividersEnabled(false);
    }

    /**
     * List.equals compares element by element and in order, so this is true only when selectedList
     * holds the same audios in the same order as historyList, as after onEditModeExited copies the
     * list with addAll. Picking every row by hand in a different order gives false.
     */
    final boolean isAllSelected() {
        return selectedList.equals(historyList);
    }

    @Override
    protected void onEditModeEntered() {
        // Empties the selection and shows a delete count of 0.
        selectedList.clear();
        showDeleteCount(0);
        adapter.setAudios(historyList);
        adapter.notifyDataSetChanged();
        showSelectAllText();
    }

    @Override
    protected void onSelectionChanged() {
        // Deletes only when at least one audio is picked, then updateEditMode(false) clears the
        // selection and leaves edit mode. historyList itself is not reloaded here.
        if (selectedList.size() > 0) {
            ListenHistoryDao.removeDemandAudios(selectedList);
            updateEditMode(false);
            UmengEvents.onEvent("playhistory_clear");
        }
    }

    @Override
    protected void onEditModeExited() {
        // Selects every history entry and shows its count; for example, 5 entries give
        // showDeleteCount(5).
        if (null != historyList) {
            selectedList.clear();
            selectedList.addAll(historyList);
            showDeleteCount(selectedList.size());
            adapter.setAudios(historyList);
            adapter.notifyDataSetChanged();
            showDeselectAllText();
        }
    }

    /**
     * Switches the button label between cancel and edit, always clears the selection, and pushes
     * the mode to both the base activity and the adapter before redrawing.
     */
    void updateEditMode(boolean editMode) {
        if (editMode) {
            editButton.setText(R.string.cancel);
        } else {
            editButton.setText(R.string.edit);
        }
        selectedList.clear();
        showDeleteCount(0);
        setEditMode(editMode);
        adapter.setEditMode(editMode);
        adapter.setAudios(historyList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer added in initListView sits at position adapter.getCount(), so this
        // bound keeps footer taps out.
        if (adapter != null && position < adapter.getCount()) {
            HistoryListItem li = (HistoryListItem) adapter.getItem(position);
            // view type 1 is an audio row
            if (li != null && li.viewType == 1) {
                DemandAudio audio = ((HistoryAudioItem) li).audio;
                if (adapter.getEditMode()) {
                    // contains and remove rely on DemandAudio.equals, so a second tap on the same
                    // row takes it back out.
                    if (selectedList.contains(audio)) {
                        selectedList.remove(audio);
                    } else {
                        selectedList.add(audio);
                    }
                    showDeleteCount(selectedList.size());
                    adapter.setAudios(historyList);
                    adapter.notifyDataSetChanged();
                } else {
                    // The history is copied into an ArrayList<Audio> for PlayList, and index is
                    // the tapped audio's position in it; tapping the third entry gives 2. If two
                    // entries are equal, indexOf returns the first one.
                    ArrayList<Audio> audios1 = new ArrayList<Audio>();
                    audios1.addAll(historyList);
                    int index = audios1.indexOf(audio);
                    PlayList playList = new PlayList(1, audios1, index);
                    // Tags this playback as started from the history screen, with the program id
                    // as the last field.
                    RecordV recordV = new RecordV();
                    recordV.setPtype("ra");
                    recordV.setType("other");
                    recordV.setVid1("other");
                    recordV.setVid2("his");
                    recordV.setVid3(String.valueOf(audio.getProgramId()));
                    playListIfIdle(playList, true, false, recordV);
                    UmengEvents.onEvent("playhistory_play");
                }
            }
        }
    }

    @Override
    public void onPlayStatusChanged(int state) {
        super.onPlayStatusChanged(state);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
