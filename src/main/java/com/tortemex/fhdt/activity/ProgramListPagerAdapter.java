/*
 * Supplies the three fragments and their tab titles for the program list ViewPager, taking the
 * fragments from fields on the activity. Titles run hot, recommend, latest by position, while
 * getItem returns fragmentThree, fragmentOne and fragmentTwo for positions 0 to 2.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.tortemex.mitaofm.android.R;

/**
 * 列表界面的adapter
 * 
 * 
 * 
 */
class ProgramListPagerAdapter extends FragmentPagerAdapter {

    final ProgramListActivity activity;

    public ProgramListPagerAdapter(ProgramListActivity activity_, FragmentManager fm) {
        super(fm);
        activity = activity_;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager rebuilds
        // all of them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = position == 0 ? activity.getString(R.string.title_hot) : position == 1 ? activity
                .getString(R.string.title_recommand) : activity.getString(R.string.title_latest);
        return title;
    }

    @Override
    public Fragment getItem(int pos) {
        Log.e("laozhao", "getItem, position = " + pos);
        // Positions outside 0 to 2 give null; a getCount of 3 keeps the pager from asking for
        // them.
        Fragment fragment = pos == 0 ? activity.fragmentThree : pos == 1 ? activity.fragmentOne
                : pos == 2 ? activity.fragmentTwo : null;
        return fragment;
    }

}
