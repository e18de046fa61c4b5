/*
 * Shows one channel's program guide. newInstance stores the channel id in the arguments and
 * onCreate reads it back. onCreateView inflates the list and starts an FmApi request, handled by
 * LiveEpgResponseListener under the tag "tag_live_epg_fragment", and onDestroy cancels pending
 * requests with that tag. scrollToPlaying selects the entry marked as playing and returns an
 * offset based on how many rows are visible.
 */
package com.tortemex.fhdt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.LiveEpg;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

// electronic program guide fragment
public class LiveEpgFragment extends Fragment {

    private String tvId;

    ListView epgListView;
    ArrayList<LiveEpg> epgs;

    public static LiveEpgFragment newInstance(String tvid) {
        LiveEpgFragment fragment = new LiveEpgFragment();

        Bundle bundle = new Bundle();
        bundle.putString("tvid", tvid);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments tvId stays null, and loadEpg sends that null to getTvInfo.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tvId = bundle.getString("tvid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_live_audio_epg, null);

        epgListView = (ListView) v.findViewById(R.id.epglist);
        loadEpg();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        FMApplication.getInstance().cancelPendingRequests("tag_live_epg_fragment");
    }

    /**
     * No error listener is passed, and the tag matches the one cancelled in onDestroy.
     */
    final void loadEpg() {
        FmApi.getTvInfo(new LiveEpgResponseListener(this), null, "tag_live_epg_fragment", tvId);
    }

    final int scrollToPlaying() {
        // A last visible position of -1 means the list has no rows laid out, so nothing is
        // selected and 0 is returned.
        if (epgListView.getLastVisiblePosition() == -1) {
            return 0;
        }

        int selected = 0;

        if (epgs != null && epgs.size() > 0) {
            for (LiveEpg epg : epgs) {
                // The first entry whose playing flag is "1" wins; with no such entry the selection
                // stays at row 0.
                if (("1").equals(epg.getPlaying())) {
                    selected = epgs.indexOf(epg);
                    break;
                }
            }
        }

        epgListView.setSelection(selected);

        int firstPosition = epgListView.getFirstVisiblePosition();
        int lastPosition = epgListView.getLastVisiblePosition();

        int count = lastPosition - firstPosition;

        // The visible row span is halved with integer division. For example, selected 10 with rows
        // 5 to 11 visible gives count 6, so 10 - 3 + 0.5 = 7.5 rounds to 8. A selected index below
        // half the span returns 0.
        return selected >= count / 2 ? (int) Math.round(selected - count / 2 + 0.5) : 0;
    }

}
