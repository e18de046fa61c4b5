/*
 * Supplies the four live pages as fragments already held by the activity, with a title string
 * resource for each position. Positions 0 to 3 map to localFragment, countryFragment,
 * provinceFragment and networkFragment, in that order.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortemex.fhdt.fragment.LiveListFragment;
import com.tortemex.mitaofm.android.R;

class LivePagerAdapter extends FragmentPagerAdapter {

	final LiveActivity activity;
	
	public LivePagerAdapter(LiveActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
    
    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; any other position yields null in
        // both.
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
    	
    	String title = null;
    	
    	switch (position) {
		case 0:
			title = activity.getString(R.string.title_recommand);
			break;
		case 1:
			title = activity.getString(R.string.title_hot);
			break;
		case 2:
			title = activity.getString(R.string.title_activity_favorite);
			break;
		case 3:
			title = activity.getString(R.string.history);
			break;
		}
    	
        return title;
    }
    
    @Override
    public Fragment getItem(int position) {
        final int pageNumber = position;
        
        LiveListFragment fragment = null;
        switch (pageNumber) {
        case 0:
        	// Fragments are not created here, so the activity's fields must be set before the
        	// pager asks for a page.
        	fragment = activity.localFragment;
			break;
		case 1:
			fragment = activity.countryFragment;
			break;
		case 2:
			fragment = activity.provinceFragment;
			break;
		case 3:
			fragment = activity.networkFragment;
			break;
		}
        
        return fragment;
    }
}
