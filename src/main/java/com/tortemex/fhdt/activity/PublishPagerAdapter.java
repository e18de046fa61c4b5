/*
 * Supplies the publish screen's two tabs, program and audio, from fragments held on the activity,
 * with a fixed tag and a localized title for each position.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tortemex.fhdt.card.BaseFragmentPagerAdapter;
import com.tortemex.mitaofm.android.R;

class PublishPagerAdapter extends BaseFragmentPagerAdapter {
    final PublishActivty activity;

    PublishPagerAdapter(PublishActivty publishActivty, FragmentManager fm) {
        super(fm);
        activity = publishActivty;
    }

    @Override
    public String getTag(int position) {
        // Positions past 1 get an empty tag, and getItem returns null for them; a getCount of 2
        // keeps the pager from asking for them.
        return position == 0 ? "mProgramFragment" : position == 1 ? "mAudioFragment" : "";
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? activity.programFragment : position == 1 ? activity.audioFragment
                : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the audio title.
        return position == 0 ? activity.getString(R.string.title_program) : activity
                .getString(R.string.title_audio);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager fetch every page again after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
