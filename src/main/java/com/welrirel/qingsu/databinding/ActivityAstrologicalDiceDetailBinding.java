/*
 * Holds typed references to the views of the astrological dice detail layout, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * overload that takes one. Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_astrological_dice_detail. A subclass fills the final view fields once through
 * the protected constructor, so the references never change for the life of the binding.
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
public abstract class ActivityAstrologicalDiceDetailBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCenterIcon;

  @NonNull
  public final android.widget.ImageView ivLeftIcon;

  @NonNull
  public final android.widget.ImageView ivRightIcon;

  @NonNull
  public final android.widget.TextView noVoiceMessage;

  @NonNull
  public final com.welrirel.qingsu.customview.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvCenter;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvLeft;

  @NonNull
  public final android.widget.TextView tvRight;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView voiceRecyclerView;

  /**
   * The view arguments arrive in the same order as the fields they fill. A subclass must keep that
   * order. Five of them are TextViews and three are ImageViews, so a swap among same-typed
   * arguments would still compile but put the wrong view in a field. _localFieldCount is passed up
   * unchanged to ViewDataBinding.
   */
  protected ActivityAstrologicalDiceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView ivCenterIcon,
      android.widget.ImageView ivLeftIcon,
      android.widget.ImageView ivRightIcon,
      android.widget.TextView noVoiceMessage,
      com.welrirel.qingsu.customview.TitleBar titleBar,
      android.widget.TextView tvCenter,
      android.widget.TextView tvDesc,
      android.widget.TextView tvLeft,
      android.widget.TextView tvRight,
      androidx.recyclerview.widget.RecyclerView voiceRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCenterIcon = ivCenterIcon;
    this.ivLeftIcon = ivLeftIcon;
    this.ivRightIcon = ivRightIcon;
    this.noVoiceMessage = noVoiceMessage;
    this.titleBar = titleBar;
    this.tvCenter = tvCenter;
    this.tvDesc = tvDesc;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.voiceRecyclerView = voiceRecyclerView;
  }

  @NonNull
  public static ActivityAstrologicalDiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one. With a non-null root and
    // attachToRoot true, the inflated view is added to root as well as returned inside the
    // binding.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAstrologicalDiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this factory can only produce a binding for the dice detail
    // layout.
    return ViewDataBinding.<ActivityAstrologicalDiceDetailBinding>inflateInternal(inflater, R.layout.activity_astrological_dice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAstrologicalDiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload below, which inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAstrologicalDiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the binding's root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityAstrologicalDiceDetailBinding>inflateInternal(inflater, R.layout.activity_astrological_dice_detail, null, false, component);
  }

  public static ActivityAstrologicalDiceDetailBinding bind(@NonNull View view) {
    // Attaches to an existing view rather than inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAstrologicalDiceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of the dice detail layout, since that layout id is what
    // the lookup is given.
    return (ActivityAstrologicalDiceDetailBinding)bind(component, view, R.layout.activity_astrological_dice_detail);
  }
}
