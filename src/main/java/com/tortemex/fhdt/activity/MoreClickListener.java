/*
 * A click on the more control shows the segment tab container if it is hidden and hides it
 * otherwise, then logs how many tabs it holds.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;

/**
 * 分段标签展开与收起
 * 
 * 
 * 
 */
class MoreClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    MoreClickListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        Log.d(ProgramDetailBookActivity.TAG, "mMore click");
        // INVISIBLE and GONE both count as hidden here, so either one switches to VISIBLE.
        activity.tabsRoot.setVisibility(activity.tabsRoot.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE);

        Log.d(ProgramDetailBookActivity.TAG, "mTabsRoot.getChildCount() = "
                + activity.tabsRoot.getChildCount());
    }
}
