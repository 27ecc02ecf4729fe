/*
 * Exposes the 27 views of the fragment_person layout as public final fields: login and fill-info
 * prompts, user info with three progress bars, a star-coin balance, order and follow lists, and
 * several link rows. The static inflate and bind overloads all resolve through ViewDataBinding
 * with R.layout.fragment_person. When no component is given they pass
 * DataBindingUtil.getDefaultComponent(). The subclass passes every view to the constructor once,
 * and the fields never change after that. Callers read the views through these fields rather than
 * looking them up by id.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

@SuppressWarnings("ALL")
public abstract class FragmentPersonBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnFillInfo;

  @NonNull
  public final android.widget.Button btnLoginPerson;

  /**
   * The list shown inside followListStatusView; both come from adjacent slots in the Impl class
   * (22 and 21).
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView followListRecyclerView;

  /**
   * A view from the com.classic.common library, kept here only as a reference; its states are
   * driven by the caller.
   */
  @NonNull
  public final com.classic.common.MultipleStatusView followListStatusView;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivEditInfo;

  @NonNull
  public final android.widget.ImageView ivQFriend;

  @NonNull
  public final android.widget.LinearLayout llNoInfo;

  @NonNull
  public final android.widget.LinearLayout llNoLogin;

  @NonNull
  public final android.widget.LinearLayout llStarCoin;

  @NonNull
  public final android.widget.RelativeLayout myAdvisoryOrder;

  @NonNull
  public final android.widget.RelativeLayout myStarCoin;

  @NonNull
  public final android.widget.RelativeLayout privacyAgreement;

  /**
   * One of three ProgressBars (health, love, money); the names set which bar is which, since all
   * three share one type.
   */
  @NonNull
  public final android.widget.ProgressBar progressHealth;

  @NonNull
  public final android.widget.ProgressBar progressLove;

  @NonNull
  public final android.widget.ProgressBar progressMoney;

  @NonNull
  public final android.widget.RelativeLayout rlUserInfo;

  @NonNull
  public final android.widget.RelativeLayout termsOfService;

  @NonNull
  public final android.widget.TextView tvApplyTarotist;

  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.widget.TextView tvCheckAllFollowExpert;

  @NonNull
  public final android.widget.TextView tvConstellation;

  @NonNull
  public final android.widget.TextView tvContactUs;

  @NonNull
  public final android.widget.TextView tvFortune;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvSetting;

  @NonNull
  public final android.widget.TextView tvTestIndent;

  /**
   * Parameters follow the field names in alphabetical order, from btnFillInfo to tvTestIndent, not
   * the layout order. With 27 views of repeated types, a swapped pair still compiles, so a
   * subclass must keep this order exactly. For example, btnFillInfo is first but comes from layout
   * slot 4.
   */
  protected FragmentPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnFillInfo,
      android.widget.Button btnLoginPerson,
      androidx.recyclerview.widget.RecyclerView followListRecyclerView,
      com.classic.common.MultipleStatusView followListStatusView,
      android.widget.ImageView ivAvatar,
      android.widget.ImageView ivEditInfo,
      android.widget.ImageView ivQFriend,
      android.widget.LinearLayout llNoInfo,
      android.widget.LinearLayout llNoLogin,
      android.widget.LinearLayout llStarCoin,
      android.widget.RelativeLayout myAdvisoryOrder,
      android.widget.RelativeLayout myStarCoin,
      android.widget.RelativeLayout privacyAgreement,
      android.widget.ProgressBar progressHealth,
      android.widget.ProgressBar progressLove,
      android.widget.ProgressBar progressMoney,
      android.widget.RelativeLayout rlUserInfo,
      android.widget.RelativeLayout termsOfService,
      android.widget.TextView tvApplyTarotist,
      android.widget.TextView tvBalance,
      android.widget.TextView tvCheckAllFollowExpert,
      android.widget.TextView tvConstellation,
      android.widget.TextView tvContactUs,
      android.widget.TextView tvFortune,
      android.widget.TextView tvName,
      android.widget.TextView tvSetting,
      android.widget.TextView tvTestIndent) {
    // The local field count from the subclass; the Impl class passes 0, so no observable fields
    // are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFillInfo = btnFillInfo;
    this.btnLoginPerson = btnLoginPerson;
    this.followListRecyclerView = followListRecyclerView;
    this.followListStatusView = followListStatusView;
    this.ivAvatar = ivAvatar;
    this.ivEditInfo = ivEditInfo;
    this.ivQFriend = ivQFriend;
    this.llNoInfo = llNoInfo;
    this.llNoLogin = llNoLogin;
    this.llStarCoin = llStarCoin;
    this.myAdvisoryOrder = myAdvisoryOrder;
    this.myStarCoin = myStarCoin;
    this.privacyAgreement = privacyAgreement;
    this.progressHealth = progressHealth;
    this.progressLove = progressLove;
    this.progressMoney = progressMoney;
    this.rlUserInfo = rlUserInfo;
    this.termsOfService = termsOfService;
    this.tvApplyTarotist = tvApplyTarotist;
    this.tvBalance = tvBalance;
    this.tvCheckAllFollowExpert = tvCheckAllFollowExpert;
    this.tvConstellation = tvConstellation;
    this.tvContactUs = tvContactUs;
    this.tvFortune = tvFortune;
    this.tvName = tvName;
    this.tvSetting = tvSetting;
    this.tvTestIndent = tvTestIndent;
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot true needs a non-null root, and with root given but
    // attachToRoot false the root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_person and returns the binding, passing root and
    // attachToRoot unchanged.
    return ViewDataBinding.<FragmentPersonBinding>inflateInternal(inflater, R.layout.fragment_person, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component; the caller attaches the returned root.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false flag: the root gets no parent layout parameters.
    return ViewDataBinding.<FragmentPersonBinding>inflateInternal(inflater, R.layout.fragment_person, null, false, component);
  }

  public static FragmentPersonBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from fragment_person, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding from the base bind to this layout's type.
    return (FragmentPersonBinding)bind(component, view, R.layout.fragment_person);
  }
}
