/*
 * Binds a RegistrationViewModel to the email registration layout. The constructor maps the view
 * tree into a nine-slot array, passes the views to the base class and schedules a first rebind.
 * setViewModel and invalidateAll set bits in mDirtyFlags, and executeBindings takes and clears
 * them under the lock. It then reads four values from the model and applies them to the email
 * input and the three labels. No observable fields are registered, so the views refresh only after
 * another setViewModel or invalidateAll.
 */
package valrara.cms.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.BR;
import valrara.cms.base.R;

public class FragmentEmailBindingImpl extends FragmentEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two password inputs, the continue button and the progress bar carry no binding
        // expressions, so they are found by ID into slots 5 to 8. Slots 0 to 4 hold the root, the
        // email input and the labels.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etConfirmPassword, 5);
        sViewsWithIds.put(R.id.etPassword, 6);
        sViewsWithIds.put(valrara.cms.base.foodbazaar.R.id.btnContinue, 7);
        sViewsWithIds.put(valrara.cms.base.foodbazaar.R.id.progressBar, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order; for example,
        // etConfirmPassword comes from slot 5 and etEmail from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the views found through tags have their tags cleared. The views found by ID are
        // left as they are.
        this.etEmail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirmPassword.setTag(null);
        this.tvEmail.setTag(null);
        this.tvPassword.setTag(null);
        setRootTag(root);
        // Runs a first pass even before a model is set, giving null text and visibility 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x2L, which the 0x3L mask in executeBindings treats
                // like a model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false. A value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((valrara.cms.base.viewmodels.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable valrara.cms.base.viewmodels.RegistrationViewModel ViewModel) {
        // Sets the field first and then the bit, so the scheduled pass sees this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked copy-and-clear keeps a model set mid-pass from being lost, because it raises
        // a new bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.emailVisibility
        int viewModelEmailVisibility = 0;
        // viewModel
        valrara.cms.base.viewmodels.RegistrationViewModel viewModel = mViewModel;
        // viewModel.confirmPasswordText
        java.lang.String viewModelConfirmPasswordText = null;
        // viewModel.emailText
        java.lang.String viewModelEmailText = null;
        // viewModel.passwordText
        java.lang.String viewModelPasswordText = null;

        // Example: after setViewModel the flags are 0x1L, and 0x1L & 0x3L is 1, so the getters
        // run. Flags of 0 skip both blocks.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves null strings and visibility 0 (View.VISIBLE).
                if (viewModel != null) {
                    // read viewModel.confirmPasswordText
                    viewModelConfirmPasswordText = viewModel.getConfirmPasswordText();
                    // read viewModel.emailText
                    viewModelEmailText = viewModel.getEmailText();
                    // read viewModel.emailVisibility
                    viewModelEmailVisibility = viewModel.getEmailVisibility();
                    // read viewModel.passwordText
                    viewModelPasswordText = viewModel.getPasswordText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Email visibility drives both etEmail and tvEmail. The password labels get text only,
            // and this pass never changes their visibility.
            this.etEmail.setVisibility(viewModelEmailVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConfirmPassword, viewModelConfirmPasswordText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, viewModelEmailText);
            this.tvEmail.setVisibility(viewModelEmailVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassword, viewModelPasswordText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
