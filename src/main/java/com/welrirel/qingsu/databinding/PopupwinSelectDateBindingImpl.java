/*
 * Concrete binding for popupwin_select_date. mapBindings walks the inflated tree once, using the
 * static id table to place eleven named views in slots 1 to 11 and the root in slot 0. The private
 * constructor then casts those twelve slots into the parent's fields. Because the layout declares
 * no variables, the dirty flag only records that the rebind requested at construction is pending.
 * executeBindings sets nothing on the wheels.
 */
package com.welrirel.qingsu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

public class PopupwinSelectDateBindingImpl extends PopupwinSelectDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index read for that view in the private
        // constructor; R.id.day, for instance, goes to slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_ok, 2);
        sViewsWithIds.put(R.id.tv_gongli, 3);
        sViewsWithIds.put(R.id.ll_date_picker, 4);
        sViewsWithIds.put(R.id.timepicker, 5);
        sViewsWithIds.put(R.id.year, 6);
        sViewsWithIds.put(R.id.month, 7);
        sViewsWithIds.put(R.id.day, 8);
        sViewsWithIds.put(R.id.hour, 9);
        sViewsWithIds.put(R.id.min, 10);
        sViewsWithIds.put(R.id.second, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PopupwinSelectDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the eleven table entries plus the root in slot 0, which covers every index the
        // casts below read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PopupwinSelectDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the parent's alphabetical parameter order, so slots are read out of
        // sequence: 8 (day), 9 (hour), 1, 2, 4, 10 (min), 7 (month), 11 (second), 5, 3, 6 (year).
        super(bindingComponent, root, 0
            , (com.contrarywind.view.WheelView) bindings[8]
            , (com.contrarywind.view.WheelView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.contrarywind.view.WheelView) bindings[10]
            , (com.contrarywind.view.WheelView) bindings[7]
            , (com.contrarywind.view.WheelView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.contrarywind.view.WheelView) bindings[6]
            );
        // The root RelativeLayout is kept privately because it has no id in the table and no
        // public field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Scheduled last so the first rebind runs only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; assigning the value rather than or-ing keeps it a
                // single bit.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock pairs with the ones in invalidateAll and hasPendingBindings, so the flag is
        // read and zeroed as one step.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dummy
        flag mapping end*/
}
