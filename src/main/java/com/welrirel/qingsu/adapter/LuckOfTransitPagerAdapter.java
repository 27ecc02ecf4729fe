/*
 * Supplies a pager with fragments from a list, returning the one at each position. The list
 * constructor resumes only the visible fragment. The behavior constructor leaves the list null, so
 * getCount reports zero and the pager shows no pages.
 */
package com.welrirel.qingsu.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LuckOfTransitPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public LuckOfTransitPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    public LuckOfTransitPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager asks for no items at all.
        return fragmentList == null? 0 : fragmentList.size();
    }
}
