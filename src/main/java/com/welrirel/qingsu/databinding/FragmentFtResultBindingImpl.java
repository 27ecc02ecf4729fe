/*
 * Holds the views of a layout whose root is a LinearLayout and runs the data-binding dirty-flag
 * cycle for it. The public constructor walks the inflated view tree once through mapBindings,
 * which uses sViewsWithIds to put each view with an id into a 21-slot array. The private
 * constructor then casts those slots to their widget types and hands them to the superclass.
 * mDirtyFlags is the only mutable state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the instance lock. executeBindings writes to no view, so a
 * rebind only resets the flag.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class FragmentFtResultBindingImpl extends FragmentFtResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the array that mapBindings fills. Slot 0 is
        // kept for the root, so these ids use slots 1 to 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.iv_top_pai, 4);
        sViewsWithIds.put(R.id.tv_top_pai, 5);
        sViewsWithIds.put(R.id.tv_pai1, 6);
        sViewsWithIds.put(R.id.iv_left_pai, 7);
        sViewsWithIds.put(R.id.tv_left_pai, 8);
        sViewsWithIds.put(R.id.tv_pai2, 9);
        sViewsWithIds.put(R.id.iv_center_pai, 10);
        sViewsWithIds.put(R.id.tv_center_pai, 11);
        sViewsWithIds.put(R.id.tv_pai3, 12);
        sViewsWithIds.put(R.id.iv_right_pai, 13);
        sViewsWithIds.put(R.id.tv_right_pai, 14);
        sViewsWithIds.put(R.id.tv_pai4, 15);
        sViewsWithIds.put(R.id.iv_bottom_pai, 16);
        sViewsWithIds.put(R.id.tv_bottom_pai, 17);
        sViewsWithIds.put(R.id.tv_pai5, 18);
        sViewsWithIds.put(R.id.layout_go_ask_fast_test, 19);
        sViewsWithIds.put(R.id.tv_gross_ft, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all 64 bits set, so the object reports pending bindings even before the
     * constructor's invalidateAll narrows the value to bit 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentFtResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: slot 0 for the root plus slots 1 to 20 from sViewsWithIds. A new
        // id entry needs this count raised too, or its slot index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentFtResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick views by slot, not in slot order. For example, the second argument is
        // slot 16, the view with id iv_bottom_pai. The leading 0 tells the superclass that this
        // binding watches no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root layout itself. Its tag is cleared here so that setRootTag can store
        // the binding on the root afterwards.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used here, so any nonzero value means a rebind is owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from any invalidateAll call, until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both the id and the value, stores nothing, and reports true for every call.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to track, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so an invalidateAll that races with
            // this call either lands before the reset or leaves the flag set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
