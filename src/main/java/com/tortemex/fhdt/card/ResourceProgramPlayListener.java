/*
 * On click, plays a resource with the third flag true, passing its program id and its getIsYss
 * value, then reports the card's title to analytics.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.Card;
import com.tortemex.fhdt.model.CardResource;

class ResourceProgramPlayListener implements View.OnClickListener {

    final MainAdapter owner;
    final CardResource resource;
    final Card card;

    ResourceProgramPlayListener(MainAdapter owner, CardResource resource, Card card) {
        this.owner = owner;
        this.resource = resource;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (owner.playbackController != null) {
            // The program id is converted with Integer.valueOf before the call; the analytics
            // report below runs even when there is no controller.
            owner.playResource(resource, false, true, Integer.valueOf(resource.getProgramId()), resource.getIsYss());
        }
        // 友盟自定义事件，更多统计
        UmengEvents.reportHomeMore(card.getCardTitle());
    }

}
