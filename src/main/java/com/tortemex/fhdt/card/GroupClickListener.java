/*
 * Click handler for a subscribe row's status icon. It passes the row item, its image URL (held in
 * the field named source) and its operator audio list to the adapter's onGroupClick.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.ListenDynamicItem;

import java.util.List;

class GroupClickListener implements View.OnClickListener {
    final ListenDynamicAdapter adapter;
    final ListenDynamicItem item;
    final String source;
    final List audios;

    GroupClickListener(ListenDynamicAdapter adapter, ListenDynamicItem item, String source, List<DemandAudio> demandAudios) {
        this.adapter = adapter;
        this.item = item;
        this.source = source;
        this.audios = demandAudios;
    }

    @Override
    public void onClick(View v) {
        adapter.onGroupClick(item, source, audios);
    }
}
