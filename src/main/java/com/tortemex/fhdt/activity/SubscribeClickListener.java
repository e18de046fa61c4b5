/*
 * Toggles the subscription for a book-style row. The clicked view's id is the row position set by
 * TopProgramAdapter, and it selects the program. The label text and color then flip to match the
 * new state. Every click also reports a subscribe event labelled with the hot-ranking source.
 */
package com.tortemex.fhdt.activity;

import android.view.View;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;

class SubscribeClickListener implements View.OnClickListener {

    final TopProgramAdapter adapter;

    SubscribeClickListener(TopProgramAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UmengEvents.reportSubscribeAlbum("热播排行");
        // The current state is reread from SubscribeManager on each click rather than taken from
        // the label, so the action follows the stored state.
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(), ((Program) adapter.programs.get(v.getId())).getId())) {
            SubscribeManager.unsubscribe(((Program) adapter.programs.get(v.getId())).getId());
            ((TextView) v).setText(adapter.context.getResources().getString(R.string.subscribe));
            ((TextView) v).setTextColor(adapter.context.getResources().getColor(R.color.main_more_text_color));
        } else {
            SubscribeManager.subscribe((Program) adapter.programs.get(v.getId()));
            ((TextView) v).setText(adapter.context.getResources().getString(R.string.cancel));
            ((TextView) v).setTextColor(adapter.context.getResources().getColor(R.color.bottom_text_color));
        }

    }
}
