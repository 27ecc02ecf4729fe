/*
 * Binding for the activity_about_tarot layout that exposes its check_version row as checkVersion.
 * The static inflate and bind methods create or attach the binding through ViewDataBinding, and
 * ActivityAboutTarotBindingImpl supplies the concrete views.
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
public abstract class ActivityAboutTarotBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout checkVersion;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The Impl passes 0.
   */
  protected ActivityAboutTarotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout checkVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkVersion = checkVersion;
  }

  @NonNull
  public static ActivityAboutTarotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, if any.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutTarotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutTarotBinding>inflateInternal(inflater, R.layout.activity_about_tarot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutTarotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutTarotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityAboutTarotBinding>inflateInternal(inflater, R.layout.activity_about_tarot, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_about_tarot instead of inflating a new one.
   */
  public static ActivityAboutTarotBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutTarotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutTarotBinding)bind(component, view, R.layout.activity_about_tarot);
  }
}
