/*
 * Gives typed access to seven views of the activity_setting layout and offers static factories
 * that build the binding, either by inflating that layout or by wrapping a view already inflated
 * from it. Every overload without a component argument fills in DataBindingUtil's default
 * component and forwards to the overload that takes one, which hands the layout id to
 * ViewDataBinding. The view fields are final and set once by the protected constructor, so a
 * subclass must look up every view before calling it.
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
public abstract class ActivitySettingBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout aboutTarot;

  @NonNull
  public final android.widget.LinearLayout llPrivacyAgreement;

  @NonNull
  public final android.widget.LinearLayout llTermsOfService;

  @NonNull
  public final android.widget.TextView logout;

  @NonNull
  public final android.widget.RelativeLayout rlCancelAccount;

  @NonNull
  public final android.widget.RelativeLayout rlTalentListTest;

  @NonNull
  public final android.widget.Switch switchNotify;

  /**
   * Views arrive in the order the fields are declared, not in layout order; passing them in
   * another order would store the wrong view in a field or fail a cast.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout aboutTarot,
      android.widget.LinearLayout llPrivacyAgreement,
      android.widget.LinearLayout llTermsOfService,
      android.widget.TextView logout,
      android.widget.RelativeLayout rlCancelAccount,
      android.widget.RelativeLayout rlTalentListTest,
      android.widget.Switch switchNotify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutTarot = aboutTarot;
    this.llPrivacyAgreement = llPrivacyAgreement;
    this.llTermsOfService = llTermsOfService;
    this.logout = logout;
    this.rlCancelAccount = rlCancelAccount;
    this.rlTalentListTest = rlTalentListTest;
    this.switchNotify = switchNotify;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed id ties every inflate path to activity_setting; LayoutInflater adds the new views
    // to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree is built detached and gets no layout parameters from
    // a parent; the caller attaches the root itself.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_setting layout, since
    // ViewDataBinding.bind builds the binding by that layout id.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
