/*
 * Starts playback when a row of the live list is tapped. Row 0 is a header and is ignored. Rows 1
 * to liveAudios.size() map to index position-1 of a copied PlayList of kind 2. The chosen audio's
 * id is written into the fragment's shared recordV before LiveActivity plays the list if idle.
 */
package com.tortemex.fhdt.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.activity.LiveActivity;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.PlayList;

import java.util.ArrayList;

class LiveListItemClickListener implements AdapterView.OnItemClickListener {

	final LiveListFragment fragment;

	LiveListItemClickListener(LiveListFragment owner) {
		fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			return;
		}
		if (fragment.liveAudios != null && fragment.liveAudios.size() != 0
				&& position <= fragment.liveAudios.size()) {
			Log.e(LiveListFragment.TAG, "setOnItemClickListener position = "
					+ position);
			if (fragment.liveAudios != null && fragment.liveAudios.size() > 0) {
				ArrayList<Audio> playAudios = new ArrayList<Audio>();
				playAudios.addAll(fragment.liveAudios);
				PlayList list = new PlayList(2,
						playAudios, position - 1);
				// recordV belongs to the fragment, so each click overwrites vid3 on the same
				// object.
				fragment.recordV.setVid3(String.valueOf(list.getPlayAudio()
						.getId()));
				((LiveActivity) fragment.getActivity()).playListIfIdle(list,
						true, false, fragment.recordV);
			}
		}

	}

}
