/*
 * Declares the view handles for the fragment_constellation layout: an avatar, username and
 * constellation labels, six RelativeLayout entry rows, a function bar, a custom scroll view, a
 * bottom button and two nested tab bindings of the same LayoutConstellationTabBinding type. The
 * fields are final and are set only through the protected constructor, which a concrete subclass
 * calls after mapping the inflated views. Callers get an instance through the static inflate or
 * bind methods, and each of them resolves to R.layout.fragment_constellation. Each uses the
 * default binding component unless one is passed in.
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
public abstract class FragmentConstellationBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.RelativeLayout layoutAskDailyAttendance;

  @NonNull
  public final android.widget.RelativeLayout layoutAskDice;

  @NonNull
  public final android.widget.RelativeLayout layoutAskFastTest;

  @NonNull
  public final android.widget.RelativeLayout layoutAskTarot;

  @NonNull
  public final android.widget.RelativeLayout layoutAstrolabeFate;

  @NonNull
  public final android.widget.RelativeLayout layoutAstrolabeNatal;

  @NonNull
  public final android.widget.LinearLayout layoutFunction;

  /**
   * layoutSusTab and layoutTab are both instances of the same included tab binding. Which include
   * each one refers to depends on the slot the subclass passes, not on the field name.
   */
  @NonNull
  public final LayoutConstellationTabBinding layoutSusTab;

  @NonNull
  public final LayoutConstellationTabBinding layoutTab;

  @NonNull
  public final com.welrirel.qingsu.customview.AllVersionSuitScrollView mScrollView;

  @NonNull
  public final android.widget.TextView tvBottomBtn;

  @NonNull
  public final android.widget.TextView tvConstellation;

  @NonNull
  public final android.widget.TextView tvExampleLabel;

  @NonNull
  public final android.widget.TextView tvUsername;

  /**
   * _localFieldCount is handed straight to ViewDataBinding, which sizes its per-field observer
   * storage by it. The view arguments that follow are sorted by field name, and the subclass
   * passes 0 for the count.
   */
  protected FragmentConstellationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAvatar,
      android.widget.RelativeLayout layoutAskDailyAttendance,
      android.widget.RelativeLayout layoutAskDice,
      android.widget.RelativeLayout layoutAskFastTest,
      android.widget.RelativeLayout layoutAskTarot,
      android.widget.RelativeLayout layoutAstrolabeFate,
      android.widget.RelativeLayout layoutAstrolabeNatal,
      android.widget.LinearLayout layoutFunction,
      LayoutConstellationTabBinding layoutSusTab,
      LayoutConstellationTabBinding layoutTab,
      com.welrirel.qingsu.customview.AllVersionSuitScrollView mScrollView,
      android.widget.TextView tvBottomBtn,
      android.widget.TextView tvConstellation,
      android.widget.TextView tvExampleLabel,
      android.widget.TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.layoutAskDailyAttendance = layoutAskDailyAttendance;
    this.layoutAskDice = layoutAskDice;
    this.layoutAskFastTest = layoutAskFastTest;
    this.layoutAskTarot = layoutAskTarot;
    this.layoutAstrolabeFate = layoutAstrolabeFate;
    this.layoutAstrolabeNatal = layoutAstrolabeNatal;
    this.layoutFunction = layoutFunction;
    this.layoutSusTab = layoutSusTab;
    this.layoutTab = layoutTab;
    this.mScrollView = mScrollView;
    this.tvBottomBtn = tvBottomBtn;
    this.tvConstellation = tvConstellation;
    this.tvExampleLabel = tvExampleLabel;
    this.tvUsername = tvUsername;
  }

  /**
   * Example: inflate(inflater, container, false) adds the default component and lands in
   * inflateInternal with R.layout.fragment_constellation, container and false. With attachToRoot
   * false, container only supplies layout parameters and the new views are not added to it.
   */
  @NonNull
  public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConstellationBinding>inflateInternal(inflater, R.layout.fragment_constellation, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and with attachToRoot false, so the root view gets no layout
   * parameters until it is added to a container.
   */
  @NonNull
  public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConstellationBinding>inflateInternal(inflater, R.layout.fragment_constellation, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one. The view must come from
   * fragment_constellation, the layout id that the two-argument form passes to the parent's bind.
   */
  public static FragmentConstellationBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConstellationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConstellationBinding)bind(component, view, R.layout.fragment_constellation);
  }
}
