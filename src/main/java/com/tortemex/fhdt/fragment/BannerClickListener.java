/*
 * Handles a tap on a home-page banner by reading the BannerData stored as the tapped view's tag,
 * reporting an analytics event, and branching on the banner's numeric redirect type. Types 1 and 3
 * build a one-item PlayList and hand it to the fragment's cardCallback to play. Types 2, 4 and 5
 * open detail or list screens through Navigator, and type 6 opens a web view. Every branch except
 * 6 fills a RecordV with tracking fields before it acts.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.BannerData;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.PlayerCommands;

import java.util.ArrayList;

class BannerClickListener implements View.OnClickListener {
    final MainFragment fragment;

    BannerClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UmengEvents.onEvent("H_page_banner");
        // The view must carry a BannerData tag from whoever bound the banner, or this cast throws
        // a ClassCastException.
        BannerData entity = (BannerData) v.getTag();
        // parseInt throws NumberFormatException on a null or non-numeric redirect type. A number
        // outside 1 to 6 matches no case, so the tap does nothing beyond the analytics event
        // already sent.
        int redirectType = Integer.parseInt(entity.getRedirectType());
        String redirectId = entity.getRedirectId();
        String activityUrl = entity.getActivityUrl();
        String bannerTitle = entity.getBannerTitle();
        String categoryType = entity.getCategoryType();

        RecordV rv = new RecordV();
        rv.setType("other");
        switch (redirectType) {
            case 1:
                DemandAudio demandAudio = entity.getResourceInfo();
                ArrayList<Audio> audios = new ArrayList<>();
                audios.add(demandAudio);
                // A single-item list that starts at index 0; the live branch below builds the same
                // shape with 2 as the first argument.
                PlayList mPlayList = new PlayList(1, audios, 0);

                rv.setPtype("ra");
                rv.setVid1("other");
                rv.setVid2("hpage");
                rv.setVid3(String.valueOf(demandAudio.getProgramId()));
                this.fragment.cardCallback.onPlay(mPlayList, true, false, rv);
                // After the callback gets the playlist, the player is also started directly by the
                // audio's id and program id.
                PlayerCommands.startPlayByIds(String.valueOf(demandAudio.getId()), String.valueOf(demandAudio.getProgramId()));
                break;
            case 2:
                rv.setPtype("ra");
                rv.setVid1("other");
                rv.setVid2("hpage");
                rv.setVid3(String.valueOf(redirectId));
                Navigator.startProgramDetailActivity(this.fragment.getActivity(), redirectId, rv);
                break;
            case 3:
                ArrayList<Audio> audios1 = new ArrayList<>();
                // The live item comes from the banner's TV details, converted to a LiveAudio
                // before it is wrapped in a list.
                LiveAudio audio = entity.getTvDetails().convertToTv();
                audios1.add(audio);
                PlayList mPlayList1 = new PlayList(2, audios1, 0);

                rv.setPtype("la");
                rv.setVid1("other");
                rv.setVid2("hpage");
                rv.setVid3(String.valueOf(audio.getId()));
                this.fragment.cardCallback.onPlay(mPlayList1, true, false, rv);
                break;
            case 4:
                rv.setPtype("ra");
                rv.setVid1("other");
                rv.setVid2("hpage");
                Navigator.startSpecialDetailActivity(this.fragment.getActivity(), redirectId, rv);
                break;
            case 5:
                rv.setPtype("ra");
                rv.setVid1("other");
                rv.setVid2("hpage");
                Navigator.startProgramListActivityIfValid(this.fragment.getActivity(), redirectId, bannerTitle, categoryType, rv);
                break;
            case 6:
                // The RecordV prepared above is not passed along in this branch.
                Navigator.startWebViewActivity(this.fragment.getActivity(), bannerTitle, activityUrl, true);
                break;
        }

    }
}
