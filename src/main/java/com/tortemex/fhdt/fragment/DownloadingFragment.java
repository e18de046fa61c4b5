/*
 * Lists the downloads that are still in progress under a blank header row, with a top bar that
 * pauses or resumes all of them and taps that pause, resume or select single items. onCreateView
 * calls loadDownloads to fill allAudios from DownloadManager, then computeToggleState to read the
 * status categories, then updateToggleButton to draw the bar, in that order. Selection is kept in
 * selectedAudios, and each change is pushed to the host through updateEditBar and
 * setSelectedCount, so the host must be a DownloadActivity, a MiniPlayBaseActivity and a
 * ContentViewProvider. refreshAudio swaps one updated record in place, and deleteSelected hands
 * the chosen ids to DownloadingDeleteTask.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.fhdt.activity.ContentViewProvider;
import com.tortemex.fhdt.activity.DownloadActivity;
import com.tortemex.fhdt.activity.MiniPlayBaseActivity;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.download.DownloadManager;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.view.ScrollHideListView;
import com.tortemex.mitaofm.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DownloadingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * When true, item taps add or remove the item in selectedAudios instead of pausing or resuming
     * its download.
     */
    private boolean                     selectionMode = false;
    private DownloadingAudioAdapter     adapter;
    /**
     * Backs the adapter and is indexed one lower than list positions because of the header row. It
     * is created in onCreate and set to null in onDestroy.
     */
    ArrayList<DownloadAudio>            allAudios;
    ArrayList<DownloadAudio>            selectedAudios;
    private ScrollHideListView          listView;
    private LinearLayout                topLayout;
    private ContentViewProvider         indicatorListener;
    private ImageView                   toggleIcon;
    private TextView                    toggleText;
    /**
     * "state_pause" makes the bar offer to start everything, and "state_start" makes it offer to
     * pause everything (see updateToggleButton).
     */
    private String                      toggleState   = "state_pause"; // pause
                                                                            // or
                                                                            // start

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast here so that a wrong host fails at attach time, before onViewCreated
        // calls getContentView on it.
        try {
            indicatorListener = (ContentViewProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
        }
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    	// Dropping the reference on detach keeps the fragment from holding the old activity.
    	indicatorListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are created here, before onCreateView, because loadDownloads synchronizes on
        // allAudios and would throw on null.
        allAudios = new ArrayList<DownloadAudio>();
        selectedAudios = new ArrayList<DownloadAudio>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_downloading, container, false);

        listView = (ScrollHideListView) v.findViewById(R.id.downloading_listview);

        topLayout = (LinearLayout) v.findViewById(R.id.downloading_top_lay);
        topLayout.setOnClickListener(this);
        toggleIcon = (ImageView) v.findViewById(R.id.downloading_iv);
        toggleText = (TextView) v.findViewById(R.id.downloading_tv);
        // The adapter must exist before loadDownloads runs, since that method calls
        // notifyDataSetChanged on it.
        adapter = new DownloadingAudioAdapter(this, getActivity());
        listView.setOnItemClickListener(this);

        // add empty view
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_downloading_empty, null);
        // The header takes position 0, so item positions start at 1; onItemClick subtracts one to
        // get the index.
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);

        // computeToggleState reads the freshly loaded list, so loading has to come first, and the
        // button is drawn from the result.
        loadDownloads();
        toggleState = computeToggleState();
        updateToggleButton();

        return v;
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		int defaultCaptionHeight = getResources()
				.getDimensionPixelSize(R.dimen.default_indicator_height);
		int quickReturnHeight = defaultCaptionHeight;

		// The offset is the negated indicator height plus 3 dp. For example, a height of 120 px
		// with 3 dp equal to 9 px gives -111.
		int offset = -quickReturnHeight
				+ com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);

		((MiniPlayBaseActivity) getActivity()).attachTwitterQuickReturnWithHeader(listView,
				indicatorListener.getContentView(), topLayout, offset);

	}

    private void updateToggleButton() {
        // In the pause state the bar shows the start icon and text, because a tap will resume the
        // downloads.
        if (toggleState.equals("state_pause")) {
            toggleIcon.setImageResource(R.drawable.all_start);
            toggleText.setText(R.string.all_start);
        } else {
            toggleIcon.setImageResource(R.drawable.all_pause);
            toggleText.setText(R.string.all_pause);
        }
    }

    private String computeToggleState() {
        // An empty or missing list hides the bar and falls back to the pause state.
        if (allAudios == null || allAudios.size() == 0) {
            topLayout.setVisibility(View.INVISIBLE);
            toggleState = "state_pause";
            return toggleState;
        }

        for (DownloadAudio audio : allAudios) {
            // The first audio in category 0 or 1 settles the state as "state_start"; the rest are
            // not checked.
            int result = DownloadManager.getInstance().getStatusCategory(audio.status);

            // 0 and 1 mean a download is waiting or running
            if (result == 0 || result == 1) {
                toggleState = "state_start";
                return toggleState;
            }
        }
        // This is reached only when no audio is waiting or running, for example when every
        // download is paused or finished.
        toggleState = "state_pause";
        return toggleState;
    }

    public void clearSelection() {
        selectedAudios.clear();
        updateEditBar();
        setSelectedCount(selectedAudios.size());
        adapter.notifyDataSetChanged();
    }

    public void selectAll() {
        // Clearing before addAll keeps items from being added twice. Afterwards the sizes match,
        // so updateEditBar shows the deselect-all text.
        selectedAudios.clear();
        selectedAudios.addAll(allAudios);
        updateEditBar();
        setSelectedCount(selectedAudios.size());
        adapter.notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        // Entering or leaving selection mode always starts from an empty selection, and the host's
        // count drops to 0.
        selectedAudios.clear();
        this.selectionMode = selectionMode;
        updateEditBar();
        setSelectedCount(selectedAudios.size());
        adapter.setEditMode(selectionMode);
    }

    public void deleteSelected() {
        // An empty selection does nothing. Otherwise the ids are copied in selection order and
        // deleted by the task in the background.
        if(selectedAudios.size() == 0) return;
        long[] ids = new long[selectedAudios.size()];
        for (int i = 0; i < selectedAudios.size(); i++) {
            ids[i] = selectedAudios.get(i)._id;
        }

        new DownloadingDeleteTask(this, ids).execute();
    }

    final void updateEditBar() {
        // The deselect-all text appears only when the list is non-empty and the two lists have the
        // same size; only sizes are compared, not contents.
        if (allAudios.size() == 0) {
            disableSelectAll();
        } else if (selectedAudios.size() == allAudios.size()) {
            enableSelectAll();
        } else {
            disableSelectAll();
        }
    }

    private void enableSelectAll() {
    	((DownloadActivity)getActivity()).showDeselectAllText();
    }

    private void disableSelectAll() {
    	((DownloadActivity)getActivity()).showSelectAllText();
    }

    /**
     * The number is forwarded to the host activity, which shows it as the delete count.
     */
    void setSelectedCount(int count) {
    	((DownloadActivity)getActivity()).showDeleteCount(count);
    }

    @Override
    public void onClick(View v) {
        // The ids of every listed download are collected before the view id is checked, and only a
        // tap on the top bar uses them.
        long[] ids = new long[allAudios.size()];
        for (int i = 0; i < allAudios.size(); i++) {
            ids[i] = allAudios.get(i)._id;
        }
        switch (v.getId()) {
            case R.id.downloading_top_lay:
                if (toggleState.equals("state_pause")) {// resume all
                    DownloadManager.resumeDownloads(getActivity(), ids);
                    // The state is flipped right away without re-reading the download statuses;
                    // computeToggleState is not called here.
                    toggleState = "state_start";
                } else {// pause all
                    DownloadManager.pauseDownloads(getActivity(), ids);
                    toggleState = "state_pause";
                }
                updateToggleButton();
                break;

            default:
                break;
        }
    }

    /**
     * refreshAudio fetches a fresh record for the id and puts it back at the same index. An id
     * that is not listed leaves the list unchanged, but the adapter is still notified.
     */
    public void refreshAudio(long id) {

        if (allAudios != null) {
            DownloadAudio audio = DownloadManager.getDownloadAudio(id);
            int entry = -1;
            for (int i = 0; i < allAudios.size(); i++) {
                if (allAudios.get(i)._id == id) {
                    entry = i;
                    break;
                }
            }
            if (entry != -1) {
                // This locks the same object as loadDownloads, so a replacement and a full reload
                // do not interleave.
                synchronized (allAudios) {
                    allAudios.remove(entry);
                    allAudios.add(entry, audio);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            return;
        }
    }

    public void loadDownloads() {
        // Only the list and the bar's visibility are refreshed here; toggleState is recomputed
        // only when onCreateView calls computeToggleState.
        ArrayList<DownloadAudio> result = DownloadManager.getDownloadAudios();

        synchronized (allAudios) {
            allAudios.clear();
            allAudios.addAll(result);
            adapter.notifyDataSetChanged();
        }

        if (allAudios.size() == 0) {
            topLayout.setVisibility(View.INVISIBLE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 1 to size pass, since the header sits at 0 and the last item at position size.
        if (allAudios == null || allAudios.size() == 0 || position < 1 || position > allAudios.size()) return;

        // The header shifts the index by one; for example, position 1 is allAudios index 0.
        DownloadAudio curAudio = allAudios.get(position - 1);

        if (selectionMode) {
            // A second tap on a selected item removes it again, and each tap refreshes the host's
            // bar and count.
            if (selectedAudios.contains(curAudio)) {
                selectedAudios.remove(curAudio);
            } else {
                selectedAudios.add(curAudio);
            }
            updateEditBar();
            setSelectedCount(selectedAudios.size());
            adapter.notifyDataSetChanged();
        } else {
            // Categories 0 and 1 are paused and 2 and 4 are resumed; any other category only
            // refreshes the list. The top bar state is not updated here.
            int statusCategory = DownloadManager.getInstance().getStatusCategory(curAudio.status);
            switch(statusCategory){
                case 0:
                    UmengEvents.onEvent("download_pause");
                    DownloadManager.pauseDownloads(getActivity(), curAudio._id);
                    break;
                case 1:
                    UmengEvents.onEvent("download_pause");
                    DownloadManager.pauseDownloads(getActivity(), curAudio._id);
                    break;
                case 2:
                    UmengEvents.onEvent("download_continue");
                    DownloadManager.resumeDownloads(getActivity(), curAudio._id);
                    break;
                case 4:
                    UmengEvents.onEvent("download_continue");
                    DownloadManager.resumeDownloads(getActivity(), curAudio._id);
                    break;
                default:
                break;
            }

            adapter.notifyDataSetChanged();
        }
    }

     // formats a byte count as megabytes rounded to two decimals
     static String formatSize(long size) {
        String suffix = null;

        // A negative size is returned as a bare number with no "MB" suffix.
        if (size < 0) return size + "";

        // Three decimal digits are produced by repeatedly taking the remainder times ten. For
        // example, 1572864 bytes gives whole part 1 and digits 5, 0 and 0, so "1.500" is rounded
        // to "1.50MB".
        long wholePart = size / (1024 * 1024);
        long firstRemainder = size % (1024 * 1024);
        // Since firstRemainder is below 1048576, multiplying by 10 stays far within the long
        // range.
        long secondRemainder = firstRemainder * 10 % (1024 * 1024);
        long thirdRemainder = secondRemainder * 10 % (1024 * 1024);

        String sizeStr = wholePart + "." + firstRemainder * 10 / (1024 * 1024)
            + String.valueOf(secondRemainder * 10 / (1024 * 1024))
            + String.valueOf(thirdRemainder * 10 / (1024 * 1024));
        BigDecimal bigDecimal = new BigDecimal(sizeStr);
        // HALF_UP uses the third digit to round to two places; for example, "2.345" becomes
        // "2.35".
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        sizeStr = String.format("%s", bigDecimal.toString());
        suffix = "MB";
        return sizeStr + suffix;

    }
     
     @Override
 	public void onDestroy() {
 		super.onDestroy();

 		// This cancels the Picasso image loads tagged with the host activity.
 		com.squareup.picasso.Picasso.with(getActivity()).cancelTag(getActivity());

 		// The references are cleared on destroy, and refreshAudio checks allAudios for null before
 		// using it.
 		allAudios = null;
 		selectedAudios = null;
 		listView = null;
 		adapter = null;
 		indicatorListener = null;
 		topLayout = null;
 		toggleIcon = null;
 		toggleText = null;
 	}

}
