/*
 * Shows the current user's favorite audios in a list, plays them on tap, and lets the user pick
 * several and remove them in an edit mode. Favorites are read from FavoriteManager at creation and
 * again each time onFavoriteReload runs, and a broadcast receiver for the reload action stays
 * registered from onCreate to onDestroy. The selection list is shared by the click handler, the
 * edit-mode callbacks and the delete step, and each change to it is paired with a refresh of the
 * delete count and an adapter redraw.
 */
package com.tortemex.fhdt.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class FavoriteActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics times the page session from this call to the matching
        // MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    List<DemandAudio> favorites;

    private ListView  favoriteList;

    FavoriteAdapter   adapter;

    private ReLoadUserActionReceiver reloadReceiver;

    /**
     * Audios picked in edit mode, kept in the order they were tapped; it is emptied each time edit
     * mode is switched or entered.
     */
    List<DemandAudio> selectedAudios = new ArrayList<DemandAudio>();
    private ImageView     backButton6;
    private TextView      editButton;

    private View          footerView;

    /**
     * True only when the selection holds the same favorites in the same order, because List.equals
     * compares element by element; onEditModeExited builds exactly such a copy, while the same
     * items tapped in another order compare unequal.
     */
    final boolean isAllSelected() {
        if (selectedAudios.equals(favorites)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onEditModeEntered() {
        // Starts from an empty selection so the delete count reads 0 and no row is drawn as
        // picked.
        selectedAudios.clear();
        showDeleteCount(0);
        adapter.notifyDataSetChanged();

        showSelectAllText();

    }

    @Override
    protected void onSelectionChanged() {
        // Deletes the picked favorites only when at least one is chosen, then leaves edit mode,
        // which clears the selection again.
        if (selectedAudios.size() > 0) {
            FavoriteManager.removeDemandFavorites(selectedAudios);
            switchEditMode(false);
        }
    }
    /**
     * Swaps the edit button label between cancel and edit, drops any selection, and passes the
     * flag to both the base class and the adapter so the rows redraw in the new mode.
     */
    void switchEditMode(boolean flag) {

        if(flag){
            editButton.setText(R.string.cancel);
        }else {
            editButton.setText(R.string.edit);
        }

        selectedAudios.clear();
        showDeleteCount(0);

        setEditMode(flag);
        adapter.setEditMode(flag);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onEditModeExited() {
        // favorites is null before the first load and after onDestroy, so nothing is selected
        // then.
        if (favorites != null) {
            selectedAudios.clear();
            // Copies every favorite in list order, which makes isAllSelected true; with 5
            // favorites the delete count shows 5.
            selectedAudios.addAll(favorites);

            showDeleteCount(selectedAudios.size());
            adapter.notifyDataSetChanged();

            showDeselectAllText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupActionBar();

        setContentView(R.layout.activity_favorite);
        reloadReceiver = new ReLoadUserActionReceiver(this);

        // The receiver is removed only in onDestroy, so it stays active while the activity exists,
        // not just while it is visible.
        IntentFilter f = new IntentFilter("action_reload_favorite");
        registerReceiver(reloadReceiver, f);

        // Views must be bound before onFavoriteReload, which attaches the adapter to favoriteList.
        bindViews();

        onFavoriteReload();

        favoriteList.setOnItemClickListener(this);
    }

    private void setupActionBar() {

        View view = getLayoutInflater().inflate(R.layout.actionbar_edit, null);
        addActionBarView(view);
        TextView textView = (TextView) view.findViewById(R.id.actionbar_title);
        textView.setText(R.string.title_activity_favorite);

        backButton6 = (ImageView) view.findViewById(R.id.actionbar_back);
        backButton6.setOnClickListener(new FavoriteCloseListener(this));

        editButton = (TextView) view.findViewById(R.id.actionbar_edit);
        editButton.setOnClickListener(new FavoriteToggleListener(this));

    }

    private void bindViews() {
        footerView = getLayoutInflater().inflate(R.layout.empty_foot, null);

        favoriteList = (ListView) findViewById(R.id.lv_favorite);
        favoriteList.addFooterView(footerView);

        attachTwitterQuickReturn(favoriteList, null, - (int)getResources().getDimension(R.dimen.default_indicator_height));
        favoriteList.setFooterDividersEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending Picasso image loads that were tagged with this activity.
        Picasso.with(this).cancelTag(this);
        unregisterReceiver(reloadReceiver);

        reloadReceiver = null;
        favorites = null;
        favoriteList = null;
        adapter = null;
        selectedAudios = null;
        backButton6 = null;
        editButton = null;
        footerView = null;
    }


    @Override
    protected void onFavoriteReload() {
        // Reads the favorites for the current user id; the result may be null, which the
        // empty-state check below covers.
        favorites = FavoriteManager.getDemandFavorites(UserInfo.getUserId());

        // The adapter is created on the first reload only; later reloads just ask it to redraw.
        if (adapter == null) {
            adapter = new FavoriteAdapter(this);
            favoriteList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        View emptyFrame = findViewById(R.id.favorite_empty);
        if (favorites == null || favorites.size() <= 0) {
            emptyFrame.setVisibility(View.VISIBLE);
        } else {
            emptyFrame.setVisibility(View.GONE);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> p1, View p2, int position, long id) {
        // Ignores rows past the adapter's items, such as the footer added in bindViews.
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }

        DemandAudio a = (DemandAudio) adapter.getItem(position);
        if (a == null) {
            return;
        }

        // In edit mode a tap toggles the audio in the selection; tapping the same row twice adds
        // and then removes it, leaving the count where it was.
        if (adapter.isEditMode()) {

            if (selectedAudios.contains(a)) {
                selectedAudios.remove(a);
            } else {
                selectedAudios.add(a);
            }

            showDeleteCount(selectedAudios.size());
            adapter.notifyDataSetChanged();
        } else {

            // Plays a copy of the whole favorites list starting at the tapped audio's index, along
            // with a play record tagged with fixed strings and the program id.
            ArrayList<DemandAudio> list = new ArrayList<DemandAudio>(favorites);
            PlayList playList = new PlayList(1, list, favorites.indexOf(a));

            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("other");
            recordV.setVid1("other");
            recordV.setVid2("love");
            recordV.setVid3(String.valueOf(a.getProgramId()));
            playListIfIdle(playList, true, false, recordV);
        }
    }

    @Override
    public void onPlayStatusChanged(int statusCode) {
        super.onPlayStatusChanged(statusCode);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
