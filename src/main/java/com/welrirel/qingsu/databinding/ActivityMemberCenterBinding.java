/*
 * Declares the nineteen typed view handles of the activity_member_center layout and the factories
 * that create its binding. The handles include a Button, a ViewPager, a MultipleStatusView,
 * several ImageViews, LinearLayouts, RelativeLayouts and TextViews, and two plain Views. inflate
 * hands R.layout.activity_member_center to ViewDataBinding.inflateInternal, and bind wraps a view
 * already inflated from that layout. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated overloads. The binding's constructor fills every final
 * field once.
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
public abstract class ActivityMemberCenterBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnBottom;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivLongPic;

  @NonNull
  public final android.widget.ImageView ivPriorityTitleLine;

  @NonNull
  public final android.widget.ImageView ivUserBg;

  @NonNull
  public final android.widget.LinearLayout llSvipTab;

  @NonNull
  public final android.widget.LinearLayout llVipPrivilege;

  @NonNull
  public final android.widget.LinearLayout llVipTab;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final android.widget.RelativeLayout rlSvipPrivilege;

  @NonNull
  public final android.widget.RelativeLayout rlUserBg;

  @NonNull
  public final android.widget.RelativeLayout rlZerobuy;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; vipLine below is
   * the same.
   */
  @NonNull
  public final android.view.View svipLine;

  @NonNull
  public final android.widget.TextView tvPriorityTitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvUserVipHint;

  @NonNull
  public final android.widget.TextView tvUsername;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.view.View vipLine;

  /**
   * The nineteen view parameters follow alphabetical field-name order, and a subclass must pass
   * them in exactly that order. Two neighbours of the same type, such as rlUserBg and rlZerobuy,
   * would be silently swapped by a misordered call, since no cast would fail. _localFieldCount
   * sizes the base class's listener array for observed fields.
   */
  protected ActivityMemberCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnBottom,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivLongPic,
      android.widget.ImageView ivPriorityTitleLine,
      android.widget.ImageView ivUserBg,
      android.widget.LinearLayout llSvipTab,
      android.widget.LinearLayout llVipPrivilege,
      android.widget.LinearLayout llVipTab,
      com.classic.common.MultipleStatusView multipleStatusView,
      android.widget.RelativeLayout rlSvipPrivilege,
      android.widget.RelativeLayout rlUserBg,
      android.widget.RelativeLayout rlZerobuy,
      android.view.View svipLine,
      android.widget.TextView tvPriorityTitle,
      android.widget.TextView tvTitle,
      android.widget.TextView tvUserVipHint,
      android.widget.TextView tvUsername,
      androidx.viewpager.widget.ViewPager viewPager,
      android.view.View vipLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
    this.ivBack = ivBack;
    this.ivLongPic = ivLongPic;
    this.ivPriorityTitleLine = ivPriorityTitleLine;
    this.ivUserBg = ivUserBg;
    this.llSvipTab = llSvipTab;
    this.llVipPrivilege = llVipPrivilege;
    this.llVipTab = llVipTab;
    this.multipleStatusView = multipleStatusView;
    this.rlSvipPrivilege = rlSvipPrivilege;
    this.rlUserBg = rlUserBg;
    this.rlZerobuy = rlZerobuy;
    this.svipLine = svipLine;
    this.tvPriorityTitle = tvPriorityTitle;
    this.tvTitle = tvTitle;
    this.tvUserVipHint = tvUserVipHint;
    this.tvUsername = tvUsername;
    this.viewPager = viewPager;
    this.vipLine = vipLine;
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_member_center under root, attaching only when attachToRoot is
    // true, and returns the binding the library creates for that layout.
    return ViewDataBinding.<ActivityMemberCenterBinding>inflateInternal(inflater, R.layout.activity_member_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must place the returned root view, for
    // example with setContentView.
    return ViewDataBinding.<ActivityMemberCenterBinding>inflateInternal(inflater, R.layout.activity_member_center, null, false, component);
  }

  public static ActivityMemberCenterBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding from R.layout.activity_member_center, and the cast
    // narrows it to this type.
    return (ActivityMemberCenterBinding)bind(component, view, R.layout.activity_member_center);
  }
}
