/*
 * Runs the name step of a registration flow, where the first name, last name and membership ID are
 * typed in or the ID is filled in from a barcode scan. Each Continue press copies the inputs into
 * the shared RegistrationViewModel and marks required empty fields with an error. If the fields
 * pass and an ID is present, it calls linkAccount. Moving on after that is driven by the
 * accountDetails observer: a non-null account opens a confirmation dialog, and null advances.
 * nextScreen either navigates to the next step or, when there is none, calls registerAccount.
 */
package valrara.cms.base.views.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import valrara.cms.base.R
import valrara.cms.base.databinding.FragmentNameBinding
import valrara.cms.base.models.ValraRaAPIAccountDetails
import valrara.cms.base.viewmodels.RegistrationViewModel
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

class NameFragment : Fragment() {

    /**
     * Scoped to the R.id.navigation graph, so every fragment in that graph shares one instance,
     * and entered values outlive this fragment's view.
     */
    private val viewModel: RegistrationViewModel by navGraphViewModels<RegistrationViewModel>(R.id.navigation)

    private lateinit var binding: FragmentNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before the three setup calls below, since each of them reads it.
        binding = DataBindingUtil.inflate<FragmentNameBinding>(inflater, R.layout.fragment_name, container, false)
        binding.viewModel = viewModel
        loadInformation()
        setupObserver()
        setupUI()

        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        setInitialFocus()
    }

    /**
     * Puts values parsed earlier back into the inputs when the view is rebuilt, for example on
     * returning to this step; null values leave a field as inflated.
     */
    private fun loadInformation() {
        if (viewModel.firstName != null)
            binding.etFirstName.setText(viewModel.firstName)

        if (viewModel.lastName != null)
            binding.etLastName.setText(viewModel.lastName)

        if (viewModel.membershipID != null)
            binding.etFrqShopper.setText(viewModel.membershipID)
    }

    private fun setupUI() {

        binding.btnContinue.setOnClickListener {
            parseFields()
            // An account lookup runs only when a membership ID was entered; with filled fields and
            // no ID the flow moves straight to the next screen.
            if (viewModel.areFieldsFilled(RegistrationViewModel.FRAGMENT_NAME)) {
                if (!viewModel.membershipID.isNullOrBlank()) {
                    // The screen does not advance here; that is left to the accountDetails
                    // observer.
                    viewModel.linkAccount(viewModel.membershipID!!)
                } else {
                    nextScreen()
                }
            }
        }

        binding.progressBar.progress = viewModel.getProgress(RegistrationViewModel.FRAGMENT_NAME)
        binding.progressBar.max = viewModel.getProgressMax()

        // Nothing happens while the fragment has no activity; the camera permission answer comes
        // back in onRequestPermissionsResult, and the scan in onActivityResult.
        binding.btnFrqShopper.setOnClickListener { activity?.let { viewModel.checkScanPermissions(it) } }
    }

    private fun setupObserver() {
        // Cancel in the account dialog sets this value to null, so the observer then calls
        // nextScreen without parseAccount having run.
        viewModel.accountDetails.observe(viewLifecycleOwner, {
            if (it != null) {
                handleAccount(it)
            } else {
                nextScreen()
            }
        })
    }

    /**
     * Gives focus and the soft keyboard to the first visible field, in the order first name, last
     * name, membership ID; it runs on every resume.
     */
    private fun setInitialFocus() {
        val imm:InputMethodManager =  context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (binding.etFirstName.visibility == View.VISIBLE) {
            binding.etFirstName.requestFocus()
            imm.showSoftInput(binding.etFirstName, 0)
        } else if (binding.etLastName.visibility == View.VISIBLE) {
            binding.etLastName.requestFocus()
            imm.showSoftInput(binding.etLastName, 0)
        }
        else if (binding.etFrqShopper.visibility == View.VISIBLE){
            binding.etFrqShopper.requestFocus()
            imm.showSoftInput(binding.etFrqShopper, 0)
        }
    }


    /**
     * Clears all three values first, so an emptied field does not keep a value from an earlier
     * press; it reports nothing, and areFieldsFilled judges the result afterwards.
     */
    private fun parseFields() {
        viewModel.firstName = null
        viewModel.lastName = null
        viewModel.membershipID = null
        // Indexes 0, 1 and 2 are read as first name, last name and membership ID, so the list
        // needs at least three items.
        val requiredItems = viewModel.getItems(RegistrationViewModel.FRAGMENT_NAME)
        var field = binding.etFirstName
        var text = field.text.toString()
        if (text != "") {
            viewModel.firstName = text
        } else if (requiredItems[0].isRequired() && text == "") {
            binding.etFirstName.setError(resources.getString(R.string.reg_field_empty))
        }

        field = binding.etLastName
        text = field.text.toString()
        if (text != "") {
            viewModel.lastName = text
        } else if (requiredItems[1].isRequired() && text == "") {
            binding.etLastName.setError(resources.getString(R.string.reg_field_empty))
        }

        field = binding.etFrqShopper
        text = field.text.toString()
        if (text != "") {
            viewModel.membershipID = text
        } else if (requiredItems[2].isRequired() && text == "") {
            binding.etFrqShopper.setError(resources.getString(R.string.reg_field_empty))
        }
    }

    private fun handleAccount(account: ValraRaAPIAccountDetails) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.reg_account_found_title))
        builder.setMessage(getString(R.string.reg_account_found_message,
            account.FirstName + " " + account.LastName))
        // The user must pick one of the two buttons to close the dialog.
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.confirm)) { dialog, which ->
            viewModel.parseAccount()
            nextScreen()
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
            viewModel.accountDetails.value = null
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * A null direction means this is the last step, so the account is registered instead of
     * navigating.
     */
    private fun nextScreen() {
        val nextDirection = viewModel.getNextDirection(RegistrationViewModel.FRAGMENT_NAME)
        if (nextDirection != null) {
            val nextView: Button = requireView().findViewById(R.id.btnContinue)
            nextView.findNavController().navigate(nextDirection)
        } else {
            viewModel.registerAccount(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            // Other request codes are ignored.
            RegistrationViewModel.PERMISSION_CAMERA -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    activity?.let { viewModel.startScanning(it) }
                }
                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode,
            resultCode,
            data)
        if (result != null && result.contents != null) {
            var scannedValue = StringBuilder(result.contents)
            // This strips the trailing check digit from the scanned value
            scannedValue = StringBuilder(scannedValue.substring(0, scannedValue.length - 1))
            // UPC-E values go only through expandUPC and skip the zero-padding below.
            if ("UPC_E" == result.formatName) {
                // User scanned UPC-E, so translate it to the expanded form.
                val dpciValue = viewModel.expandUPC(scannedValue.toString())
                scannedValue = StringBuilder(dpciValue)
            } else {
                // Example: "212345678905" loses its last digit to give "21234567890" (11 chars,
                // leading "2"), then becomes "21234500000", then "021234500000" after the
                // prepended zero, then "000021234500000" after padding.
                if (scannedValue.length == 11 && scannedValue.substring(0, 1) == "2") {
                    // leading 2 in a UPC-A code indicates variable weight, price, or coupon.
                    // For our purposes, we only care about just the primary code.
                    val tempString = scannedValue.substring(0, 6) + "00000"
                    scannedValue = StringBuilder(tempString)
                    // prepending a zero
                    scannedValue.reverse().append("0").reverse()
                }
                // Left-pad with zeroes to a 15-character string
                while (scannedValue.length < 15) {
                    // Reversing, appending and reversing again puts one "0" at the front on each
                    // pass; for instance, an 11-char value gets four zeros.
                    scannedValue.reverse().append("0").reverse()
                }
            }
            binding.etFrqShopper.setText(scannedValue.toString())
        } else {
            // Results that ZXing does not recognise, or scans with no contents, go to the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
