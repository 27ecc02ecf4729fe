/*
 * Finds the root FrameLayout and nine id-carrying views of activity_splash_new in one mapBindings
 * pass and hands them to the parent's final fields. One flag word under the instance lock records
 * whether a rebind is pending; no variables or observed fields exist, so running the bindings just
 * clears it.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivitySplashNewBindingImpl extends ActivitySplashNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot from 1 to 9, slot 0 being the root, so mapBindings is asked for 10
        // entries; the numbers must agree with the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.iv_screen_viewpager, 2);
        sViewsWithIds.put(R.id.tv_indicator, 3);
        sViewsWithIds.put(R.id.tv_count_timer, 4);
        sViewsWithIds.put(R.id.app_version, 5);
        sViewsWithIds.put(R.id.rl_guide_page, 6);
        sViewsWithIds.put(R.id.guide_viewpager, 7);
        sViewsWithIds.put(R.id.guide_indicator, 8);
        sViewsWithIds.put(R.id.btn_next_page, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Every bit set, so the binding reads as pending from creation onward.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySplashNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots, not argument order, decide which view each field gets: appVersion from slot 5,
        // btnNextPage from 9, tvIndicator from 3 cast to IndicatorView. A slot whose view has
        // another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.welrirel.qingsu.customview.IndicatorView) bindings[3]
            );
        // The root here is a FrameLayout, unlike the LinearLayout roots of the other layouts;
        // changing the root's type in the layout needs this cast changed too.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the plain tag used to find the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings; hasPendingBindings stays true until it runs.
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
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Shares the invalidateAll lock so an invalidation cannot be wiped between the read and
        // the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
