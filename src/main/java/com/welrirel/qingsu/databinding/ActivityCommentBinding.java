/*
 * Holds typed references to the views of the comment layout, and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. The overloads without a
 * component take DataBindingUtil's default component and forward to the overload that takes one.
 * Those overloads call ViewDataBinding.inflateInternal or bind with R.layout.activity_comment. A
 * subclass fills the final fields once through the protected constructor, so the references stay
 * fixed for the life of the binding.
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
public abstract class ActivityCommentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCommit;

  @NonNull
  public final android.widget.EditText etComment;

  @NonNull
  public final com.welrirel.qingsu.customview.RoundImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivLock;

  @NonNull
  public final android.widget.ImageView ivVoice;

  @NonNull
  public final com.donkingliang.labels.LabelsView labelsView;

  @NonNull
  public final android.widget.LinearLayout layoutVoice;

  @NonNull
  public final com.willy.ratingbar.RotationRatingBar ratingBar;

  @NonNull
  public final android.widget.TextView tvAuthor;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvVoiceTime;

  /**
   * The thirteen view arguments arrive in the same order as the fields they fill. A subclass must
   * keep that order. Four of them are TextViews and three are ImageViews, so a swap among
   * same-typed arguments would still compile but leave the wrong view in a field, for example
   * tvTime in place of tvAuthor.
   */
  protected ActivityCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnCommit,
      android.widget.EditText etComment,
      com.welrirel.qingsu.customview.RoundImageView ivAvatar,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivLock,
      android.widget.ImageView ivVoice,
      com.donkingliang.labels.LabelsView labelsView, android.widget.LinearLayout layoutVoice,
      com.willy.ratingbar.RotationRatingBar ratingBar,
      android.widget.TextView tvAuthor,
      android.widget.TextView tvFollow,
      android.widget.TextView tvTime,
      android.widget.TextView tvVoiceTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.etComment = etComment;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivLock = ivLock;
    this.ivVoice = ivVoice;
    this.labelsView = labelsView;
    this.layoutVoice = layoutVoice;
    this.ratingBar = ratingBar;
    this.tvAuthor = tvAuthor;
    this.tvFollow = tvFollow;
    this.tvTime = tvTime;
    this.tvVoiceTime = tvVoiceTime;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one. With a non-null root and
    // attachToRoot true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result is always a binding for the comment layout.
    return ViewDataBinding.<ActivityCommentBinding>inflateInternal(inflater, R.layout.activity_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload below, which inflates with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the binding's root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityCommentBinding>inflateInternal(inflater, R.layout.activity_comment, null, false, component);
  }

  public static ActivityCommentBinding bind(@NonNull View view) {
    // Attaches to an existing view instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the comment layout, since that layout id is what the
    // lookup is given.
    return (ActivityCommentBinding)bind(component, view, R.layout.activity_comment);
  }
}
