/*
 * Supplies the start screen pages: one page per entry of StartActivity.startImages, each an
 * ImageFragment made for its position. FragmentStatePagerAdapter may drop off-screen pages and
 * call getItem again to rebuild them.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class StartPagerAdapter extends FragmentStatePagerAdapter {
    final StartActivity activity;
	
    public StartPagerAdapter(StartActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return StartActivity.ImageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return StartActivity.startImages.length;
    }

}
