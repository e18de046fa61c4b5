package com.tortemex.fhdt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.b.a_2;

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
        // Runs on every scroll callback and passes 0.0F for the indicator and the page header
        // view, each only when it is non-null.
        if (activity.indicator != null) {
            a_2.a(activity.indicator, 0.0F);
        }
        View headerView = activity.getPageHeaderView();
        if (headerView != null) {
            a_2.a(headerView, 0.0F);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
