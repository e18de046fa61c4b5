/*
 * Follows the header pager on the program detail screen. While scrolling, it fades both pages'
 * backgrounds together. When a page is selected, it swaps which of the two indicator dots is red.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.tortemex.mitaofm.android.R;

class ProgramDetailPageListener implements ViewPager.OnPageChangeListener {

    final ProgramDetailActivity activity;

    ProgramDetailPageListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("pager_debug", "onPageScrolled, position = " + position);// page 位置
        Log.d("pager_debug", "onPageScrolled, positionOffset = " + positionOffset);//0-1
        Log.d("pager_debug", "onPageScrolled, positionOffsetPixels = " + positionOffsetPixels);//offset px
        // On page 0 the alpha follows the swipe: offset 0 gives 0, offset 0.5 gives 85, and it
        // approaches 170 as the offset nears 1. From page 1 on, both backgrounds stay at 170 of
        // 255.
        if (position == 0) {
            // Both pages get the same alpha, so their backgrounds fade in step; each page must
            // have a background drawable.
            activity.contentPage.getBackground().setAlpha((int) (170 * positionOffset));
            activity.authorPage.getBackground().setAlpha((int) (170 * positionOffset));
        } else {
            activity.contentPage.getBackground().setAlpha(170);
            activity.authorPage.getBackground().setAlpha(170);
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.leftArrow.setBackgroundResource(R.drawable.dot_red);
                activity.rightArrow.setBackgroundResource(R.drawable.dot_white);
                break;
            case 1:
                activity.leftArrow.setBackgroundResource(R.drawable.dot_white);
                activity.rightArrow.setBackgroundResource(R.drawable.dot_red);
                break;
            // Positions past 1 leave the dots as they were.
            default:
                break;
        }
    }

}
