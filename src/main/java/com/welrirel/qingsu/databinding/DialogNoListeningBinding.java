/*
 * Wraps the dialog_no_listening layout, which exposes a single close icon. The static inflate
 * overloads create the views from the layout resource, and the bind overloads attach to an already
 * inflated tree. Both routes produce a concrete subclass that passes the located icon into the
 * protected constructor. Overloads lacking a component argument supply DataBindingUtil's default
 * component.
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
public abstract class DialogNoListeningBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * Stores the icon the subclass located; _localFieldCount is forwarded unchanged to
   * ViewDataBinding.
   */
  protected DialogNoListeningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @NonNull
  public static DialogNoListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the parent; with false the parent only supplies
    // layout parameters.
    return ViewDataBinding.<DialogNoListeningBinding>inflateInternal(inflater, R.layout.dialog_no_listening, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNoListeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the returned root is detached and must be placed by the caller.
    return ViewDataBinding.<DialogNoListeningBinding>inflateInternal(inflater, R.layout.dialog_no_listening, null, false, component);
  }

  public static DialogNoListeningBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNoListeningBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind produces the binding for this layout id, and the cast returns it as
    // this type.
    return (DialogNoListeningBinding)bind(component, view, R.layout.dialog_no_listening);
  }
}
