/*
 * Exposes ten views of the fragment_svip_item layout as public final fields: two buttons, a month
 * input with its hint image and hint texts, a title text, a RecyclerView, a MultipleStatusView and
 * the root LinearLayout. A subclass finds the views and passes them through the protected
 * constructor, which stores each one as given. The inflate and bind overloads all end in
 * inflateInternal or ViewDataBinding.bind with R.layout.fragment_svip_item. Those without a
 * component first fetch DataBindingUtil's default component.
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
public abstract class FragmentSvipItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnBottom;

  @NonNull
  public final android.widget.Button btnUpgrade;

  @NonNull
  public final android.widget.EditText etUpgradeMonth;

  @NonNull
  public final android.widget.ImageView ivUpgradeMonthHint;

  /**
   * The subclass fills this from slot 0 of its mapped array, which is the layout's root view, so
   * it refers to the same view as getRoot().
   */
  @NonNull
  public final android.widget.LinearLayout llRoot;

  @NonNull
  public final com.classic.common.MultipleStatusView multipleStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleSvip;

  @NonNull
  public final android.widget.TextView tvTitleHint;

  @NonNull
  public final android.widget.TextView tvUpgradeMonthHint;

  @NonNull
  public final android.widget.TextView tvUpgradeMonthText;

  /**
   * Parameters run in alphabetical order of field name, not layout order. Three of them are
   * TextViews and two are Buttons, so a subclass that swaps two views of one type still compiles
   * but binds the wrong widgets.
   */
  protected FragmentSvipItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnBottom,
      android.widget.Button btnUpgrade,
      android.widget.EditText etUpgradeMonth,
      android.widget.ImageView ivUpgradeMonthHint,
      android.widget.LinearLayout llRoot,
      com.classic.common.MultipleStatusView multipleStatusView,
      androidx.recyclerview.widget.RecyclerView recycleSvip,
      android.widget.TextView tvTitleHint,
      android.widget.TextView tvUpgradeMonthHint,
      android.widget.TextView tvUpgradeMonthText) {
    // The base class must be initialised before the view fields are assigned; _localFieldCount
    // tells it how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
    this.btnUpgrade = btnUpgrade;
    this.etUpgradeMonth = etUpgradeMonth;
    this.ivUpgradeMonthHint = ivUpgradeMonthHint;
    this.llRoot = llRoot;
    this.multipleStatusView = multipleStatusView;
    this.recycleSvip = recycleSvip;
    this.tvTitleHint = tvTitleHint;
    this.tvUpgradeMonthHint = tvUpgradeMonthHint;
    this.tvUpgradeMonthText = tvUpgradeMonthText;
  }

  @NonNull
  public static FragmentSvipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the inflating.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSvipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentSvipItemBinding>inflateInternal(inflater, R.layout.fragment_svip_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSvipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSvipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give a detached tree without parent layout parameters.
    return ViewDataBinding.<FragmentSvipItemBinding>inflateInternal(inflater, R.layout.fragment_svip_item, null, false, component);
  }

  public static FragmentSvipItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSvipItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_svip_item; a view of another layout resolves to
    // another binding type.
    return (FragmentSvipItemBinding)bind(component, view, R.layout.fragment_svip_item);
  }
}
