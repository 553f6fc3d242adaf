/*
 * Runs the phone step of registration, whose state lives in a RegistrationViewModel shared across
 * the navigation graph, so entered values survive moving between steps. onCreateView binds the
 * view model, copies hints, visibility and any saved numbers into the two fields, and wires
 * Continue. onResume puts focus and the keyboard on the first visible field. Continue validates
 * through parseFields, then either moves to the next step or registers the account.
 */
package valrara.cms.base.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import valrara.cms.base.R
import valrara.cms.base.databinding.FragmentPhoneBinding
import valrara.cms.base.viewmodels.RegistrationViewModel

/**
 * The phone step of registration: the phone number and a secondary one, each shown, labelled
 * and required as reg_flow says.
 */
class PhoneFragment : Fragment() {

    /**
     * Scoped to the R.id.navigation graph, so every step in that graph sees the same instance.
     */
    private val viewModel by navGraphViewModels<RegistrationViewModel>(R.id.navigation)

    private lateinit var binding: FragmentPhoneBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone, container, false)
        binding.viewModel = viewModel
        loadInformation()
        setupUI()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setInitialFocus()
    }

    private fun loadInformation() {
        binding.etPhone.hint = viewModel.phoneText
        binding.etPhone.visibility = viewModel.phoneVisibility
        binding.etSecondaryPhone.hint = viewModel.secondaryText
        binding.etSecondaryPhone.visibility = viewModel.secondaryVisibility
        // Saved numbers are restored only when set, so coming back to this step shows what passed
        // validation before.
        if (viewModel.phoneNo != null) binding.etPhone.setText(viewModel.phoneNo)
        if (viewModel.secondaryPhoneNo != null) binding.etSecondaryPhone.setText(viewModel.secondaryPhoneNo)
    }

    private fun setupUI() {
        binding.btnContinue.setOnClickListener { view: View ->
            parseFields()
            // Nothing happens unless the view model accepts the step, and the errors set by
            // parseFields stay on the fields.
            if (viewModel.areFieldsFilled(RegistrationViewModel.FRAGMENT_PHONE)) {
                val nextDirection = viewModel.getNextDirection(RegistrationViewModel.FRAGMENT_PHONE)
                if (nextDirection != null) {
                    view.findNavController().navigate(nextDirection)
                } else {
                    // A null direction means this is the last step, so the account is registered
                    // from here.
                    viewModel.registerAccount(this)
                }
            }
        }

        binding.progressBar.progress = viewModel.getProgress(RegistrationViewModel.FRAGMENT_PHONE)
        binding.progressBar.max = viewModel.getProgressMax()
    }

    private fun setInitialFocus() {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only the first visible field gets focus, and with both hidden nothing happens.
        when {
            binding.etPhone.visibility == View.VISIBLE -> {
                binding.etPhone.requestFocus()
                manager.showSoftInput(binding.etPhone, 0)
            }
            binding.etSecondaryPhone.visibility == View.VISIBLE -> {
                binding.etSecondaryPhone.requestFocus()
                manager.showSoftInput(binding.etSecondaryPhone, 0)
            }
        }
    }

    // Stores the numbers (digits only) in the view model; a number that is not 10 digits or a
    // required one left empty gets an error on its field instead.
    private fun parseFields() {
        // Both are cleared first, so a field that fails or is left empty ends as null instead of a
        // stale number.
        viewModel.phoneNo = null
        viewModel.secondaryPhoneNo = null
        // Items are read by position: 0 is the phone, 1 the secondary phone.
        val items = viewModel.getItems(RegistrationViewModel.FRAGMENT_PHONE)

        val phone = viewModel.filterPhoneNo(binding.etPhone.text.toString())
        when {
            // Cases are tried in order. For example, a filtered result of 7 characters gets the
            // length error, one of 10 is stored, and an empty one is an error only when its item
            // is required.
            phone != "" && phone.length != 10 -> binding.etPhone.error = resources.getString(R.string.reg_phone_short)
            phone != "" -> viewModel.phoneNo = phone
            items[0].isRequired() -> binding.etPhone.error = resources.getString(R.string.reg_field_empty)
        }

        val secondary = viewModel.filterPhoneNo(binding.etSecondaryPhone.text.toString())
        when {
            // The secondary number follows the same rules and is checked even when the first
            // failed, so both fields can show errors at once.
            secondary != "" && secondary.length != 10 -> binding.etSecondaryPhone.error = resources.getString(R.string.reg_phone_short)
            secondary != "" -> viewModel.secondaryPhoneNo = secondary
            items[1].isRequired() -> binding.etSecondaryPhone.error = resources.getString(R.string.reg_field_empty)
        }
    }
}
