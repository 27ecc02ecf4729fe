/*
 * Binds the fast-test result layout. The static table gives fourteen view ids the slots 1 to 14.
 * mapBindings fills a fifteen-slot array from the root view, with the root LinearLayout at slot 0.
 * The private constructor then casts each slot into the superclass fields. A dirty-flag word, read
 * and written under the instance lock, marks a pending rebind from construction until
 * executeBindings clears it. No variable or observed field feeds any view.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivityFastTestResultBindingImpl extends ActivityFastTestResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers decide where mapBindings stores each view; changing one needs the
        // matching index change in the constructor's casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.multiple_status_view, 2);
        sViewsWithIds.put(R.id.iv_top_pai, 3);
        sViewsWithIds.put(R.id.tv_top_pai, 4);
        sViewsWithIds.put(R.id.iv_left_pai, 5);
        sViewsWithIds.put(R.id.tv_left_pai, 6);
        sViewsWithIds.put(R.id.iv_center_pai, 7);
        sViewsWithIds.put(R.id.tv_center_pai, 8);
        sViewsWithIds.put(R.id.iv_right_pai, 9);
        sViewsWithIds.put(R.id.tv_right_pai, 10);
        sViewsWithIds.put(R.id.iv_bottom_pai, 11);
        sViewsWithIds.put(R.id.tv_bottom_pai, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.layout_go_ask_tarotist, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityFastTestResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the fourteen table entries plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityFastTestResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the second one,
        // ivBottomPai, reads slot 11, which is the slot the table gives R.id.iv_bottom_pai. A
        // wrong index hands a field another view, or throws ClassCastException where the view
        // types differ.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.classic.common.MultipleStatusView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so later
        // lookups for that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, because the rebind it requests may touch the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
