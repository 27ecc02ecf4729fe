/*
 * Connects the advisory order layout's root LinearLayout and nine id-bearing children to the
 * fields of ActivityMyAdvisoryOrderBinding, with no variables and no observed fields. mapBindings
 * fills a ten-slot array from the view tree, and the constructor casts the slots into the
 * superclass's parameter order. It then clears the root tag, registers the binding on the root and
 * requests a first bind. A single dirty flag word, guarded by the instance lock, records whether a
 * bind is due.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivityMyAdvisoryOrderBindingImpl extends ActivityMyAdvisoryOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 1 because mapBindings reserves slot 0 for the root; R.id.tv_highlight
        // takes the last slot, 9.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_order, 2);
        sViewsWithIds.put(R.id.un_paid, 3);
        sViewsWithIds.put(R.id.wait_answer, 4);
        sViewsWithIds.put(R.id.finished_answer, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
        sViewsWithIds.put(R.id.un_login, 7);
        sViewsWithIds.put(R.id.freshman_guide_layout, 8);
        sViewsWithIds.put(R.id.tv_highlight, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits start set and are narrowed to 0x1 by the invalidateAll call at the end of
     * construction.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyAdvisoryOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the root slot plus nine ids, so the table and this number must change
        // together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMyAdvisoryOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (finished_answer) comes first because the superclass's first view parameter is
        // finishedAnswer. A slot holding a different view type than its cast expects would fail at
        // runtime.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (com.welrirel.qingsu.customview.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit used; any nonzero value makes hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a concurrent invalidateAll either
        // lands before this and is consumed here, or lands after it and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
