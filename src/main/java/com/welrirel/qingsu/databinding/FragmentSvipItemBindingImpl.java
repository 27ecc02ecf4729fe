/*
 * Implements the fragment_svip_item binding. A static table assigns each of nine layout ids a
 * slot, and mapBindings fills a ten-slot array from the view tree. The constructor casts the slots
 * into the base class fields, clears the root's tag, registers the binding and marks it dirty.
 * invalidateAll, hasPendingBindings and executeBindings then share mDirtyFlags under a lock on
 * this. Since no values are bound, executeBindings only clears the flags.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class FragmentSvipItemBindingImpl extends FragmentSvipItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the nine ids take slots 1 to 9; each index must
        // match the bindings[...] cast used for that view in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.multiple_status_view, 1);
        sViewsWithIds.put(R.id.tv_title_hint, 2);
        sViewsWithIds.put(R.id.recycle_svip, 3);
        sViewsWithIds.put(R.id.tv_upgrade_month_text, 4);
        sViewsWithIds.put(R.id.et_upgrade_month, 5);
        sViewsWithIds.put(R.id.iv_upgradeMonth_hint, 6);
        sViewsWithIds.put(R.id.tv_upgrade_month_hint, 7);
        sViewsWithIds.put(R.id.btn_upgrade, 8);
        sViewsWithIds.put(R.id.btn_bottom, 9);
    }
    // views
    private long mDirtyFlags = -1L;

    public FragmentSvipItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root slot plus nine id slots; it must exceed the largest index in
        // sViewsWithIds, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSvipItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's alphabetical order. For example, bindings[9]
        // (btn_bottom) comes first and bindings[4] (tv_upgrade_month_text) comes last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.classic.common.MultipleStatusView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // llRoot is bindings[0], the root itself, so this clears the root's tag and no separate
        // root field is kept.
        this.llRoot.setTag(null);
        // Registers this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Comes last so the scheduled executeBindings runs on a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit under the lock, so a concurrent executeBindings cannot
                // clear it halfway through.
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind; it is called outside the lock.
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
        // Any id is accepted and nothing is stored; the method always returns true.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so this never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen together under the lock, so an invalidateAll arriving
            // afterward re-arms the flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
