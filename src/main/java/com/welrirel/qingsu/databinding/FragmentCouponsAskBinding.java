/*
 * Holds the two views of the fragment_coupons_ask layout, a RecyclerView and a MultipleStatusView,
 * as final public fields set by the protected constructor. The static inflate and bind methods all
 * target R.layout.fragment_coupons_ask. The shorter overloads fill in DataBindingUtil's default
 * component, and the deprecated ones accept an explicit component.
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
public abstract class FragmentCouponsAskBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.classic.common.MultipleStatusView statusView;

  /**
   * The subclass maps the views and passes them here in field-name order. Both fields are then
   * fixed for the life of the binding.
   */
  protected FragmentCouponsAskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.classic.common.MultipleStatusView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.statusView = statusView;
  }

  @NonNull
  public static FragmentCouponsAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponsAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponsAskBinding>inflateInternal(inflater, R.layout.fragment_coupons_ask, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and with attachToRoot false, so the caller must add the returned root
   * view to a container.
   */
  @NonNull
  public static FragmentCouponsAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCouponsAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCouponsAskBinding>inflateInternal(inflater, R.layout.fragment_coupons_ask, null, false, component);
  }

  /**
   * Attaches to views already inflated from fragment_coupons_ask rather than inflating new ones.
   */
  public static FragmentCouponsAskBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCouponsAskBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCouponsAskBinding)bind(component, view, R.layout.fragment_coupons_ask);
  }
}
