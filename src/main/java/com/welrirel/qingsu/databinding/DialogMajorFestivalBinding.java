/*
 * Exposes the join button, the close icon and the festival image of the dialog_major_festival
 * layout as public final fields. It also offers the static ways to obtain a binding. inflate
 * creates the views from the layout resource, while bind wraps a view tree that has already been
 * inflated. In every case a concrete subclass supplies the located views through the protected
 * constructor. Overloads that take no component fall back to DataBindingUtil's default component.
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
public abstract class DialogMajorFestivalBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnJoin;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivFestival;

  /**
   * Parameters come in alphabetical field order, not in view-tree order; callers must pass the
   * join button first, then the two image views.
   */
  protected DialogMajorFestivalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnJoin,
      android.widget.ImageView ivClose,
      android.widget.ImageView ivFestival) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoin = btnJoin;
    this.ivClose = ivClose;
    this.ivFestival = ivFestival;
  }

  @NonNull
  public static DialogMajorFestivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMajorFestivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated root to the given parent; false only uses the
    // parent for layout parameters.
    return ViewDataBinding.<DialogMajorFestivalBinding>inflateInternal(inflater, R.layout.dialog_major_festival, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMajorFestivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMajorFestivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back unattached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<DialogMajorFestivalBinding>inflateInternal(inflater, R.layout.dialog_major_festival, null, false, component);
  }

  public static DialogMajorFestivalBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMajorFestivalBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind produces the binding for this layout id from the supplied view; the
    // cast returns it as this type.
    return (DialogMajorFestivalBinding)bind(component, view, R.layout.dialog_major_festival);
  }
}
