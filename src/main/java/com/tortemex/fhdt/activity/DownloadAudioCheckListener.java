/*
 * Keeps activity.selectedAudios in step with one row's checkbox. A click reads the box's checked
 * state and adds or removes the bound audio. Then the activity's select-all state and selected
 * count are refreshed from the list size.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.view.CustomCheckBox;

class DownloadAudioCheckListener implements View.OnClickListener {

    final DownloadAudioAdapter adapter;
    final DownloadAudio audio;

    DownloadAudioCheckListener(DownloadAudioAdapter adapter0, DownloadAudio audio0) {
        this.adapter = adapter0;
        this.audio = audio0;
    }

    @Override
    public void onClick(View v) {
        CustomCheckBox checkBox = (CustomCheckBox) v;
        if (checkBox.isChecked()) {
            // The contains checks keep the list free of duplicates and make repeated clicks in the
            // same state harmless.
            if (!adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.add(audio);
            }
        } else {
            if (adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.remove(audio);
            }
        }
        adapter.activity.updateSelectAllState();
        adapter.activity.setSelectedCount(adapter.activity.selectedAudios.size());
    }
}
