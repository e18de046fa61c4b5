/*
 * On click, reports a total-list event to analytics and then opens the hot-play screen with the
 * owner's context.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class TotalListClickListener implements View.OnClickListener {

    final MainAdapter owner;

    TotalListClickListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 友盟自定义事件，点击总排行统计
        UmengEvents.onEvent("H_page_totlist");
        Navigator.startHotPlayActivity(owner.context);
    }

}
