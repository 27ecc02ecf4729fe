/*
 * Declares the views of the fragment_ft_result layout: rootLayout, a back button, a title, the
 * layoutGoAskFastTest area and the tvGrossFt text. It also holds the Pai views: top, bottom, left,
 * right and center pairs of ImageView and TextView, plus five numbered TextViews tvPai1 to tvPai5.
 * All twenty are final public fields, assigned once in the protected constructor in the same
 * name-sorted order as its parameters. The static inflate methods build new views from
 * R.layout.fragment_ft_result, and bind wraps an existing tree from it. Both supply
 * DataBindingUtil's default component when none is given.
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
public abstract class FragmentFtResultBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * The five positioned ImageViews each pair by name with a TextView of the same position, such as
   * ivLeftPai with tvLeftPai.
   */
  @NonNull
  public final android.widget.ImageView ivBottomPai;

  @NonNull
  public final android.widget.ImageView ivCenterPai;

  @NonNull
  public final android.widget.ImageView ivLeftPai;

  @NonNull
  public final android.widget.ImageView ivRightPai;

  @NonNull
  public final android.widget.ImageView ivTopPai;

  @NonNull
  public final android.widget.RelativeLayout layoutGoAskFastTest;

  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final android.widget.TextView tvBottomPai;

  @NonNull
  public final android.widget.TextView tvCenterPai;

  @NonNull
  public final android.widget.TextView tvGrossFt;

  @NonNull
  public final android.widget.TextView tvLeftPai;

  /**
   * tvPai1 to tvPai5 are separate from the positioned pairs. With the five positioned TextViews,
   * that makes ten Pai labels in all.
   */
  @NonNull
  public final android.widget.TextView tvPai1;

  @NonNull
  public final android.widget.TextView tvPai2;

  @NonNull
  public final android.widget.TextView tvPai3;

  @NonNull
  public final android.widget.TextView tvPai4;

  @NonNull
  public final android.widget.TextView tvPai5;

  @NonNull
  public final android.widget.TextView tvRightPai;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTopPai;

  /**
   * Twenty view arguments follow the local field count, sorted by field name. Most are TextViews
   * or ImageViews of the same type, so a swapped argument still compiles and the subclass's order
   * must match exactly.
   */
  protected FragmentFtResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivBottomPai,
      android.widget.ImageView ivCenterPai,
      android.widget.ImageView ivLeftPai,
      android.widget.ImageView ivRightPai,
      android.widget.ImageView ivTopPai,
      android.widget.RelativeLayout layoutGoAskFastTest,
      android.widget.RelativeLayout rootLayout,
      android.widget.TextView tvBottomPai,
      android.widget.TextView tvCenterPai,
      android.widget.TextView tvGrossFt,
      android.widget.TextView tvLeftPai,
      android.widget.TextView tvPai1,
      android.widget.TextView tvPai2,
      android.widget.TextView tvPai3,
      android.widget.TextView tvPai4,
      android.widget.TextView tvPai5,
      android.widget.TextView tvRightPai,
      android.widget.TextView tvTitle,
      android.widget.TextView tvTopPai) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBottomPai = ivBottomPai;
    this.ivCenterPai = ivCenterPai;
    this.ivLeftPai = ivLeftPai;
    this.ivRightPai = ivRightPai;
    this.ivTopPai = ivTopPai;
    this.layoutGoAskFastTest = layoutGoAskFastTest;
    this.rootLayout = rootLayout;
    this.tvBottomPai = tvBottomPai;
    this.tvCenterPai = tvCenterPai;
    this.tvGrossFt = tvGrossFt;
    this.tvLeftPai = tvLeftPai;
    this.tvPai1 = tvPai1;
    this.tvPai2 = tvPai2;
    this.tvPai3 = tvPai3;
    this.tvPai4 = tvPai4;
    this.tvPai5 = tvPai5;
    this.tvRightPai = tvRightPai;
    this.tvTitle = tvTitle;
    this.tvTopPai = tvTopPai;
  }

  /**
   * Example: inflate(inflater, container, false) fetches DataBindingUtil.getDefaultComponent() and
   * calls inflateInternal with R.layout.fragment_ft_result, container and false, so container sets
   * only layout parameters.
   */
  @NonNull
  public static FragmentFtResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFtResultBinding>inflateInternal(inflater, R.layout.fragment_ft_result, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and with attachToRoot false.
   */
  @NonNull
  public static FragmentFtResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFtResultBinding>inflateInternal(inflater, R.layout.fragment_ft_result, null, false, component);
  }

  /**
   * Uses the default component. The view passed must be the root of a fragment_ft_result tree.
   */
  public static FragmentFtResultBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFtResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFtResultBinding)bind(component, view, R.layout.fragment_ft_result);
  }
}
