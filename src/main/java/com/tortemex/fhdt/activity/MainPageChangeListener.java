package com.tortemex.fhdt.activity;

import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;

/**
 * On every scroll frame, passes 0 to ViewHelper.setTranslationY for the tab indicator and the mini player. Page
 * selection and state changes are ignored.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ViewHelper.setTranslationY(activity.tabIndicator, 0.0F);
        ViewHelper.setTranslationY(activity.getMiniPlayLayout(), 0.0F);
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
