/*
 * Concrete binding for the dice detail layout. A static table tells mapBindings which descendants
 * of the root to collect into an 11-slot array, and the private constructor passes those slots to
 * the parent's view fields. The layout binds no variables, so its only state is mDirtyFlags.
 * invalidateAll sets mDirtyFlags, executeBindings clears it and hasPendingBindings reads it, each
 * under the instance lock.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivityAstrologicalDiceDetailBindingImpl extends ActivityAstrologicalDiceDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped for this layout.
        sIncludes = null;
        // Each put pairs a view id with the slot in the bindings array where mapBindings stores
        // that view. Slot 0 is kept for the root LinearLayout, so the indexes run from 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297709, 1);
        sViewsWithIds.put(2131297836, 2);
        sViewsWithIds.put(2131296802, 3);
        sViewsWithIds.put(2131297924, 4);
        sViewsWithIds.put(2131296750, 5);
        sViewsWithIds.put(2131297788, 6);
        sViewsWithIds.put(2131296849, 7);
        sViewsWithIds.put(2131298041, 8);
        sViewsWithIds.put(R.id.voice_recyclerView, 9);
        sViewsWithIds.put(R.id.no_voice_message, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts as -1L, with every bit set, so the binding counts as pending from the moment it
     * exists. invalidateAll in the constructor then sets it to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public ActivityAstrologicalDiceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 is the root slot plus the ten mapped views. It must be larger than
        // the biggest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAstrologicalDiceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's parameter order. For example, slot 5
        // feeds ivCenterIcon and slot 3 feeds ivLeftIcon. Renumbering sViewsWithIds means changing
        // these reads as well.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (com.welrirel.qingsu.customview.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears any tag on the root LinearLayout, then records this binding on the root view so
        // it can be found from that view later.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables or observed fields to
                // track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1L.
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
        // No observable fields are registered (the local field count passed up is 0), so there is
        // never a change to handle here.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock as invalidateAll. An invalidation that
        // arrives after the reset therefore leaves the flags nonzero again and schedules another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
