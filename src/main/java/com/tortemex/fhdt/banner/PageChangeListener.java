/*
 * Keeps the banner looping: each selected page is mapped to an inner page and its dot is lit, and
 * once scrolling settles the pager jumps to that page without animation and the timer restarts.
 */
package com.tortemex.fhdt.banner;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;

class PageChangeListener implements OnPageChangeListener{
	final Banner banner;
	
	PageChangeListener(Banner banner){
		this.banner = banner;
	}
	
	@Override
	public void onPageScrollStateChanged(int pState) {
		Log.i("liuming","pState = " + pState);
		if (pState == ViewPager.SCROLL_STATE_IDLE) {
			// needsReset makes the position reset happen just once per page change
			if ((banner.needsReset)) { 
				banner.needsReset = false;
				// Waiting for the idle state lets the animated move onto an edge page finish
				// before the silent jump to its inner twin.
				banner.viewPager.setCurrentItem(Banner.currentPage, false);
				banner.startAutoScroll();
			}
		}
	}

	@Override
	public void onPageScrolled(int pPosition, float pPositionOffset, int pPositionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pPosition) {
		Log.i("liuming","onPageSelected, pPosition = " + pPosition);
		banner.needsReset = true;
		// With 5 views, selecting page 4, the trailing extra page, maps to 1, and selecting page 0
		// maps to 3; inner pages 1 to 3 keep their index.
		if(pPosition >= banner.views.size() - 1) {
			Banner.currentPage = 1;
		} else if(pPosition < 1) {
			Banner.currentPage = banner.views.size() - 2;
		} else {
			Banner.currentPage = pPosition;
		}
		banner.selectPoint(Banner.currentPage);
	}
}
