/*
 * On click, reports a listen-dynamic event to analytics and then opens that screen.
 */
package com.tortemex.fhdt.card;

import android.app.Activity;
import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class ListenDynamicClickListener implements View.OnClickListener {

    final MainAdapter owner;

    ListenDynamicClickListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 友盟自定义事件，听友动态统计
        UmengEvents.onEvent("H_page_listendynamic");
        // owner.context is cast to Activity, so the adapter needs an activity context, or this
        // click throws ClassCastException.
        Navigator.startListenDynamicActivity((Activity) owner.context);
    }

}
