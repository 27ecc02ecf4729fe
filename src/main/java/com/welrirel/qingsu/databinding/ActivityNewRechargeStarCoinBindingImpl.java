/*
 * Concrete binding for activity_new_recharge_star_coin: it collects the layout's 38 id-bearing
 * views plus the ScrollView root into a 39-slot array, then passes them to the abstract parent in
 * that class's parameter order. The layout declares no variables and observes no fields, so the
 * dirty-flag cycle only records that a rebind was asked for. invalidateAll sets a flag and
 * requests a rebind, hasPendingBindings reports the flag, and executeBindings clears it without
 * touching any view. mDirtyFlags is the only mutable state, and it is read and written under the
 * instance lock.
 */
package com.welrirel.qingsu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

public class ActivityNewRechargeStarCoinBindingImpl extends ActivityNewRechargeStarCoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Slot 0 is reserved for the root,
        // so these ids fill slots 1 to 38. For example, R.id.btn_alipay goes to slot 36, which the
        // private constructor casts and passes as its first view argument, btnAliPay.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.rl_balance, 3);
        sViewsWithIds.put(R.id.tv_lianmaiHint, 4);
        sViewsWithIds.put(R.id.iv_lianmai_icon, 5);
        sViewsWithIds.put(R.id.tv_balance, 6);
        sViewsWithIds.put(R.id.tv_free_time_unit, 7);
        sViewsWithIds.put(R.id.tv_dongjie_activity, 8);
        sViewsWithIds.put(R.id.tv_activityBalance, 9);
        sViewsWithIds.put(R.id.iv_activitybalance_ask, 10);
        sViewsWithIds.put(R.id.tv_canuse_til, 11);
        sViewsWithIds.put(R.id.tv_canuseBalance, 12);
        sViewsWithIds.put(R.id.iv_lianmai_hint, 13);
        sViewsWithIds.put(R.id.tv_dongjie_til, 14);
        sViewsWithIds.put(R.id.tv_freezeBalance, 15);
        sViewsWithIds.put(R.id.iv_freezebalance_ask, 16);
        sViewsWithIds.put(R.id.tv_qiandao_til, 17);
        sViewsWithIds.put(R.id.tv_signinBalance, 18);
        sViewsWithIds.put(R.id.iv_signinbalance_ask, 19);
        sViewsWithIds.put(R.id.rl_recharge, 20);
        sViewsWithIds.put(R.id.ll_input, 21);
        sViewsWithIds.put(R.id.text1, 22);
        sViewsWithIds.put(R.id.et_recharge, 23);
        sViewsWithIds.put(R.id.tuijianjine, 24);
        sViewsWithIds.put(R.id.ll_recharge_select1, 25);
        sViewsWithIds.put(R.id.rl_recharge_topLeft, 26);
        sViewsWithIds.put(R.id.rl_recharge_topCenter, 27);
        sViewsWithIds.put(R.id.rl_recharge_topRight, 28);
        sViewsWithIds.put(R.id.ll_recharge_select2, 29);
        sViewsWithIds.put(R.id.rl_recharge_bottomLeft, 30);
        sViewsWithIds.put(R.id.rl_recharge_bottomCenter, 31);
        sViewsWithIds.put(R.id.rl_recharge_bottomRight, 32);
        sViewsWithIds.put(R.id.tv_zhushi, 33);
        sViewsWithIds.put(R.id.tv_select_type, 34);
        sViewsWithIds.put(R.id.btn_wechat_pay, 35);
        sViewsWithIds.put(R.id.btn_alipay, 36);
        sViewsWithIds.put(R.id.pay_question, 37);
        sViewsWithIds.put(R.id.multipleStatusView, 38);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * mapBindings walks the root's hierarchy and fills an array of 39 entries, the highest slot 38
     * plus one, so every slot named in sViewsWithIds has a place.
     */
    public ActivityNewRechargeStarCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityNewRechargeStarCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: first slot 36
        // (btn_alipay), then slot 35 (btn_wechat_pay), then slot 23 (et_recharge). Each cast must
        // match the view class declared in the layout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.EditText) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[29]
            , (com.classic.common.MultipleStatusView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.ImageView) bindings[22]
            , (com.welrirel.qingsu.customview.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            );
        // Slot 0 holds the root ScrollView, which has no typed field in the parent and is kept
        // only here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag on the root view once the layout has been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0, the single flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since mDirtyFlags starts as all
            // ones and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored; any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no field change can call
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock so a concurrent invalidateAll is not lost.
        // There are no expressions, so nothing is written to any view afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
