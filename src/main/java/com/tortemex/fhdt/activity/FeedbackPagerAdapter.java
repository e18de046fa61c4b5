/*
 * Supplies the two feedback pages to a ViewPager, taking both fragments from fields of
 * FeedbackActivity. Index 0 maps to the suggestion fragment, tag and title, and index 1 to the
 * question ones.
 */
package com.tortemex.fhdt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tortemex.fhdt.card.BaseFragmentPagerAdapter;
import com.tortemex.mitaofm.android.R;

/**
 * 意见反馈ViewPager的适配器
 */
class FeedbackPagerAdapter extends BaseFragmentPagerAdapter {

    final FeedbackActivity activity;

    FeedbackPagerAdapter(FeedbackActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public String getTag(int index) {
        // Any index other than 0 or 1 gets an empty tag, but getCount keeps the pager to those
        // two.
        return index == 0 ? "suggest" : (index == 1 ? "question" : "");
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? activity.suggestFragment : (position == 1 ? activity.questionFragment : null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? activity.getString(R.string.title_suggestion) : activity.getString(R.string.title_question);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on a data-set change and
        // recreate it.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
