/*
 * Keeps the two-page banner's look in step with paging. While swiping from the first page, both
 * page backgrounds fade in with the swipe. When a page is selected, the red dot moves to match it.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.mitaofm.android.R;

/**
 * banner页面滑动监听
 * 
 * 
 * 
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProgramDetailBookActivity activity;

    BannerPageChangeListener(ProgramDetailBookActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onPageScrollStateChanged(int index) {

    }

    @Override
    public void onPageScrolled(int index, float offset, int position) {
        // On a swipe from page 0 the alpha follows the offset, so an offset of 0.5 gives 85 of
        // 255. From any later page both backgrounds stay at 170.
        if (index == 0) {
            activity.secondPage.getBackground().setAlpha((int) (170 * offset));
            activity.firstPage.getBackground().setAlpha((int) (170 * offset));
        } else {
            activity.secondPage.getBackground().setAlpha(170);
            activity.firstPage.getBackground().setAlpha(170);
        }
    }

    @Override
    public void onPageSelected(int page) {
        // Only pages 0 and 1 change the dots; any other index leaves them as they are.
        switch (page) {
        case 0:
            activity.leftArrow.setBackgroundResource(R.drawable.dot_red);
            activity.rightArrow.setBackgroundResource(R.drawable.dot_white);
            break;
        case 1:
            activity.leftArrow.setBackgroundResource(R.drawable.dot_white);
            activity.rightArrow.setBackgroundResource(R.drawable.dot_red);
            break;
        default:
            break;
        }
    }
}
