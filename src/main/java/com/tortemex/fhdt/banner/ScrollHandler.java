/*
 * Moves the banner one page forward with animation each time message 1 arrives, and does nothing
 * once the owner is gone.
 */
package com.tortemex.fhdt.banner;

import android.os.Message;

import com.tortemex.fhdt.toolbox.WeakHandler;

class ScrollHandler extends WeakHandler<Banner>{

	public ScrollHandler(Banner t) {
		super(t);
	}

	@Override
	public void handleMessage(Message pMsg) {
		final Banner banner = getOwner();
		if(banner == null) return;
		
		switch (pMsg.what) {
			case 1:
				// Pre-increments the shared static currentPage; if it lands on the trailing extra
				// page, PageChangeListener wraps it back to 1.
				banner.viewPager.setCurrentItem(++Banner.currentPage, true);
				break;
			default:
				break;
		}
	}
}
