/*
 * A Scroller that runs every page scroll for a single fixed duration, 400 ms unless setDuration
 * changes it.
 */
package com.tortemex.fhdt.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class BannerScroller extends Scroller {

	private int duration = 400;
	final Banner banner;
	
	public BannerScroller(Banner banner, Context context, Interpolator interpolator) {
		super(context, interpolator);
		this.banner = banner;
	}  
	
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {  
        // Ignore received duration, use fixed one instead  
        super.startScroll(startX, startY, dx, dy, this.duration);  
    }  
  
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {  
        // Ignore received duration, use fixed one instead  
        super.startScroll(startX, startY, dx, dy, duration);  
    }  
  
    /**
     * Affects only scrolls started after the call; Banner sets it to 300 ms.
     */
    public void setDuration(int duration) {  
        this.duration = duration;  
    }  
}
