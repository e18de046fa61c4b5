/*
 * Supplies the banner's pages from a fixed list of views, using each view object as its own page
 * key.
 */
package com.tortemex.fhdt.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class BannerAdapter extends PagerAdapter {
	
	private ArrayList<View> views;
	final Banner banner;
		
	public BannerAdapter(Banner banner, ArrayList pViews) {
		this.banner = banner;
		views = pViews;
	}

	@Override
	public int getCount() {
		// A null list shows no pages.
		return views != null ? views.size() : 0;
	}
	
	@Override
	public boolean isViewFromObject(View pView, Object pObj){
		return pView == pObj;
	}

	@Override
	public void destroyItem(ViewGroup pContainer, int pPosition, Object pObj) {
		pContainer.removeView(views.get(pPosition));
	}

	@Override
	public Object instantiateItem(ViewGroup pContainer, int pPosition) {
		// Inserts the view at index 0 of the container and returns the same view, which
		// isViewFromObject then matches by identity.
		pContainer.addView(views.get(pPosition),0,new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		return views.get(pPosition);
	}
}
