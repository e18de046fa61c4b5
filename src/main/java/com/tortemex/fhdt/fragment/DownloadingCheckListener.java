/*
 * Adds or removes one audio in the fragment's selectedAudios list to match its row's check box
 * after a click. It then has the fragment refresh its edit bar and its selected count.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.view.CustomCheckBox;

class DownloadingCheckListener implements View.OnClickListener {

    final DownloadAudio audio;

    final DownloadingAudioAdapter adapter;

    DownloadingCheckListener(DownloadingAudioAdapter adapter, DownloadAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        CustomCheckBox checkBox = (CustomCheckBox) v;
        if (checkBox.isChecked()) {
            if (!adapter.fragment.selectedAudios.contains(audio)) {
                adapter.fragment.selectedAudios.add(audio);
            }
        } else {
            // The contains guards keep the list free of duplicates and skip a removal when the
            // audio is absent.
            if (adapter.fragment.selectedAudios.contains(audio)) {
                adapter.fragment.selectedAudios.remove(audio);
            }
        }

        adapter.fragment.updateEditBar();
        adapter.fragment.setSelectedCount(adapter.fragment.selectedAudios.size());
    }
}
