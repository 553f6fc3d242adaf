/*
 * Runs the email-enrollment step of registration, keeping its state in a RegistrationViewModel
 * shared across the navigation graph. On creation it binds the layout, restores the deals and
 * terms switches from the view model, then wires the buttons and the enrollment list. The terms
 * switch turns on only after the terms screen returns RESULT_OK. Continue copies both switches
 * into the view model and registers only when the view model reports this step's fields as filled.
 */
package valrara.cms.base.views.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import valrara.cms.base.R
import valrara.cms.base.adapters.EmailAdapter
import valrara.cms.base.databinding.FragmentEmailSelectionBinding
import valrara.cms.base.viewmodels.RegistrationViewModel
import valrara.cms.base.views.activities.TermsAndConditionsActivity

class EmailSelectionFragment : Fragment()
{
    private lateinit var binding : FragmentEmailSelectionBinding
    /**
     * Scoped to the R.id.navigation graph, so values set on other registration steps are seen here
     * and survive leaving this screen.
     */
    private val viewModel : RegistrationViewModel by navGraphViewModels(R.id.navigation)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_selection, container, false)
        binding.viewModel = viewModel
        loadInformation()
        setupUI()
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the terms launch below; a cancelled or failed result leaves the
        // switch off and hasTerms unchanged.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
            {
                binding.switchTerms.isChecked = true
                viewModel.hasTerms = true
            }
        }
    }

    private fun loadInformation()
    {
        if (viewModel.hasDeals)
            binding.switchEmailDeals.isChecked = true

        if (viewModel.hasTerms)
            binding.switchTerms.isChecked = true
    }

    private fun setupUI()
    {
        binding.btnContinue.setOnClickListener(object : View.OnClickListener { override fun onClick(view: View)
        {
            parseFields()
            if (viewModel.areFieldsFilled(RegistrationViewModel.FRAGMENT_EMAILSELECTION))
            {
                viewModel.registerAccount(this@EmailSelectionFragment)
            }
        }})

        // The switch is only turned on after the terms screen reports acceptance
        binding.switchTerms.setOnClickListener(object : View.OnClickListener { override fun onClick(view: View)
        {
            // The click has already toggled the switch, so it is forced off here and stays off
            // unless acceptance comes back.
            binding.switchTerms.isChecked = false
            binding.switchTerms.error = null
            startActivityForResult(Intent(view.context, TermsAndConditionsActivity::class.java), 1)
        }})


        val adapter = EmailAdapter(viewModel)
        // A null enrollment list is shown as empty rather than failing.
        val list = viewModel.emailEnrollmentList ?: emptyList()
        binding.rvEmailEnrollment.adapter = adapter
        (binding.rvEmailEnrollment.adapter as EmailAdapter).submitList(list)

        binding.progressBar.progress = viewModel.getProgress(RegistrationViewModel.FRAGMENT_EMAILSELECTION)
        binding.progressBar.max = viewModel.getProgressMax()
    }

    private fun parseFields()
    {
        viewModel.hasDeals = binding.switchEmailDeals.isChecked
        viewModel.hasTerms = binding.switchTerms.isChecked

        // Item 2 of this step's items is read as the terms entry; the error only marks the switch,
        // since registering still depends on areFieldsFilled.
        val terms = viewModel.getItems(RegistrationViewModel.FRAGMENT_EMAILSELECTION)[2]
        if (!binding.switchTerms.isChecked && terms.isRequired())
            binding.switchTerms.error = resources.getString(R.string.reg_terms_req)
    }

}
