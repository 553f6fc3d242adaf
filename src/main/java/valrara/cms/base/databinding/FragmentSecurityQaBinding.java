/*
 * Gives typed access to the views of the fragment_security_qa layout, plus the registration view
 * model. Those views are the continue and question buttons, the answer field, a progress bar and
 * the question text. inflate creates the layout, while bind adopts a view created from it earlier.
 * setViewModel, implemented by the concrete subclass, then supplies the model.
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
 * The security question step of registration: the question picked and its answer.
 */
public abstract class FragmentSecurityQaBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnSecurityQ;

  @NonNull
  public final EditText etSecurityA;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSecuritQuestion;

  /**
   * getViewModel hands back this field, which is null before any model is set.
   */
  @Bindable
  protected RegistrationViewModel mViewModel;

  /**
   * Stores the five views after the super call, which Java requires to come first.
   */
  protected FragmentSecurityQaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinue, Button btnSecurityQ, EditText etSecurityA, ProgressBar progressBar, TextView tvSecuritQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.btnSecurityQ = btnSecurityQ;
    this.etSecurityA = etSecurityA;
    this.progressBar = progressBar;
    this.tvSecuritQuestion = tvSecuritQuestion;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  @Nullable
  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSecurityQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and passes the rest through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root becomes the new view's parent right away; with false, root only
    // lends layout parameters.
    return ViewDataBinding.<FragmentSecurityQaBinding>inflateInternal(inflater, R.layout.fragment_security_qa, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSecurityQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSecurityQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root at all: nothing is attached, and the top view's layout_ attributes are not applied.
    return ViewDataBinding.<FragmentSecurityQaBinding>inflateInternal(inflater, R.layout.fragment_security_qa, null, false, component);
  }

  public static FragmentSecurityQaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecurityQaBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_security_qa; the cast turns the general binding into
    // this type.
    return (FragmentSecurityQaBinding)bind(component, view, R.layout.fragment_security_qa);
  }
}
