/*
 * Serves a fixed list of prebuilt banner pages to a ViewPager. Each page is added to the container
 * when it is instantiated and removed when it is destroyed. The page view itself serves as the
 * page's key object.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * banner
 * 
 * 
 * 
 */
public class PagerViewsAdapter extends PagerAdapter {

    private List<RelativeLayout> pages;
    final ProgramDetailBookActivity activity;

    public PagerViewsAdapter(ProgramDetailBookActivity bookActivity, List pages_) {
        activity = bookActivity;
        pages = pages_;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Comparing by identity works because instantiateItem returns the same view it added.
        return arg0 == arg1;
    }

}
