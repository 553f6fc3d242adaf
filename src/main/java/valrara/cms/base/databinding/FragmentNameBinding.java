/*
 * Exposes the views of the fragment_name layout, two buttons, three text fields and a progress
 * bar, along with the registration view model they show. Get one from inflate, which builds the
 * layout, or from bind on a view already built from it, then call setViewModel. The concrete
 * subclass implements how the model reaches the views.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.R;
import valrara.cms.base.viewmodels.RegistrationViewModel;

/**
 * The name step of registration: first and last name and the membership number, which can
 * also be scanned.
 */
public abstract class FragmentNameBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnFrqShopper;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etFrqShopper;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Read by getViewModel; stays null until a model has been set.
   */
  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * Java requires the super call first; the six views are then kept in the final fields.
   */
  protected FragmentNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, Button btnFrqShopper, EditText etFirstName, EditText etFrqShopper, EditText etLastName, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.btnFrqShopper = btnFrqShopper;
    this.etFirstName = etFirstName;
    this.etFrqShopper = etFrqShopper;
    this.etLastName = etLastName;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  @Nullable
  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both attaching inflate methods end here; attachToRoot true adds the new view to root at
    // once.
    return ViewDataBinding.<FragmentNameBinding>inflateInternal(inflater, R.layout.fragment_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as root means the top view's layout_ attributes are dropped and nothing is
    // attached.
    return ViewDataBinding.<FragmentNameBinding>inflateInternal(inflater, R.layout.fragment_name, null, false, component);
  }

  public static FragmentNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding found for this view to be one of the fragment_name layout.
    return (FragmentNameBinding)bind(component, view, R.layout.fragment_name);
  }
}
