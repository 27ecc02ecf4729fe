/*
 * Typed data binding for the item_recycle_fast_test layout. Each inflate overload funnels into
 * inflateInternal and each bind overload into ViewDataBinding.bind, both with
 * R.layout.item_recycle_fast_test. The default binding component fills in when the caller gives
 * none. Callers get only the root view, because no children are declared.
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
public abstract class ItemRecycleFastTestBinding extends androidx.databinding.ViewDataBinding {

  protected ItemRecycleFastTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecycleFastTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), keeping the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleFastTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleFastTestBinding>inflateInternal(inflater, R.layout.item_recycle_fast_test, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecycleFastTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecycleFastTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated view is not attached anywhere.
    return ViewDataBinding.<ItemRecycleFastTestBinding>inflateInternal(inflater, R.layout.item_recycle_fast_test, null, false, component);
  }

  public static ItemRecycleFastTestBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecycleFastTestBinding bind(@NonNull View view, @Nullable Object component) {
    // For the cast to this type to hold, the view must have been inflated from
    // item_recycle_fast_test.
    return (ItemRecycleFastTestBinding)bind(component, view, R.layout.item_recycle_fast_test);
  }
}
