/*
 * Declares the typed handle for the activity_astro_consult_detail layout, with the same three
 * views as the community-detail binding: a loading container, a RecyclerView and a TitleBar. The
 * fields are final and filled by a subclass constructor. The static inflate and bind overloads all
 * reach the base class with R.layout.activity_astro_consult_detail. The ones without a component
 * argument use DataBindingUtil.getDefaultComponent().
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
public abstract class ActivityAstroConsultDetailBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Holds the view with id loadingLayout. Callers show or hide it around loading the list.
   */
  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Typed as the app's custom TitleBar, so subclasses must cast their mapped view to that exact
   * class.
   */
  @NonNull
  public final com.welrirel.qingsu.customview.TitleBar titleBar;

  /**
   * The base constructor receives the binding component, the root and the count of observable
   * local fields. The three view references are stored after it returns.
   */
  protected ActivityAstroConsultDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout loadingLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.welrirel.qingsu.customview.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAstroConsultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot true cannot attach anything. Pass a parent when attaching.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAstroConsultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAstroConsultDetailBinding>inflateInternal(inflater, R.layout.activity_astro_consult_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAstroConsultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to activities: inflate detached, then hand getRoot() to setContentView.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAstroConsultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false for the parent and attach flags, matching the single-argument
    // convenience overload above.
    return ViewDataBinding.<ActivityAstroConsultDetailBinding>inflateInternal(inflater, R.layout.activity_astro_consult_detail, null, false, component);
  }

  public static ActivityAstroConsultDetailBinding bind(@NonNull View view) {
    // Works only on a view inflated from this layout. The component defaults to the one set
    // globally on DataBindingUtil.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAstroConsultDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind's general result to this layout's binding type.
    return (ActivityAstroConsultDetailBinding)bind(component, view, R.layout.activity_astro_consult_detail);
  }
}
