/*
 * Finds the 27 id'd views under a ScrollView root with a single mapBindings pass into a 28-slot
 * array. It casts each slot to its widget type and passes them to FragmentPersonBinding in that
 * class's alphabetical parameter order. It then tags the root and marks itself dirty. mDirtyFlags
 * is the only mutable state; invalidateAll, hasPendingBindings and executeBindings all access it
 * under the instance lock. executeBindings writes to no view, so a rebind only clears the flag.
 */
package com.welrirel.qingsu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public class FragmentPersonBindingImpl extends FragmentPersonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids get slots 1 to 27 in layout order; slot 0 is the root ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_no_login, 1);
        sViewsWithIds.put(R.id.btn_login_person, 2);
        sViewsWithIds.put(R.id.ll_no_info, 3);
        sViewsWithIds.put(R.id.btn_fill_info, 4);
        sViewsWithIds.put(R.id.rl_user_info, 5);
        sViewsWithIds.put(R.id.iv_avatar, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_constellation, 8);
        sViewsWithIds.put(R.id.iv_edit_info, 9);
        sViewsWithIds.put(R.id.tv_fortune, 10);
        sViewsWithIds.put(R.id.iv_q_friend, 11);
        sViewsWithIds.put(R.id.progress_love, 12);
        sViewsWithIds.put(R.id.progress_money, 13);
        sViewsWithIds.put(R.id.progress_health, 14);
        sViewsWithIds.put(R.id.ll_star_coin, 15);
        sViewsWithIds.put(R.id.tv_balance, 16);
        sViewsWithIds.put(R.id.my_star_coin, 17);
        sViewsWithIds.put(R.id.my_advisory_order, 18);
        sViewsWithIds.put(R.id.tv_testIndent, 19);
        sViewsWithIds.put(R.id.tv_check_all_FollowExpert, 20);
        sViewsWithIds.put(R.id.followListStatusView, 21);
        sViewsWithIds.put(R.id.followListRecyclerView, 22);
        sViewsWithIds.put(R.id.tv_applyTarotist, 23);
        sViewsWithIds.put(R.id.tv_ContactUs, 24);
        sViewsWithIds.put(R.id.terms_of_service, 25);
        sViewsWithIds.put(R.id.privacy_agreement, 26);
        sViewsWithIds.put(R.id.tv_setting, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Starts with all bits set so the binding reports pending work before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentPersonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 = the root slot plus 27 id slots. A new id entry needs this count raised, or its slot
        // index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentPersonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match both the view's real type and the parameter position. For example,
        // the three ProgressBars arrive as slots 14, 12, 13 for health, love and money, while
        // their ids were listed as love 12, money 13, health 14.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (com.classic.common.MultipleStatusView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's own tag so setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and this replaces any earlier value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores neither argument and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset in one locked step so a concurrent invalidateAll is either handled
            // now or left set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
