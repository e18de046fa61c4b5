/*
 * Reacts to paging on the program list screen. Every scroll frame resets the tab indicator and
 * mini player to zero vertical translation. Each selected page is reported to analytics by its
 * title.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.mitaofm.android.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * 界面滑动动画
 * 
 * 
 * 
 */
class ProgramListPageListener implements ViewPager.OnPageChangeListener {

    final ProgramListActivity activity;

    ProgramListPageListener(ProgramListActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Runs on every scroll frame, so any vertical shift of these two views is cleared while
        // the user pages.
        ViewHelper.setTranslationY(activity.tabIndicator, 0);
        ViewHelper.setTranslationY(activity.getMiniPlayLayout(), 0);
    }

    @Override
    public void onPageSelected(int position) {
        // 统计切换到的分类
        String title = position == 0 ? activity.getString(R.string.title_hot) : position == 1 ? activity
                .getString(R.string.title_recommand) : activity.getString(R.string.title_latest);
        // Any position past 1 reports the latest title.
        UmengEvents.reportCategoryConnect(title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
