/*
 * Gives typed access to the tarotist pact layout: a back ImageView and an apply TextView as public
 * final fields. Static factories inflate R.layout.activity_tarotist_pact or attach to a view that
 * already exists. Each short inflate or bind overload adds DataBindingUtil's default component and
 * calls the overload that takes a component, and that overload reaches the ViewDataBinding
 * helpers. The protected constructor is the one path through which a subclass hands over the two
 * views.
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
public abstract class ActivityTarotistPactBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvApply;

  /**
   * The views arrive already resolved, and the local field count goes straight to ViewDataBinding
   * for change tracking.
   */
  protected ActivityTarotistPactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      android.widget.TextView tvApply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvApply = tvApply;
  }

  @NonNull
  public static ActivityTarotistPactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; the parent and attach flag are passed on unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTarotistPactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixed here must match the one named in the bind overload below, or
    // lookups will not line up.
    return ViewDataBinding.<ActivityTarotistPactBinding>inflateInternal(inflater, R.layout.activity_tarotist_pact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTarotistPactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTarotistPactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives a detached root view with no container layout parameters.
    return ViewDataBinding.<ActivityTarotistPactBinding>inflateInternal(inflater, R.layout.activity_tarotist_pact, null, false, component);
  }

  public static ActivityTarotistPactBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTarotistPactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.activity_tarotist_pact, so that the
    // binding found for it is of this class.
    return (ActivityTarotistPactBinding)bind(component, view, R.layout.activity_tarotist_pact);
  }
}
