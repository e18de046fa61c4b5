/*
 * On click, opens the card editing screen from the owner's fragment and reports a suggest-banner
 * event. When built with clearNewFlag, it first stores false under "card_new" and refreshes the
 * owner's list before navigating.
 */
package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.SharedPrefs;

class SuggestBannerClickListener implements View.OnClickListener {

    final MainAdapter owner;
    final boolean clearNewFlag;

    SuggestBannerClickListener(MainAdapter owner, boolean clearNewFlag) {
        this.owner = owner;
        this.clearNewFlag = clearNewFlag;
    }

    @Override
    public void onClick(View v) {
        if (clearNewFlag) {
            SharedPrefs spf = SharedPrefs.getInstance();
            spf.saveBoolean("card_new", false);
            owner.notifyDataSetChanged();
        }
        // 友盟自定义事件，管理推荐订阅栏目统计
        UmengEvents.onEvent("H_suggest_banner");
        Navigator.startEditActivity(owner.fragment);
    }

}
