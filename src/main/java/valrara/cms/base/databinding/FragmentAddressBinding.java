/*
 * Holds the views of the fragment_address layout together with the registration view model bound
 * to them. An instance comes from an inflate method, which creates the layout, or from bind, which
 * wraps a view already created from it. setViewModel then hands over the model, and the concrete
 * subclass implements it. Every view field is set once in the constructor.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.R;
import valrara.cms.base.viewmodels.RegistrationViewModel;

/**
 * The address step of registration: street, city, state and zip, with labels and visibility
 * bound to the view model.
 */
public abstract class FragmentAddressBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnState;

  @NonNull
  public final EditText etAddress1;

  @NonNull
  public final EditText etAddress2;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etZip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvZip;

  /**
   * Null until a model is set; getViewModel returns it as last set.
   */
  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * The views arrive already found in the layout; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, Button btnState, EditText etAddress1, EditText etAddress2, EditText etCity, EditText etZip, ProgressBar progressBar, TextView tvAddress, TextView tvZip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.btnState = btnState;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etZip = etZip;
    this.progressBar = progressBar;
    this.tvAddress = tvAddress;
    this.tvZip = tvZip;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  @Nullable
  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root; with false, root only supplies the
    // layout parameters of the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressBinding>inflateInternal(inflater, R.layout.fragment_address, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes of the top view are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressBinding>inflateInternal(inflater, R.layout.fragment_address, null, false, component);
  }

  public static FragmentAddressBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_address; the cast below expects a binding of
    // this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddressBinding)bind(component, view, R.layout.fragment_address);
  }
}
