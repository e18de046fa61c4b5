/*
 * Behaves like ResourceClickListener: on click it plays the resource with both flags false, id 0
 * and an empty last argument, and only when a playback controller exists.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.model.CardResource;

class ResourcePlayListener implements View.OnClickListener {

    final MainAdapter owner;
    final CardResource resource;

    ResourcePlayListener(MainAdapter owner, CardResource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View view) {
        if (owner.playbackController != null) {
            owner.playResource(resource, false, false, 0, "");
        }
    }

}
