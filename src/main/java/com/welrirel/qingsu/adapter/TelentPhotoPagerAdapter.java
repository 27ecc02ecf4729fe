/*
 * Holds an activity and a list of image strings for a ViewPager. getCount returns zero, so the
 * pager creates no pages and never calls instantiateItem.
 */
package com.welrirel.qingsu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class TelentPhotoPagerAdapter extends PagerAdapter {//图片轮播

    private Activity activity;
    private static final String TAG = "TelentPhotoPagerAdapter";

    private ArrayList<String> imageList;

    public TelentPhotoPagerAdapter(Activity activity, ArrayList<String> imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as stale when notifyDataSetChanged is called, so
        // the pager rebuilds its pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return false;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return null;
    }

}
