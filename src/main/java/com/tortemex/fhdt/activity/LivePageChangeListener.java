/*
 * Reports the selected live tab's title to analytics. It also resets the tab indicator and mini
 * player to no vertical offset on every page scroll.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.view.ViewPager;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.mitaofm.android.R;
import com.nineoldandroids.view.ViewHelper;

class LivePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final LiveActivity activity;
	
	LivePageChangeListener(LiveActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Every scroll callback clears the translation, so both views are fully shown while the
        // user pages.
        ViewHelper.setTranslationY(activity.tabIndicator, 0f);
        ViewHelper.setTranslationY(activity.getMiniPlayLayout(), 0f);
    }

    @Override
    public void onPageSelected(int position) {
		// A position beyond 3 reports an empty tab name; the titles mirror
		// LivePagerAdapter.getPageTitle.
		String tab = "";
    	switch (position) {
			case 0:
				tab = activity.getString(R.string.title_recommand);
				break;
			case 1:
				tab = activity.getString(R.string.title_hot);
				break;
			case 2:
				tab = activity.getString(R.string.title_activity_favorite);
				break;
    		case 3:
    			tab = activity.getString(R.string.history);
    			break;
    	}
		UmengEvents.reportBroadcastTab(tab);
    }
}
