/*
 * Starts playback of the tapped track in the special detail list and marks its row as playing. The
 * row is mapped to the special's resource list, and a playlist of the whole list is built starting
 * at that track. The activity's record gets the track's program id, and the row's playing icon is
 * shown and animated.
 */
package com.tortemex.fhdt.activity;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;

class SpecialDetailItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailItemClickListener(SpecialDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(SpecialDetailActivity.logTag, "setOnItemClickListener position = " + position);
        // Rows 0 and 1 are skipped. With 5 resources only positions 2 to 6 pass, mapping to
        // indexes 0 to 4; position 7 is rejected.
        if (activity.special != null && activity.special.getResourceList() != null && activity.special.getResourceList().size() != 0 && position != 0 && position != 1 && position < activity.special.getResourceList().size() + 2) {
            ArrayList<DemandAudio> list = new ArrayList<DemandAudio>();
            list.addAll(activity.special.getResourceList());
            // the first two list rows are headers
            PlayList pl = new PlayList(1, list, position - 2);
            activity.record.setVid3(String.valueOf(((DemandAudio) activity.special.getResourceList().get(position - 2)).getProgramId()));
            activity.playListIfIdle(pl, true, false, activity.record);
            ImageView playingIcon = (ImageView) view.findViewById(R.id.playing);
            playingIcon.setVisibility(View.VISIBLE);
            // The cast requires the playing icon's background to be an AnimationDrawable.
            AnimationDrawable drawable = (AnimationDrawable) playingIcon.getBackground();
            drawable.start();
        }
    }
}
