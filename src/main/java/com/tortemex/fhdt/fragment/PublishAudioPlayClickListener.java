/*
 * Starts playback of one row's resource, handing the fragment the full resources list together
 * with the chosen item.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.tortemex.fhdt.model.CardResource;

class PublishAudioPlayClickListener implements View.OnClickListener {

	final PublishAudioAdapter	adapter;
	final CardResource			resource;

	PublishAudioPlayClickListener(PublishAudioAdapter adapter, CardResource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.playResource(adapter.fragment.resources, resource);
	}

}
