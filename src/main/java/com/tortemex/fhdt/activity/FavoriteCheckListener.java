/*
 * Keeps the activity's selectedAudios in step with one row's checkbox after a click. Checking adds
 * the audio once, and unchecking removes it. Either change refreshes the delete count shown. The
 * contains test ignores duplicate checks.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.view.CustomCheckBox;

class FavoriteCheckListener implements View.OnClickListener {

    final FavoriteAdapter adapter;
    final DemandAudio audio;

    FavoriteCheckListener(FavoriteAdapter adapter, DemandAudio audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        final CustomCheckBox cb = (CustomCheckBox) v;
        if (cb.isChecked()) {
            if (!adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.add(audio);
                adapter.activity.showDeleteCount(adapter.activity.selectedAudios.size());
            }
            // This runs whenever the box ends up checked, even if the audio was already selected;
            // when the activity reports every item selected, it calls onEditModeExited.
            if (adapter.activity.isAllSelected()) {
                adapter.activity.onEditModeExited();
            }
        } else {
            if (adapter.activity.selectedAudios.contains(audio)) {
                adapter.activity.selectedAudios.remove(audio);
                adapter.activity.showDeleteCount(adapter.activity.selectedAudios.size());
            }
        }
    }
}
