/*
 * Gives typed access to the notification-permission dialog layout through its cancel and confirm
 * TextViews. Callers either inflate R.layout.dialog_check_notify_permissions or attach to a view
 * that already exists. The inflate and bind overloads without a component supply DataBindingUtil's
 * default and delegate to the ones that take a component, which call ViewDataBinding's
 * inflateInternal or bind. A subclass passes the two resolved views to the protected constructor.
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
public abstract class DialogCheckNotifyPermissionsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnSure;

  /**
   * Each field is assigned once from an argument; _localFieldCount is handed up for
   * ViewDataBinding's change tracking.
   */
  protected DialogCheckNotifyPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCancel,
      android.widget.TextView btnSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
  }

  @NonNull
  public static DialogCheckNotifyPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the component is filled in; the parent and attachToRoot are forwarded unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckNotifyPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogCheckNotifyPermissionsBinding>inflateInternal(inflater, R.layout.dialog_check_notify_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCheckNotifyPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the two-argument overload, which inflates without a parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckNotifyPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root is not attached to any view group.
    return ViewDataBinding.<DialogCheckNotifyPermissionsBinding>inflateInternal(inflater, R.layout.dialog_check_notify_permissions, null, false, component);
  }

  public static DialogCheckNotifyPermissionsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckNotifyPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this dialog layout, so that
    // ViewDataBinding returns this binding type.
    return (DialogCheckNotifyPermissionsBinding)bind(component, view, R.layout.dialog_check_notify_permissions);
  }
}
