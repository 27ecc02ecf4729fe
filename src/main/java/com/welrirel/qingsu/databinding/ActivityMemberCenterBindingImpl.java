/*
 * Binds the member center screen's root LinearLayout and nineteen id-bearing child views to typed
 * fields held by its superclass. It has no bound variables and observes no fields. The constructor
 * runs mapBindings over the view tree using the static id-to-slot table, casts each slot into the
 * superclass constructor, tags the root and marks everything dirty. The dirty flag word is the
 * only mutable state: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, each under the instance lock.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivityMemberCenterBindingImpl extends ActivityMemberCenterBinding  {

    /**
     * The layout has no included layouts, so this table stays null and mapBindings resolves every
     * view from sViewsWithIds alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take 1 through 19; for example, R.id.btn_bottom lands in slot 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.multiple_status_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_user_bg, 4);
        sViewsWithIds.put(R.id.iv_user_bg, 5);
        sViewsWithIds.put(R.id.tv_username, 6);
        sViewsWithIds.put(R.id.tv_user_vip_hint, 7);
        sViewsWithIds.put(R.id.ll_vip_tab, 8);
        sViewsWithIds.put(R.id.vip_line, 9);
        sViewsWithIds.put(R.id.ll_svip_tab, 10);
        sViewsWithIds.put(R.id.svip_line, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
        sViewsWithIds.put(R.id.rl_zerobuy, 13);
        sViewsWithIds.put(R.id.tv_priority_title, 14);
        sViewsWithIds.put(R.id.iv_priority_title_line, 15);
        sViewsWithIds.put(R.id.ll_vip_privilege, 16);
        sViewsWithIds.put(R.id.iv_long_pic, 17);
        sViewsWithIds.put(R.id.rl_svip_privilege, 18);
        sViewsWithIds.put(R.id.btn_bottom, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMemberCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 20 is one root slot plus the 19 table entries, so a new id added to
        // the table needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityMemberCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches onFieldChange returning false. The casts
        // follow the superclass parameter order rather than slot order, so slot 19, the Button,
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (com.classic.common.MultipleStatusView) bindings[1]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag frees it for other use once the binding has been matched to the
        // view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the reads in hasPendingBindings and
        // executeBindings on other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now; the flag is set first so the
        // scheduled pass sees pending work.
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
        boolean variableSet = true;
            // Accepts any variable id and value, stores neither, and reports true.
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the dirty flags in one locked step, so hasPendingBindings returns false
        // from here until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
