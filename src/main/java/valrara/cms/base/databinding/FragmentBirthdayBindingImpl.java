/*
 * Binds a RegistrationViewModel to the birthday registration layout, showing or hiding the
 * birthday, charity, home store and reward program controls along with their labels. The
 * constructor maps the view tree into a thirteen-slot array, passes the views to the base class
 * and schedules a first rebind. setViewModel and invalidateAll set bits in mDirtyFlags, and
 * executeBindings takes and clears them under the lock. It then reads texts and visibilities from
 * the model and applies each visibility to a control and its label together. No observable fields
 * are registered, so the views refresh only after another setViewModel or invalidateAll.
 */
package valrara.cms.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.BR;
import valrara.cms.base.foodbazaar.R;

public class FragmentBirthdayBindingImpl extends FragmentBirthdayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The continue button, the two program radio buttons and the progress bar have no binding
        // expressions, so they are found by ID into slots 9 to 12. Slots 0 to 8 hold the root and
        // the tagged bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnContinue, 9);
        sViewsWithIds.put(valrara.cms.base.R.id.groceryProgram, 10);
        sViewsWithIds.put(valrara.cms.base.R.id.fuelProgram, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBirthdayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12. Any index above 12 would need a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBirthdayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, btnBirthday comes from slot 7 and
        // btnCharity from slot 1. A slot holding a mismatched view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags used to find the bound views. The four views found by ID are left alone.
        this.btnBirthday.setTag(null);
        this.btnCharity.setTag(null);
        this.btnHomeStore.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioGroup.setTag(null);
        this.tvBirthday.setTag(null);
        this.tvCharity.setTag(null);
        this.tvHomeStore.setTag(null);
        this.tvRewardProgram.setTag(null);
        setRootTag(root);
        // Ensures a first pass even with no model, giving null text and visibility 0
        // (View.VISIBLE) to the bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2L. Because executeBindings tests 0x3L, this
                // forces the same full update as a new model.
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
        // Only BR.viewModel is accepted, and other ids return false. A value of the wrong type
        // fails at the cast.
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
        // Assigns the field before raising the bit, so the next executeBindings reads this model.
        // The views change then, not during this call.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Nothing observable is registered, so no field change ever triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a model set during the pass raises a
            // new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        valrara.cms.base.viewmodels.RegistrationViewModel viewModel = mViewModel;
        // viewModel.rewardProgramText
        java.lang.String viewModelRewardProgramText = null;
        // viewModel.homeStoreText
        java.lang.String viewModelHomeStoreText = null;
        // viewModel.charityVisibility
        int viewModelCharityVisibility = 0;
        // viewModel.charityText
        java.lang.String viewModelCharityText = null;
        // viewModel.rewardProgramVisibility
        int viewModelRewardProgramVisibility = 0;
        // viewModel.homeStoreVisibility
        int viewModelHomeStoreVisibility = 0;
        // viewModel.birthdayText
        java.lang.String viewModelBirthdayText = null;
        // viewModel.birthdayVisibility
        int viewModelBirthdayVisibility = 0;

        // Example: after invalidateAll the flags are 0x2L, and 0x2L & 0x3L is 2, so all eight
        // getters run. Flags of 0 skip both blocks.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.rewardProgramText
                    viewModelRewardProgramText = viewModel.getRewardProgramText();
                    // read viewModel.homeStoreText
                    viewModelHomeStoreText = viewModel.getHomeStoreText();
                    // read viewModel.charityVisibility
                    viewModelCharityVisibility = viewModel.getCharityVisibility();
                    // read viewModel.charityText
                    viewModelCharityText = viewModel.getCharityText();
                    // read viewModel.rewardProgramVisibility
                    viewModelRewardProgramVisibility = viewModel.getRewardProgramVisibility();
                    // read viewModel.homeStoreVisibility
                    viewModelHomeStoreVisibility = viewModel.getHomeStoreVisibility();
                    // read viewModel.birthdayText
                    viewModelBirthdayText = viewModel.getBirthdayText();
                    // read viewModel.birthdayVisibility
                    viewModelBirthdayVisibility = viewModel.getBirthdayVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each visibility is shared by a pair: birthday for btnBirthday and tvBirthday,
            // charity for btnCharity and tvCharity, home store for btnHomeStore and tvHomeStore,
            // and reward program for radioGroup and tvRewardProgram. If getCharityVisibility
            // returns View.GONE, both charity views disappear together.
            this.btnBirthday.setVisibility(viewModelBirthdayVisibility);
            this.btnCharity.setVisibility(viewModelCharityVisibility);
            this.btnHomeStore.setVisibility(viewModelHomeStoreVisibility);
            this.radioGroup.setVisibility(viewModelRewardProgramVisibility);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated passes leave the label as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthday, viewModelBirthdayText);
            this.tvBirthday.setVisibility(viewModelBirthdayVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCharity, viewModelCharityText);
            this.tvCharity.setVisibility(viewModelCharityVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeStore, viewModelHomeStoreText);
            this.tvHomeStore.setVisibility(viewModelHomeStoreVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRewardProgram, viewModelRewardProgramText);
            this.tvRewardProgram.setVisibility(viewModelRewardProgramVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
