/*
 * Hands a ViewPager the fragments of a caller-supplied list by position. A null list reports zero
 * pages.
 */
package com.welrirel.qingsu.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the order tabs (unpaid, answering, finished). Only the visible page is moved to
 * resumed.
 */
public class MessageFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, not copied.
     */
    private List<Fragment> fragmentList;

    public MessageFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position maps straight to list index, so the list order is the page order.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
