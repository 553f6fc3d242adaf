/*
 * Binds a RegistrationViewModel to the address registration layout. The constructor maps the view
 * tree into a ten-slot array, hands the typed views to the base class and schedules a first
 * rebind. setViewModel and invalidateAll raise bits in mDirtyFlags, and executeBindings later
 * takes and clears them under the lock. It then reads text and visibility values from the model
 * once and writes them to the address, city, zip and state views. No observable fields are
 * registered, so model changes reach the views only after another setViewModel or invalidateAll.
 */
package valrara.cms.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.BR;
import valrara.cms.base.foodbazaar.R;

public class FragmentAddressBindingImpl extends FragmentAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by resource ID and placed in slots 8 and 9.
     * Slots 0 to 7 hold the root and the tagged bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnContinue, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, and each cast takes that view's
        // slot. A slot holding another view type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views. btnContinue and progressBar were
        // found by ID and are left alone.
        this.btnState.setTag(null);
        this.etAddress1.setTag(null);
        this.etAddress2.setTag(null);
        this.etCity.setTag(null);
        this.etZip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvZip.setTag(null);
        setRootTag(root);
        // Gives a first bind before any model is set, with null text and visibility 0
        // (View.VISIBLE).
        invalidateAll();
    }

    /**
     * Replaces all pending bits with flag 1 (0x2L) instead of OR-ing it in. executeBindings
     * handles this like a model change, because both bits fall under its 0x3L mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Any id other than BR.viewModel returns false. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((valrara.cms.base.viewmodels.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views change later in executeBindings, not during this call. Null is allowed and resets
     * the bound text to null and the visibility to 0.
     */
    @Override
    public void setViewModel(@Nullable valrara.cms.base.viewmodels.RegistrationViewModel ViewModel) {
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
        // Copies and zeroes the flags in one locked step. A setViewModel that arrives mid-pass
        // therefore sets a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        valrara.cms.base.viewmodels.RegistrationViewModel viewModel = mViewModel;
        // viewModel.zipText
        java.lang.String viewModelZipText = null;
        // viewModel.address2Visibility
        int viewModelAddress2Visibility = 0;
        // viewModel.addressVisibility
        int viewModelAddressVisibility = 0;
        // viewModel.stateVisbility
        int viewModelStateVisbility = 0;
        // viewModel.cityVisibility
        int viewModelCityVisibility = 0;
        // viewModel.addressText
        java.lang.String viewModelAddressText = null;
        // viewModel.zipVisibility
        int viewModelZipVisibility = 0;

        // Example: after setViewModel alone the flags are 0x1L, and 0x1L & 0x3L is 1, so the
        // values are read. With flags 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.zipText
                    viewModelZipText = viewModel.getZipText();
                    // read viewModel.address2Visibility
                    viewModelAddress2Visibility = viewModel.getAddress2Visibility();
                    // read viewModel.addressVisibility
                    viewModelAddressVisibility = viewModel.getAddressVisibility();
                    // read viewModel.stateVisbility
                    viewModelStateVisbility = viewModel.getStateVisbility();
                    // read viewModel.cityVisibility
                    viewModelCityVisibility = viewModel.getCityVisibility();
                    // read viewModel.addressText
                    viewModelAddressText = viewModel.getAddressText();
                    // read viewModel.zipVisibility
                    viewModelZipVisibility = viewModel.getZipVisibility();
                }
        }
        // Address visibility drives both etAddress1 and tvAddress, and zip visibility drives etZip
        // and tvZip. etAddress2, etCity and btnState each use their own value.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnState.setVisibility(viewModelStateVisbility);
            this.etAddress1.setVisibility(viewModelAddressVisibility);
            this.etAddress2.setVisibility(viewModelAddress2Visibility);
            this.etCity.setVisibility(viewModelCityVisibility);
            this.etZip.setVisibility(viewModelZipVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, viewModelAddressText);
            this.tvAddress.setVisibility(viewModelAddressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvZip, viewModelZipText);
            this.tvZip.setVisibility(viewModelZipVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
