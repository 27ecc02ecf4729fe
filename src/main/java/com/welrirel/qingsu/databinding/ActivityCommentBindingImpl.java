/*
 * Concrete binding for the comment layout. A static table tells mapBindings which descendants of
 * the root to collect into a 14-slot array, and the private constructor passes those slots to the
 * parent's thirteen view fields. The layout binds no variables, so the only state is mDirtyFlags.
 * invalidateAll sets mDirtyFlags, executeBindings clears it and hasPendingBindings reads it, each
 * under the instance lock.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class ActivityCommentBindingImpl extends ActivityCommentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped for this layout.
        sIncludes = null;
        // Each put pairs a view id with the slot where mapBindings stores that view. Slot 0 is the
        // root LinearLayout, so the indexes run from 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296720, 1);
        sViewsWithIds.put(2131296714, 2);
        sViewsWithIds.put(R.id.tv_author, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(2131297877, 5);
        sViewsWithIds.put(R.id.layout_voice, 6);
        sViewsWithIds.put(2131296902, 7);
        sViewsWithIds.put(2131298173, 8);
        sViewsWithIds.put(R.id.iv_lock, 9);
        sViewsWithIds.put(2131297361, 10);
        sViewsWithIds.put(R.id.labelsView, 11);
        sViewsWithIds.put(2131296592, 12);
        sViewsWithIds.put(R.id.btn_commit, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts as -1L, with all bits set, so the binding reads as pending until executeBindings
     * first clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 is the root slot plus the thirteen mapped views. It must exceed the
        // largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order, not slot order. For example, slot 13 feeds btnCommit
        // and slot 1 feeds ivBack. Renumbering the table means updating these reads to match.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (com.welrirel.qingsu.customview.RoundImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.donkingliang.labels.LabelsView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.willy.ratingbar.RotationRatingBar) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears any tag on the root LinearLayout, then records this binding on the root view so
        // the binding can be found from that view later.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because no variables or observed fields need separate tracking.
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
        // The local field count passed up is 0, so no observable field exists to report a change.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags under the lock. An invalidateAll that arrives after the reset
        // sets the flag again and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
