/*
 * Exposes four views of the fragment_vip_item layout as public final fields: a bottom Button, the
 * root LinearLayout, a MultipleStatusView and a RecyclerView. A subclass resolves the views and
 * passes them through the protected constructor, which stores each one as given. The inflate
 * overloads build from R.layout.fragment_vip_item, and the bind overloads wrap an existing view
 * with the same layout id. Overloads without a component fetch DataBindingUtil's default component
 * and delegate to their siblings.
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
public abstract class FragmentVipItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnBottom;

  /**
   * The subclass fills this from slot 0, the layout's root, so it is the same view getRoot()
   * returns.
   */
  @NonNull
  public final android.widget.LinearLayout llRoot;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleVip;

  /**
   * Parameters run in alphabetical order of field name; the subclass casts its array slots to
   * match this order.
   */
  protected FragmentVipItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnBottom,
      android.widget.LinearLayout llRoot,
      com.classic.common.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recycleVip) {
    // The base class must be initialised before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
    this.llRoot = llRoot;
    this.multipleStatusView = multipleStatusView;
    this.recycleVip = recycleVip;
  }

  @NonNull
  public static FragmentVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Standard LayoutInflater rules apply: root gives layout parameters, and it also becomes the
    // parent when attachToRoot is true.
    return ViewDataBinding.<FragmentVipItemBinding>inflateInternal(inflater, R.layout.fragment_vip_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null root and no attachment.
    return ViewDataBinding.<FragmentVipItemBinding>inflateInternal(inflater, R.layout.fragment_vip_item, null, false, component);
  }

  public static FragmentVipItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's tree is a fragment_vip_item tree.
    return (FragmentVipItemBinding)bind(component, view, R.layout.fragment_vip_item);
  }
}
