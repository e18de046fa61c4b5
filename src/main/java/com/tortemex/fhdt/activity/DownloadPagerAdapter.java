/*
 * Backs the two-page pager of DownloadActivity, with page 0 for downloaded audio and page 1 for
 * downloading. The fragments are taken from the activity's fields rather than created here.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tortemex.fhdt.card.BaseFragmentPagerAdapter;
import com.tortemex.mitaofm.android.R;

class DownloadPagerAdapter extends BaseFragmentPagerAdapter {

    final DownloadActivity activity;

    DownloadPagerAdapter(DownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public String getTag(int pos) {
        String tag = "";
        if (pos == 0) {
            tag = "downloaded";
        } else if (pos == 1) {
            tag = "downloading";
        }
        return tag;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null while the activity's fragment field is unset or the position is outside 0
        // and 1.
        Fragment fragment = null;
        if (position == 0) {
            fragment = activity.downloadedFragment;
        } else if (position == 1) {
            fragment = activity.downloadingFragment;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the downloading title.
        if (position == 0) {
            return activity.getString(R.string.title_downloaded);
        } else {
            return activity.getString(R.string.title_downloading);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds both pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
