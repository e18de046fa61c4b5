/*
 * Supplies the two search result pages to the ViewPager: the activity's program fragment at
 * position 0, titled title_program, and its single fragment at position 1, titled title_audio.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.tortemex.mitaofm.android.R;

/**
 *
 * 自由导航adapter
 */
class SearchPagerAdapter extends FragmentPagerAdapter {
    final SearchActivity activity;

    public SearchPagerAdapter(SearchActivity activity, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats every page
        // as gone and asks for the pages again.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        String mtitle = null;
        if (i == 0) {
            mtitle = activity.getString(R.string.title_program);
        } else {
            mtitle = activity.getString(R.string.title_audio);

        }
        return mtitle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Log.e(SearchActivity.TAG, "getItem, position = " + position);
        // The fragments are instances the activity already holds, so both must exist before the
        // pager asks for them. Any position other than 0 or 1 gives null.
        if (position == 0) {
            fragment = activity.programFragment;
        } else if (position == 1) {
            fragment = activity.singleFragment;
        }

        return fragment;
    }

}
