/*
 * Holds the title, content and confirm text views of the dialog_my_balance layout in public final
 * fields, together with static factories for the binding. inflate routes through
 * ViewDataBinding.inflateInternal with the layout id, and bind wraps a view that already exists.
 * Either path yields a concrete subclass that fills the three fields through the protected
 * constructor. Overloads without a component argument use DataBindingUtil's default component.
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
public abstract class DialogMyBalanceBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvSure;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * All three parameters are TextView, so a caller passing them in the wrong order would compile
   * but leave the fields pointing at the wrong views; the order is tvContent, tvSure, tvTitle.
   */
  protected DialogMyBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvContent,
      android.widget.TextView tvSure,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogMyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the resource to inflate and the binding class to create for it.
    return ViewDataBinding.<DialogMyBalanceBinding>inflateInternal(inflater, R.layout.dialog_my_balance, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMyBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<DialogMyBalanceBinding>inflateInternal(inflater, R.layout.dialog_my_balance, null, false, component);
  }

  public static DialogMyBalanceBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMyBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id from the given view through ViewDataBinding.bind,
    // then narrows it to this type.
    return (DialogMyBalanceBinding)bind(component, view, R.layout.dialog_my_balance);
  }
}
