/*
 * Wraps the view_empty layout, exposing its single message TextView as a final field. The static
 * inflate and bind overloads supply the default binding component when none is given and route to
 * the data binding library. The library constructs the concrete subclass, which passes the
 * TextView to the protected constructor.
 */
package com.welrirel.qingsu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrirel.qingsu.R;

public abstract class ViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewMsg;

  protected ViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewMsg = textViewMsg;
  }

  /**
   * attachToRoot true adds the inflated root to root at once; false only borrows root's layout
   * parameters.
   */
  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, null, false, component);
  }

  public static ViewEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view was inflated from view_empty.
   */
  @Deprecated
  public static ViewEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEmptyBinding)bind(component, view, R.layout.view_empty);
  }
}
