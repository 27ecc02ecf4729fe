/*
 * Connects the inflated constellation layout to its binding. Two static tables tell mapBindings
 * which array slot each id-bearing view and each of the two included tab layouts fills, and the
 * private constructor casts those slots into the parent's fields. The two included tab bindings
 * are registered as children. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass through to them after handling this binding's own dirty flag. No
 * variables are bound, so a rebind here only clears flags and runs the children's pending work.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class FragmentConstellationBindingImpl extends FragmentConstellationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 17, the same slot count the public constructor gives mapBindings.
        // setIncludes(0, ...) places an include directly in the root view at slot 0, and its
        // binding lands in slot 15. The include inside the view at slot 2 lands in slot 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_constellation_tab"},
            new int[] {15},
            new int[] {R.layout.layout_constellation_tab});
        sIncludes.setIncludes(2, 
            new String[] {"layout_constellation_tab"},
            new int[] {14},
            new int[] {R.layout.layout_constellation_tab});
        // Slots 14 and 15 are taken by the includes, so tv_bottomBtn gets slot 16. Slots 0 and 2
        // are absent from this table and are held in mboundView0 and mboundView2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.m_scroll_view, 1);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_username, 4);
        sViewsWithIds.put(R.id.tv_constellation, 5);
        sViewsWithIds.put(R.id.tv_example_label, 6);
        sViewsWithIds.put(R.id.layout_function, 7);
        sViewsWithIds.put(R.id.layout_askTarot, 8);
        sViewsWithIds.put(R.id.layout_astrolabe_natal, 9);
        sViewsWithIds.put(R.id.layout_astrolabe_fate, 10);
        sViewsWithIds.put(R.id.layout_askDice, 11);
        sViewsWithIds.put(R.id.layout_askFastTest, 12);
        sViewsWithIds.put(R.id.layout_ask_daily_attendance, 13);
        sViewsWithIds.put(R.id.tv_bottomBtn, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    private long mDirtyFlags = -1L;

    public FragmentConstellationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentConstellationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[15], the include directly under the root, becomes layoutSusTab. bindings[14],
        // the include inside the slot-2 LinearLayout, becomes layoutTab, so swapping the two
        // indices would cross the two tab bars.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (LayoutConstellationTabBinding) bindings[15]
            , (LayoutConstellationTabBinding) bindings[14]
            , (com.welrirel.qingsu.customview.AllVersionSuitScrollView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Ties each include's binding to this one as its container. This happens before
        // invalidateAll below, which also invalidates both children.
        setContainedBinding(this.layoutTab);
        setContainedBinding(this.layoutSusTab);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so a full refresh of this screen also refreshes both
        // tab bars.
        layoutTab.invalidateAll();
        layoutSusTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding or either tab binding still owes a pass. Own flags are
            // checked first under the lock, and the children are checked outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTab.hasPendingBindings()) {
            return true;
        }
        if (layoutSusTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes, so they observe the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTab.setLifecycleOwner(lifecycleOwner);
        layoutSusTab.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Own flags are cleared first. Then each child's pending bindings run in turn,
            // layoutTab before layoutSusTab.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTab);
        executeBindingsOn(layoutSusTab);
    }
}
