/*
 * Exposes the back button image, a MultipleStatusView and a RecyclerView of the activity_my_test
 * layout as final fields, with static inflate and bind factories for that layout. Overloads
 * without a component argument fill in DataBindingUtil's default component and call the deprecated
 * versions. Those versions pass R.layout.activity_my_test to ViewDataBinding's helpers.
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
public abstract class ActivityMyTestBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Sets each of the three view fields once from the matching argument, and passes
   * _localFieldCount to ViewDataBinding unchanged.
   */
  protected ActivityMyTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      com.classic.common.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. attachToRoot decides whether the inflated tree is added
    // to root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyTestBinding>inflateInternal(inflater, R.layout.activity_my_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the same layout id with a null parent and no attaching.
    return ViewDataBinding.<ActivityMyTestBinding>inflateInternal(inflater, R.layout.activity_my_test, null, false, component);
  }

  public static ActivityMyTestBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree of this layout and narrows the result to this type.
    return (ActivityMyTestBinding)bind(component, view, R.layout.activity_my_test);
  }
}
