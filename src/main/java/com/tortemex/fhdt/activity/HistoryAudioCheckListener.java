/*
 * Keeps the history activity's shared selectedList in step with one row's check box. Checking adds
 * the row's audio at most once, and unchecking removes it; each change refreshes the delete count
 * shown. bindCheckBox creates a fresh listener on every edit-mode bind, so the audio here always
 * belongs to the row as last bound.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.view.CustomCheckBox;

class HistoryAudioCheckListener implements View.OnClickListener {

	final ListenHistoryAdapter adapter;
	final DemandAudio audio;
	
	HistoryAudioCheckListener(ListenHistoryAdapter adapter, DemandAudio audio) {
		this.adapter = adapter;
		this.audio = audio;
	}
	
	@Override
	public void onClick(View view) {
		// The cast relies on the listener being attached to a CustomCheckBox, as bindCheckBox
		// does.
		CustomCheckBox box = (CustomCheckBox) view;
		if (box.isChecked()) {
			if (!adapter.activity.selectedList.contains(audio)) {
				adapter.activity.selectedList.add(audio);
				adapter.activity.showDeleteCount(adapter.activity.selectedList.size());
			}
			// After a selection, edit mode exits whenever the activity's isAllSelected returns true.
			if (adapter.activity.isAllSelected()) {
				adapter.activity.onEditModeExited();
			}
		} else {
			if (adapter.activity.selectedList.contains(audio)) {
				adapter.activity.selectedList.remove(audio);
				adapter.activity.showDeleteCount(adapter.activity.selectedList.size());
			}
		}
	}
}
