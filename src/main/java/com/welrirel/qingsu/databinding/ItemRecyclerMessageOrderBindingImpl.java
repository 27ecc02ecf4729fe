/*
 * Concrete binding for item_recycler_message_order. A static id-to-slot table drives mapBindings
 * over the inflated tree, and the private constructor casts the four resulting slots into the
 * parent's fields plus a private handle on the root RelativeLayout. With no variables declared,
 * the single dirty flag only tracks whether the initial rebind requested in the constructor has
 * run, and executeBindings just clears it.
 */
package com.welrirel.qingsu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

public class ItemRecyclerMessageOrderBindingImpl extends ItemRecyclerMessageOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 map the named views and slot 0 is the root, which is why 4 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_recyclerView, 1);
        sViewsWithIds.put(R.id.empty_message, 2);
        sViewsWithIds.put(R.id.btn_fill_info, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemRecyclerMessageOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRecyclerMessageOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root has no entry in the table, so it is kept here from slot 0 rather than exposed
        // as a public field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Order matters: the root's tag is cleared before setRootTag attaches this binding, and
        // invalidateAll runs last so the first pass sees fully assigned fields.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the sole flag, so hasPendingBindings returns true until executeBindings
                // clears it.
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
        // Accepts any id and keeps nothing, as there are no variables to set.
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
        // The snapshot and reset happen inside one lock, so a concurrent invalidateAll is either
        // seen here or leaves the flag set for the next pass.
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
