/*
 * Keeps the batch-download selection in step with a row's checkbox. A tap on an audio that is not
 * yet downloaded adds it to activity.selectedAudios or removes it from that list, then refreshes
 * the selection UI and the shown count.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.view.CustomCheckBox;

class AudioCheckClickListener implements View.OnClickListener {
    final BatchDownloadAudioAdapter adapter;
    final DemandAudio audio;


    AudioCheckClickListener(BatchDownloadAudioAdapter batchDownloadAudioAdapter, DemandAudio demandAudio) {
        this.adapter = batchDownloadAudioAdapter;
        this.audio = demandAudio;
    }

    @Override
    public void onClick(View v) {
        // Taps on downloaded audios change nothing here; the adapter also makes their checkbox
        // unclickable.
        if (!audio.isDownloaded()) {
            CustomCheckBox cb = (CustomCheckBox) v;
            if (cb.isChecked()) {
                // The contains check keeps the list free of duplicates.
                if (!adapter.activity.selectedAudios.contains(audio)) {
                    adapter.activity.selectedAudios.add(audio);
                }
            } else {
                if (adapter.activity.selectedAudios.contains(audio)) {
                    adapter.activity.selectedAudios.remove(audio);
                }
            }

            adapter.activity.updateSelectionUi();
            adapter.activity.showSelectedCount(adapter.activity.selectedAudios.size());
        }
    }

}
