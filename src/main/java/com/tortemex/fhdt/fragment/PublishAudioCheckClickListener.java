/*
 * Keeps the fragment's selectedResources in step with one row's checkbox, then refreshes the
 * fragment's action state and selected count.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.tortemex.fhdt.model.CardResource;
import com.tortemex.fhdt.view.CustomCheckBox;

class PublishAudioCheckClickListener implements View.OnClickListener {
	
	final PublishAudioAdapter	adapter;
	final CardResource			resource;
	
	PublishAudioCheckClickListener(PublishAudioAdapter adapter, CardResource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}
	
	@Override
	public void onClick(View v) {
		CustomCheckBox cb = (CustomCheckBox) v;
		// isChecked is taken as the state to apply. The contains checks keep the list free of
		// duplicates and make removing an absent item harmless, so the size passed to updateCount
		// matches the distinct selection.
		if (cb.isChecked()) {
			if (!adapter.fragment.selectedResources.contains(resource)) {
				adapter.fragment.selectedResources.add(resource);
			}
		} else {
			if (adapter.fragment.selectedResources.contains(resource)) {
				adapter.fragment.selectedResources.remove(resource);
			}
		}
		adapter.fragment.updateActionState();
		adapter.fragment.updateCount(adapter.fragment.selectedResources.size());
	}
	
}
