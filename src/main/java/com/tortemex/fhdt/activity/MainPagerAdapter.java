/*
 * Supplies the main screen's three fixed pages from fragments the activity already holds: position
 * 0 is mine, 1 is main and 2 is category.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tortemex.fhdt.card.BaseFragmentPagerAdapter;
import com.tortemex.mitaofm.android.R;

class MainPagerAdapter extends BaseFragmentPagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public String getTag(int position) {
        // Positions outside 0 to 2 get an empty tag and a null fragment, but getCount limits the
        // pager to those three.
        return position == 0 ? "mine" : position == 1 ? "main" : position == 2 ? "category" : "";
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? activity.mineFragment : position == 1 ? activity.mainFragment : position == 2 ? activity.categoryFragment : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? activity.getString(R.string.title_mine) : position == 1 ? activity.getString(R.string.title_main) : activity.getString(R.string.title_category);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page has changed on notifyDataSetChanged, so
        // the pages are fetched again through getItem.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
