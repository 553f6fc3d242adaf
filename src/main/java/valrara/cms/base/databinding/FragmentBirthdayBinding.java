/*
 * Declares the data binding for the birthday registration layout. It holds public final fields for
 * the layout's buttons, program radio buttons, radio group, progress bar and labels, plus the
 * RegistrationViewModel set through setViewModel. Every static inflate and bind factory ends in
 * ViewDataBinding with R.layout.fragment_birthday. The library then builds the concrete subclass
 * that fills these fields and implements setViewModel.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.R;
import valrara.cms.base.viewmodels.RegistrationViewModel;

public abstract class FragmentBirthdayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBirthday;

  @NonNull
  public final Button btnCharity;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnHomeStore;

  @NonNull
  public final RadioButton fuelProgram;

  @NonNull
  public final RadioButton groceryProgram;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCharity;

  @NonNull
  public final TextView tvHomeStore;

  @NonNull
  public final TextView tvRewardProgram;

  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * The subclass must pass views in exactly this parameter order. _localFieldCount is the number
   * of observable fields it tracks, and the fields are final, so the views cannot be swapped after
   * construction.
   */
  protected FragmentBirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBirthday, Button btnCharity, Button btnContinue, Button btnHomeStore,
      RadioButton fuelProgram, RadioButton groceryProgram, ProgressBar progressBar,
      RadioGroup radioGroup, TextView tvBirthday, TextView tvCharity, TextView tvHomeStore,
      TextView tvRewardProgram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBirthday = btnBirthday;
    this.btnCharity = btnCharity;
    this.btnContinue = btnContinue;
    this.btnHomeStore = btnHomeStore;
    this.fuelProgram = fuelProgram;
    this.groceryProgram = groceryProgram;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.tvBirthday = tvBirthday;
    this.tvCharity = tvCharity;
    this.tvHomeStore = tvHomeStore;
    this.tvRewardProgram = tvRewardProgram;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  @Nullable
  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_birthday under root and attaches it only when attachToRoot is true. The
   * component supplies any custom binding adapters.
   */
  @NonNull
  @Deprecated
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBirthdayBinding>inflateInternal(inflater, R.layout.fragment_birthday, root, attachToRoot, component);
  }

  /**
   * With no parent, the result is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBirthdayBinding>inflateInternal(inflater, R.layout.fragment_birthday, null, false, component);
  }

  /**
   * Wraps a root view already inflated from fragment_birthday instead of inflating a new one.
   */
  public static FragmentBirthdayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBirthdayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBirthdayBinding)bind(component, view, R.layout.fragment_birthday);
  }
}
