/*
 * A linear layout manager that wraps the RecyclerView layout pass in a catch, so an exception
 * thrown while laying out children is logged and printed instead of propagating.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CatchExceptionLayoutManager extends LinearLayoutManager {

    public CatchExceptionLayoutManager(Context context) {
        super(context);
    }

    public CatchExceptionLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CatchExceptionLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the pass throws, it stops part way and the children keep whatever state it
            // reached; only Exception subclasses are caught, not Errors.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.i("Tarot-Android","----------onLayoutChildren: -----catch exception----------");
            e.printStackTrace();
        }
    }
}
