/*
 * Click handler for a row's play button. It passes the activity's whole resources list together
 * with the tapped resource to playResource.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.CardResource;

class PublishAudioPlayClickListener implements View.OnClickListener {
    final PublishAudioAdapter adapter;
    final CardResource resource;

    PublishAudioPlayClickListener(PublishAudioAdapter adapter, CardResource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.playResource(adapter.activity.resources, resource);
    }
}
