/*
 * Typed binding for the layout_constellation_tab layout, exposing four parallel tab groups, each
 * with a container, a label and a divider. The protected constructor stores twelve view references
 * that a subclass pulls from the inflated tree. Inflating and binding go through the
 * ViewDataBinding helpers with R.layout.layout_constellation_tab, with the default component used
 * when the caller gives none.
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
public abstract class LayoutConstellationTabBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The four divider fields are plain View references, one per tab: month, today, tomorrow and
   * week.
   */
  @NonNull
  public final android.view.View dividerMonth;

  @NonNull
  public final android.view.View dividerToday;

  @NonNull
  public final android.view.View dividerTomorrow;

  @NonNull
  public final android.view.View dividerWeek;

  /**
   * Each RelativeLayout is the container for one tab and pairs with the divider and text view of
   * the same suffix.
   */
  @NonNull
  public final android.widget.RelativeLayout layoutMonth;

  @NonNull
  public final android.widget.RelativeLayout layoutToday;

  @NonNull
  public final android.widget.RelativeLayout layoutTomorrow;

  @NonNull
  public final android.widget.RelativeLayout layoutWeek;

  /**
   * Text views that hold the label for each of the four tabs.
   */
  @NonNull
  public final android.widget.TextView tvMonth;

  @NonNull
  public final android.widget.TextView tvToday;

  @NonNull
  public final android.widget.TextView tvTomorrow;

  @NonNull
  public final android.widget.TextView tvWeek;

  /**
   * Twelve views arrive in declaration order: dividers, then layouts, then text views, each group
   * ordered month, today, tomorrow, week. A subclass that swaps two arguments of the same type
   * would still compile but would wire the wrong views.
   */
  protected LayoutConstellationTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dividerMonth,
      android.view.View dividerToday,
      android.view.View dividerTomorrow,
      android.view.View dividerWeek,
      android.widget.RelativeLayout layoutMonth,
      android.widget.RelativeLayout layoutToday,
      android.widget.RelativeLayout layoutTomorrow,
      android.widget.RelativeLayout layoutWeek,
      android.widget.TextView tvMonth,
      android.widget.TextView tvToday,
      android.widget.TextView tvTomorrow,
      android.widget.TextView tvWeek) {
    // The local field count goes to the base class unchanged, and the fields below are assigned
    // once after that call.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerMonth = dividerMonth;
    this.dividerToday = dividerToday;
    this.dividerTomorrow = dividerTomorrow;
    this.dividerWeek = dividerWeek;
    this.layoutMonth = layoutMonth;
    this.layoutToday = layoutToday;
    this.layoutTomorrow = layoutTomorrow;
    this.layoutWeek = layoutWeek;
    this.tvMonth = tvMonth;
    this.tvToday = tvToday;
    this.tvTomorrow = tvTomorrow;
    this.tvWeek = tvWeek;
  }

  @NonNull
  public static LayoutConstellationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConstellationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_constellation_tab under the given parent, attaching only when attachToRoot
    // is true.
    return ViewDataBinding.<LayoutConstellationTabBinding>inflateInternal(inflater, R.layout.layout_constellation_tab, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutConstellationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConstellationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned view is free-standing.
    return ViewDataBinding.<LayoutConstellationTabBinding>inflateInternal(inflater, R.layout.layout_constellation_tab, null, false, component);
  }

  public static LayoutConstellationTabBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConstellationTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type depends on the view having been built from layout_constellation_tab.
    return (LayoutConstellationTabBinding)bind(component, view, R.layout.layout_constellation_tab);
  }
}
