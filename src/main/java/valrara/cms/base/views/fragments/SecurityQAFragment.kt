/*
 * Collects a security question and answer for one step of a registration flow and stores them in a
 * shared RegistrationViewModel. On creation it restores any saved values and relabels the button
 * when no later step exists. Continue copies the fields into the view model. It then navigates
 * onward, or registers the account when this is the last step. The question is chosen from a
 * dialog, and the button's label holds the chosen value.
 */
package valrara.cms.base.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import valrara.cms.base.R
import valrara.cms.base.databinding.FragmentSecurityQaBinding
import valrara.cms.base.viewmodels.RegistrationViewModel
import valrara.cms.base.viewmodels.RegistrationViewModel.Companion.FRAGMENT_SECURITY

class SecurityQAFragment : Fragment() {
    /**
     * Scoped to the R.id.navigation graph, so values written here outlive this fragment while that
     * graph is on the back stack.
     */
    val viewModel: RegistrationViewModel by navGraphViewModels(R.id.navigation)
    private lateinit var binding: FragmentSecurityQaBinding


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState:
            Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_security_qa, container, false)
        binding.viewModel = viewModel

        // Runs after binding is assigned, so returning to this screen shows what parseFields saved
        // earlier.
        loadInformation()

        // Change the button text if we are on the last screen
        if (viewModel.getNextDirection(FRAGMENT_SECURITY) == null) {
            binding.btnContinue.text = this.getString(R.string.register)
        }

        setupUI()
        return binding.root
    }

    /** Load information from the view model to show the user */
    private fun loadInformation() {
        if (viewModel.securityQuestion != null) {
            binding.btnSecurityQ.text = viewModel.securityQuestion
        }
        if (viewModel.securityAnswer != null) {
            binding.etSecurityA.setText(viewModel.securityAnswer)
        }
    }

    private fun setupUI() {

        // set onclick for the continue button to parse the fields, then get next direction, send to next screen if that exists, otherwise register
        binding.btnContinue.setOnClickListener { view: View ->
            parseFields() // always update the viewmodel with current fields

            val nextDirection = viewModel.getNextDirection(FRAGMENT_SECURITY)
            // Checked after parseFields, so it judges the values just written rather than older
            // ones.
            if (viewModel.areFieldsFilled(FRAGMENT_SECURITY)) {
                if (nextDirection != null) {
                    view.findNavController().navigate(nextDirection)
                } else {
                    viewModel.registerAccount(this)
                }
            }
        }

        binding.btnSecurityQ.setOnClickListener { view: View ->
            val context = view.context
            val builder = AlertDialog.Builder(context)

            builder.setTitle("Select Security Question")

            // which is an index into securityQuestions, so the dialog items must stay in that
            // list's order.
            builder.setItems(viewModel.securityQuestions.toTypedArray()) { _, which ->
                binding.btnSecurityQ.text = viewModel.securityQuestions[which]
            }

            val dialog = builder.create()
            dialog.show()
            binding.btnSecurityQ.error = null
        }

        // set progress bar
        binding.progressBar.progress = viewModel.getProgress(FRAGMENT_SECURITY)

        binding.progressBar.max = viewModel.getProgressMax()
    }

    /** Parse the fields of the view */
    private fun parseFields() {
        // Cleared first, so an unpicked question or blank answer leaves null instead of a stale
        // earlier value.
        viewModel.securityQuestion = null
        viewModel.securityAnswer = null

        val viewModelMap = viewModel.getItems(FRAGMENT_SECURITY)

        val secQues = binding.btnSecurityQ.text.toString()
        val secAns = binding.etSecurityA.text.toString()

        when {
            // The placeholder label means no question was picked. For example, a picked question
            // with answer "blue" stores both, but a picked question with an empty answer stores
            // neither.
            secQues != "Select Security Question" && secAns != "" -> {
                viewModel.securityQuestion = secQues
                viewModel.securityAnswer = secAns
            }

            (secQues == "Select Security Question" || secAns == "") && viewModelMap[0].isRequired() -> {
                if (secQues == "Select Security Question") {
                    binding.tvSecuritQuestion.error = this.resources.getString(R.string.reg_field_empty)
                }

                if (secAns == "") {
                    binding.etSecurityA.error = this.resources.getString(R.string.reg_field_empty)
                }
            }
        }
    }
}
