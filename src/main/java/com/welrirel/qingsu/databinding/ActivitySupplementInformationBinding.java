/*
 * Typed access to eleven id-carrying views of the activity_supplement_information layout: two
 * EditTexts, a submit Button, two TextViews, and paired male and female containers with their
 * selection ImageViews. Static factories inflate that layout or wrap a view already inflated from
 * it; overloads without a component fill in DataBindingUtil's default component and forward to the
 * overload taking one, which hands the layout id to ViewDataBinding. The final fields are set
 * once, by the protected constructor.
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
public abstract class ActivitySupplementInformationBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final android.widget.EditText etBirthday;

  @NonNull
  public final android.widget.EditText etNickName;

  @NonNull
  public final android.widget.ImageView femaleSelect;

  @NonNull
  public final android.widget.LinearLayout llFemale;

  @NonNull
  public final android.widget.LinearLayout llMale;

  @NonNull
  public final android.widget.ImageView maleSelect;

  @NonNull
  public final android.widget.RelativeLayout selectFemale;

  @NonNull
  public final android.widget.RelativeLayout selectMale;

  @NonNull
  public final android.widget.TextView tvBirthday;

  @NonNull
  public final android.widget.TextView tvSkip;

  /**
   * Parameters follow the alphabetical order of the field names, not layout order; the pairs of
   * EditTexts, ImageViews, LinearLayouts, RelativeLayouts and TextViews share types, so a swap
   * within a pair compiles but stores the wrong view, for example maleSelect in femaleSelect.
   */
  protected ActivitySupplementInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSubmit,
      android.widget.EditText etBirthday,
      android.widget.EditText etNickName,
      android.widget.ImageView femaleSelect,
      android.widget.LinearLayout llFemale,
      android.widget.LinearLayout llMale,
      android.widget.ImageView maleSelect,
      android.widget.RelativeLayout selectFemale,
      android.widget.RelativeLayout selectMale,
      android.widget.TextView tvBirthday,
      android.widget.TextView tvSkip) {
    // The views must be assigned after super runs, because the fields are final and Java allows no
    // statement before the super call.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etBirthday = etBirthday;
    this.etNickName = etNickName;
    this.femaleSelect = femaleSelect;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.maleSelect = maleSelect;
    this.selectFemale = selectFemale;
    this.selectMale = selectMale;
    this.tvBirthday = tvBirthday;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static ActivitySupplementInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupplementInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed id ties this overload to activity_supplement_information; LayoutInflater adds the
    // new views to root only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<ActivitySupplementInformationBinding>inflateInternal(inflater, R.layout.activity_supplement_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySupplementInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached by way of the two-argument overload below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySupplementInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the tree unattached and without layout parameters from a
    // parent; the caller attaches the root.
    return ViewDataBinding.<ActivitySupplementInformationBinding>inflateInternal(inflater, R.layout.activity_supplement_information, null, false, component);
  }

  public static ActivitySupplementInformationBinding bind(@NonNull View view) {
    // Fills in the default component before binding.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySupplementInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding by this layout id, so the cast holds only when view
    // is the root of an activity_supplement_information layout.
    return (ActivitySupplementInformationBinding)bind(component, view, R.layout.activity_supplement_information);
  }
}
