/*
 * Connects the recharge layout's root LinearLayout and eight id-bearing child views to the fields
 * of ActivityRechargeStarCoinBinding, with no variables and no observed fields. mapBindings fills
 * a nine-slot array, and the constructor casts the slots into the superclass's parameter order. It
 * then clears and sets the root tags and calls invalidateAll. The dirty flag word, read and
 * written under the instance lock, is the only state changed after that.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivityRechargeStarCoinBindingImpl extends ActivityRechargeStarCoinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings reserves slot 0 for the root, so the ids take slots 1 to 8;
        // R.id.pay_question is 8.
        sViewsWithIds.put(R.id.multiple_status_view, 1);
        sViewsWithIds.put(R.id.rl_recharge_left, 2);
        sViewsWithIds.put(R.id.rl_recharge_center, 3);
        sViewsWithIds.put(R.id.rl_recharge_right, 4);
        sViewsWithIds.put(R.id.et_recharge, 5);
        sViewsWithIds.put(R.id.btn_wechat_pay, 6);
        sViewsWithIds.put(R.id.btn_ali_pay, 7);
        sViewsWithIds.put(R.id.pay_question, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at all ones and is narrowed to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityRechargeStarCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 is one root slot plus the eight table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRechargeStarCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (btn_ali_pay) is passed first, then slot 6 (btn_wechat_pay), to match the
        // superclass order; a slot with an unexpected view type fails its cast at runtime.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (com.classic.common.MultipleStatusView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single dirty bit, so hasPendingBindings becomes true.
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
            // Accepts any variable id, stores nothing, and returns true.
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so hasPendingBindings stays false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
