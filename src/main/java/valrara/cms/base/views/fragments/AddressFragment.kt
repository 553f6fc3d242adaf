/*
 * Collects the address step of registration, keeping every entry in a RegistrationViewModel shared
 * across the navigation graph. When the view is created it fills the form from values already in
 * the view model and wires the buttons. When the fragment resumes it focuses a field and opens the
 * keyboard. Continue runs parseFields to copy the form into the view model and then asks
 * areFieldsFilled whether the step is complete. If it is, the app moves to the next direction, or
 * registers the account when there is none.
 */
package valrara.cms.base.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import valrara.cms.base.R
import valrara.cms.base.databinding.FragmentAddressBinding
import valrara.cms.base.viewmodels.RegistrationViewModel
import valrara.cms.base.viewmodels.RegistrationViewModel.Companion.FRAGMENT_ADDRESS

/**
 * A [Fragment] subclass to collect address info during registration.
 */
class AddressFragment : Fragment() {

    private lateinit var binding : FragmentAddressBinding
    /**
     * Scoped to the R.id.navigation graph, so the other registration fragments in that graph share
     * this instance and entries survive moving between steps.
     */
    private val viewModel: RegistrationViewModel by navGraphViewModels(R.id.navigation)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address, container, false)
        binding.viewModel = viewModel

        // Must come after the binding is inflated, because it writes straight into the binding's
        // views.
        loadInformation()
        setupUI()

        return binding.root

    }

    override fun onResume() {
        super.onResume()
        setInitialFocus()
    }

    private fun loadInformation(){

        if(viewModel.address1     != null) binding.etAddress1.setText(viewModel.address1)
        if(viewModel.address2     != null) binding.etAddress2.setText(viewModel.address2)
        if(viewModel.city         != null) binding.etCity.setText(viewModel.city)
        // The state is shown as the button's own text, and parseFields treats the text "State" as
        // no selection.
        if(viewModel.state        != null) binding.btnState.setText(viewModel.state)
        if(viewModel.zipCode      != null) binding.etZip.setText(viewModel.zipCode)

    }

    private fun setupUI(){

        binding.btnContinue.setOnClickListener { v->

            parseFields()

            // A null direction marks this as the last step, which sends the flow to
            // registerAccount instead of navigating.
            val direction = viewModel.getNextDirection(FRAGMENT_ADDRESS)

            // parseFields has already set or cleared each value, so this check sees only what the
            // form holds now.
            if(viewModel.areFieldsFilled(FRAGMENT_ADDRESS)){

                if(direction != null) v.findNavController().navigate(direction)
                else viewModel.registerAccount(this)
            }

        }

        binding.btnState.setOnClickListener { view ->
            val context = view.context
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Choose a state")
            val states = resources.getStringArray(R.array.reg_states)
            builder.setItems(states
            ) { dialog, which ->
                // 'which' is the index of the selected state
                binding.btnState.text = states[which]
            }

            builder.create().show()

            // This runs as soon as the dialog opens, before the user picks a state.
            binding.btnState.error = null
        }

        binding.progressBar.progress = viewModel.getProgress(FRAGMENT_ADDRESS)
        binding.progressBar.max = viewModel.getProgressMax()
    }

    private fun setInitialFocus(){
        // The cast throws if context is null, so this relies on the fragment being attached, as it
        // is in onResume.
        val imm: InputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Only the first visible field in this order gets focus. The state button is never chosen,
        // and if no field is visible nothing happens.
        when {
            binding.etAddress1.visibility == View.VISIBLE -> {
                binding.etAddress1.requestFocus()
                imm.showSoftInput(binding.etAddress1, 0)
            }
            binding.etAddress2.visibility == View.VISIBLE -> {
                binding.etAddress2.requestFocus()
                imm.showSoftInput(binding.etAddress2, 0)
            }
            binding.etCity.visibility == View.VISIBLE     -> {
                binding.etCity.requestFocus()
                imm.showSoftInput(binding.etCity, 0)
            }
            binding.etZip.visibility == View.VISIBLE      -> {
                binding.etZip.requestFocus()
                imm.showSoftInput(binding.etZip, 0)
            }
        }

    }

    /**
     * Each value is cleared first so an emptied or invalid entry can't keep an older value. The
     * items list is read by position: 0 address1, 1 address2, 2 city, 3 state, 4 zip.
     */
    private fun parseFields() {

        viewModel.address1      = null
        viewModel.address2      = null
        viewModel.city          = null
        viewModel.state         = null
        viewModel.zipCode       = null

        val items = viewModel.getItems(FRAGMENT_ADDRESS)

        val address1Text  = binding.etAddress1.text.toString()
        if(address1Text != ""){
            viewModel.address1 = address1Text
        }else if(items[0].isRequired() && address1Text == ""){
            binding.etAddress1.error  = resources.getString(R.string.reg_field_empty)
        }

        val address2Text  = binding.etAddress2.text.toString()
        if(address2Text != ""){
            viewModel.address2 = address2Text
        }else if(items[1].isRequired() && address2Text == ""){
            binding.etAddress2.error  = resources.getString(R.string.reg_field_empty)
        }

        val cityText  = binding.etCity.text.toString()
        if(cityText != ""){
            viewModel.city = cityText
        }else if(items[2].isRequired() && cityText == ""){
            binding.etCity.error  = resources.getString(R.string.reg_field_empty)
        }

        val stateText  = binding.btnState.text.toString()
        binding.btnState.error = null
        if(stateText != "State"){
            viewModel.state = stateText
        }else if(items[3].isRequired() && stateText == "State"){
            binding.btnState.error  = resources.getString(R.string.reg_field_empty)
        }

        val zipText  = binding.etZip.text.toString()
        // For example, "1234" (length 4) shows the too-short error and leaves zipCode null.
        // "12345" is stored. An empty field shows an error only when item 4 is required.
        if(zipText.isNotEmpty() && zipText.length != 5){
            binding.etZip.error  = resources.getString(R.string.reg_zip_short)
        }else if(zipText.length == 5){
            viewModel.zipCode = zipText
        }else if(items[4].isRequired() && zipText == ""){
            binding.etZip.error  = resources.getString(R.string.reg_field_empty)
        }

    }

}
