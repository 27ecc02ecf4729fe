/*
 * Maps an inflated layout with a title bar, a WebView area and a loading overlay into
 * ActivityEmotionTalkBinding. sViewsWithIds assigns nine ids to slots 1 to 9, and mapBindings
 * returns a 10-slot array with the root LinearLayout at slot 0. The constructor reorders those
 * slots into the base parameters and ends with invalidateAll. The dirty word it sets under the
 * instance lock drives hasPendingBindings, and executeBindings clears it.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivityEmotionTalkBindingImpl extends ActivityEmotionTalkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order the ids are listed here, from title_bg at 1 to tv_loading at 9.
        // The array therefore has 10 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bg, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.centerTx, 3);
        sViewsWithIds.put(R.id.web_content, 4);
        sViewsWithIds.put(R.id.webView, 5);
        sViewsWithIds.put(R.id.loadingLayout, 6);
        sViewsWithIds.put(R.id.root_pai, 7);
        sViewsWithIds.put(R.id.iv_pai, 8);
        sViewsWithIds.put(R.id.tv_loading, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set at start. After the constructor's invalidateAll it holds 0x1L until
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityEmotionTalkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 10 slots: nine ids plus the root. If the layout lacks one of these ids, its
        // slot stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityEmotionTalkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base parameters, not the slot numbers. For example, btn_back at
        // slot 2 comes first, and the WebView at slot 5 comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.webkit.WebView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag binds this object to the root view for later
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every view reference is in place, so the rebind it schedules sees complete
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs outside the synchronized block. Only the flag write needs the lock.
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
            // This layout has no variables, so every variableId is accepted and the value is
            // ignored.
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields exist, so there is never a change that requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together under the lock makes the next
            // hasPendingBindings call return false.
            mDirtyFlags = 0;
        }
    }
}
