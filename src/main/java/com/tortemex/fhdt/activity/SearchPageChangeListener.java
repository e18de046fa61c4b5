/*
 * On every scroll callback from the pager, sets the tab indicator and the mini player layout back
 * to a vertical translation of 0, so no offset remains while swiping. The other page callbacks do
 * nothing.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 *
 * 页面滚动
 */
class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchActivity activity;

    SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Each view is checked for null, so a missing indicator or mini player layout is skipped.
        if (activity.indicator != null) {
            ViewHelper.setTranslationY(activity.indicator, 0.0F);
        }
        View headerView = activity.getMiniPlayLayout();
        if (headerView != null) {
            ViewHelper.setTranslationY(headerView, 0.0F);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
