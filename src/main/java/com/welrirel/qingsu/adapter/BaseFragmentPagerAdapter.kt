/*
 * Serves a fixed list of fragments as pager pages, and only the current page's fragment reaches
 * the resumed state.
 */
package com.welrirel.qingsu.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentPagerAdapter(fm: FragmentManager, var list: ArrayList<Fragment>?) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * getCount reports 0 for a null list, so the pager asks for no pages in that case. Otherwise
     * the position indexes straight into the list.
     */
    override fun getItem(position: Int): Fragment {
        return list!![position]
    }

    override fun getCount(): Int {
        return if (list == null) 0 else list!!.size
    }

}
