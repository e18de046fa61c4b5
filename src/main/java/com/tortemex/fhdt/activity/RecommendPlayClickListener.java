/*
 * Play button handler for a recommend row. It passes the row's adapter position, which counts date
 * headers, to activity.playItem with the flags false and true.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

class RecommendPlayClickListener implements View.OnClickListener {
    final int position;
    final RecommendAdapter adapter;

    RecommendPlayClickListener(RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.playItem(position, false, true);
    }
}
