/*
 * Exposes three views of the fragment_unpaid layout as public final fields: a RecyclerView, a
 * MultipleStatusView and a SmartRefreshLayout. The root LinearLayout is not exposed here; the
 * subclass keeps it privately. A subclass supplies the views through the protected constructor,
 * which stores them as given. Every inflate and bind overload ends in inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_unpaid. Those without a component argument first
 * fetch DataBindingUtil's default component.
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
public abstract class FragmentUnpaidBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView messageRecyclerView;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * Parameters follow alphabetical order of field name, so a subclass must map its array slots to
   * this order rather than to their order in the layout.
   */
  protected FragmentUnpaidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView messageRecyclerView,
      com.classic.common.MultipleStatusView multipleStatusView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout) {
    // The base class is set up first; _localFieldCount sets how many observable fields it will
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageRecyclerView = messageRecyclerView;
    this.multipleStatusView = multipleStatusView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and also becomes the parent when attachToRoot is true.
    return ViewDataBinding.<FragmentUnpaidBinding>inflateInternal(inflater, R.layout.fragment_unpaid, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnpaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the tree is returned detached and without parent layout parameters.
    return ViewDataBinding.<FragmentUnpaidBinding>inflateInternal(inflater, R.layout.fragment_unpaid, null, false, component);
  }

  public static FragmentUnpaidBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnpaidBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_unpaid.
    return (FragmentUnpaidBinding)bind(component, view, R.layout.fragment_unpaid);
  }
}
