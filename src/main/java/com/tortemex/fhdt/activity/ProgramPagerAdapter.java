/*
 * Pager adapter over a fixed list of prebuilt page layouts. Each page view is also its own key, so
 * isViewFromObject only has to compare identity.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public class ProgramPagerAdapter extends PagerAdapter {
	private List<RelativeLayout> pages;
	final ProgramDetailActivity activity;

	/**
	 * Stored as is, without a copy; the elements must be RelativeLayouts.
	 */
	public ProgramPagerAdapter(ProgramDetailActivity activity, List pages) {
		super();
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is added at index 0, and the same view object is returned as the key that
		// destroyItem later removes.
		container.addView(pages.get(position), 0);
		return pages.get(position);

	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
