/*
 * Binding for activity_ask_coupons. It exposes three tabs named Unuse, Haduse and HadInvalid, each
 * made of a LinearLayout, a TextView and a divider View, plus a ViewPager. The static inflate
 * overloads and bind create the binding for that layout through ViewDataBinding. A subclass passes
 * the views it finds into the constructor, which stores each one in its final field.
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
public abstract class ActivityAskCouponsBinding extends androidx.databinding.ViewDataBinding {
  /**
   * One divider per tab, named after the same three tabs as the LinearLayouts and TextViews below.
   */
  @NonNull
  public final android.view.View dividerHadInvalid;

  @NonNull
  public final android.view.View dividerHaduse;

  @NonNull
  public final android.view.View dividerUnuse;

  @NonNull
  public final android.widget.LinearLayout llHadInvalid;

  @NonNull
  public final android.widget.LinearLayout llHaduse;

  @NonNull
  public final android.widget.LinearLayout llUnuse;

  @NonNull
  public final android.widget.TextView tvHadInvalid;

  @NonNull
  public final android.widget.TextView tvHaduse;

  @NonNull
  public final android.widget.TextView tvUnuse;

  /**
   * Pager shown with the tabs. The screen that uses this binding decides which pages it holds.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The views arrive in the same alphabetical order as the fields and each is stored unchanged. A
   * subclass must pass them in exactly this order, because views of the same type, such as the
   * three dividers, could be swapped without any type error.
   */
  protected ActivityAskCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dividerHadInvalid,
      android.view.View dividerHaduse,
      android.view.View dividerUnuse,
      android.widget.LinearLayout llHadInvalid,
      android.widget.LinearLayout llHaduse,
      android.widget.LinearLayout llUnuse,
      android.widget.TextView tvHadInvalid,
      android.widget.TextView tvHaduse,
      android.widget.TextView tvUnuse,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerHadInvalid = dividerHadInvalid;
    this.dividerHaduse = dividerHaduse;
    this.dividerUnuse = dividerUnuse;
    this.llHadInvalid = llHadInvalid;
    this.llHaduse = llHaduse;
    this.llUnuse = llUnuse;
    this.tvHadInvalid = tvHadInvalid;
    this.tvHaduse = tvHaduse;
    this.tvUnuse = tvUnuse;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityAskCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. root and attachToRoot behave as in
    // LayoutInflater.inflate, so with attachToRoot true the root view is added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload lets the caller pass its own binding component.
    return ViewDataBinding.<ActivityAskCouponsBinding>inflateInternal(inflater, R.layout.activity_ask_coupons, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAskCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAskCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params are applied and the caller must add
    // the root itself.
    return ViewDataBinding.<ActivityAskCouponsBinding>inflateInternal(inflater, R.layout.activity_ask_coupons, null, false, component);
  }

  public static ActivityAskCouponsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_ask_coupons rather than inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAskCouponsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAskCouponsBinding)bind(component, view, R.layout.activity_ask_coupons);
  }
}
