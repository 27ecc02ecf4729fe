/*
 * Exposes the eleven id-bearing views of the activity_pay_result layout as final fields and
 * provides static inflate and bind factories for it. Overloads without a component argument supply
 * DataBindingUtil's default component and forward to a twin that names
 * R.layout.activity_pay_result. From that id, ViewDataBinding builds the concrete binding and
 * returns it cast to this type.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

/**
 * Abstract; the concrete subclass in this package resolves the views and passes them to the
 * protected constructor.
 */
public abstract class ActivityPayResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeftImg;

  @NonNull
  public final ImageView ivMiddleImg;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvLeftTxt;

  @NonNull
  public final TextView tvMiddleTxt;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRightTxt;

  /**
   * Parameters come in field declaration order. The concrete constructor supplies them from slots
   * 1, 5, 6, 7, 4, 8, 2, 9, 10, 3 and 11 in turn, so reordering either list means editing both.
   */
  protected ActivityPayResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivLeftImg, ImageView ivMiddleImg, ImageView ivRightImg,
      LinearLayout llCard, LinearLayout llText, TextView tvContactService, TextView tvLeftTxt,
      TextView tvMiddleTxt, TextView tvQuestion, TextView tvRightTxt) {
    // The concrete class passes 0 local fields, so the base tracks no observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLeftImg = ivLeftImg;
    this.ivMiddleImg = ivMiddleImg;
    this.ivRightImg = ivRightImg;
    this.llCard = llCard;
    this.llText = llText;
    this.tvContactService = tvContactService;
    this.tvLeftTxt = tvLeftTxt;
    this.tvMiddleTxt = tvMiddleTxt;
    this.tvQuestion = tvQuestion;
    this.tvRightTxt = tvRightTxt;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return (ActivityPayResultBinding)ViewDataBinding.<ActivityPayResultBinding>inflateInternal(inflater, R.layout.activity_pay_result, root, attachToRoot, component);
  }

  /**
   * Parentless inflation, because the overload below passes a null root and attachToRoot false.
   */
  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityPayResultBinding)ViewDataBinding.<ActivityPayResultBinding>inflateInternal(inflater, R.layout.activity_pay_result, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_pay_result; the layout id passed down selects
   * the binding class.
   */
  public static ActivityPayResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Component goes first and view second in the static base method.
    return (ActivityPayResultBinding)bind(component, view, R.layout.activity_pay_result);
  }
}
