/*
 * Ties the continue button, progress bar, enrollment list and two switches of the
 * fragment_email_selection layout to a registration view model. Callers create it with inflate or
 * attach it to an existing view with bind, then pass the model through setViewModel, which the
 * concrete subclass implements. The view references are final and declared non-null.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.R;
import valrara.cms.base.viewmodels.RegistrationViewModel;

/**
 * The last step of registration: e-mail deals, the e-mail programs to join and the terms.
 */
public abstract class FragmentEmailSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it; neither is
   * set in this class.
   */
  @NonNull
  public final RecyclerView rvEmailEnrollment;

  @NonNull
  public final SwitchCompat switchEmailDeals;

  @NonNull
  public final SwitchCompat switchTerms;

  /**
   * getViewModel returns this field, which is null until something sets it.
   */
  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * Takes the views in the order the fields are declared and stores each one after the required
   * super call.
   */
  protected FragmentEmailSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, ProgressBar progressBar, RecyclerView rvEmailEnrollment, SwitchCompat switchEmailDeals, SwitchCompat switchTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.progressBar = progressBar;
    this.rvEmailEnrollment = rvEmailEnrollment;
    this.switchEmailDeals = switchEmailDeals;
    this.switchTerms = switchTerms;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  @Nullable
  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEmailSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so the result matches the four-argument form
    // called with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmailSelectionBinding>inflateInternal(inflater, R.layout.fragment_email_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmailSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmailSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmailSelectionBinding>inflateInternal(inflater, R.layout.fragment_email_selection, null, false, component);
  }

  public static FragmentEmailSelectionBinding bind(@NonNull View view) {
    // Binds an existing view of fragment_email_selection instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEmailSelectionBinding)bind(component, view, R.layout.fragment_email_selection);
  }
}
