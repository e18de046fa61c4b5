/*
 * instantiateItem and destroyItem record attach, add and detach steps in one transaction, which is
 * opened when first needed. finishUpdate commits that transaction at once and clears it, so each
 * pager update batch becomes a single commit. setPrimaryItem moves the visible hint and menu from
 * the previous primary fragment to the new one.
 */
package com.tortemex.fhdt.card;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Works like a FragmentPagerAdapter, but each page's fragment is added under the subclass's own tag
 * (getTag), so the activities can find it again with findFragmentByTag. A fragment already added
 * under its tag is re-attached instead of added again. Only the page shown gets the user-visible
 * hint and the menu.
 */
public abstract class BaseFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Pending transaction. It is null between a commit and the next instantiate or destroy call.
     */
    private FragmentTransaction transaction;
    /**
     * Fragment last passed to setPrimaryItem. It is null until the first call.
     */
    private Fragment primaryItem;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * Each position needs its own tag, because a tag already present reuses that fragment and
     * getItem is skipped.
     */
    public abstract String getTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = getTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            // getItem runs only when no fragment is registered under the tag.
            fragment = getItem(position);
            // The fragment goes into the pager's own container, so that container must have an id.
            transaction.add(container.getId(), fragment, tag);
        }
        // A new or re-attached fragment that is not primary starts hidden until setPrimaryItem
        // picks it.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach, not remove, keeps the fragment in the manager under its tag, so instantiateItem
        // can find it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Runs at once, so fragment views exist before isViewFromObject is asked. It also does
            // not throw after state is saved, though that state may then be lost.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager matches its child views to pages by each fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
