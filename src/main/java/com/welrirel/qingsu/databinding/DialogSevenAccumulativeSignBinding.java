/*
 * Exposes the seven views of the dialog_seven_accumulative_sign layout as public final fields: a
 * sign-in button, two image views, three RelativeLayout containers and a duration text. It also
 * provides the static factories for the binding. inflate creates the views from the layout id
 * through ViewDataBinding.inflateInternal, while bind wraps an existing tree. In both cases a
 * concrete subclass fills all seven fields through the protected constructor. Overloads without a
 * component argument use DataBindingUtil's default component.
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
public abstract class DialogSevenAccumulativeSignBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSignin;

  @NonNull
  public final android.widget.ImageView ivBtnSignin;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.RelativeLayout rlDay2;

  @NonNull
  public final android.widget.RelativeLayout rlDay5;

  @NonNull
  public final android.widget.RelativeLayout rlSign;

  @NonNull
  public final android.widget.TextView tvSigninDuration;

  /**
   * Parameters run in alphabetical field order. Three of them share the RelativeLayout type and
   * two share ImageView, so a caller that reorders rlDay2, rlDay5 and rlSign, or the two images,
   * would compile but bind the wrong views.
   */
  protected DialogSevenAccumulativeSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSignin,
      android.widget.ImageView ivBtnSignin,
      android.widget.ImageView ivClose,
      android.widget.RelativeLayout rlDay2,
      android.widget.RelativeLayout rlDay5,
      android.widget.RelativeLayout rlSign,
      android.widget.TextView tvSigninDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignin = btnSignin;
    this.ivBtnSignin = ivBtnSignin;
    this.ivClose = ivClose;
    this.rlDay2 = rlDay2;
    this.rlDay5 = rlDay5;
    this.rlSign = rlSign;
    this.tvSigninDuration = tvSigninDuration;
  }

  @NonNull
  public static DialogSevenAccumulativeSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSevenAccumulativeSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which resource is inflated and which binding class is created for it.
    return ViewDataBinding.<DialogSevenAccumulativeSignBinding>inflateInternal(inflater, R.layout.dialog_seven_accumulative_sign, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSevenAccumulativeSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSevenAccumulativeSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must attach the
    // root.
    return ViewDataBinding.<DialogSevenAccumulativeSignBinding>inflateInternal(inflater, R.layout.dialog_seven_accumulative_sign, null, false, component);
  }

  public static DialogSevenAccumulativeSignBinding bind(@NonNull View view) {
    // Supplies the default component and delegates to the two-argument bind.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSevenAccumulativeSignBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view through ViewDataBinding.bind and this layout id, then
    // narrows it to this type.
    return (DialogSevenAccumulativeSignBinding)bind(component, view, R.layout.dialog_seven_accumulative_sign);
  }
}
