package valrara.cms.base.views.fragments

import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import valrara.cms.base.R
import valrara.cms.base.databinding.FragmentEmailBinding
import valrara.cms.base.viewmodels.RegistrationViewModel

class EmailFragment : Fragment() {

    /**
     * Scoped to the navigation graph, so every registration screen shares this view model and its
     * values survive moving between screens.
     */
    private val viewModel by navGraphViewModels<RegistrationViewModel>(R.id.navigation)

    // Binding
    private lateinit var binding: FragmentEmailBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email, container, false)

        binding.viewModel = viewModel

        loadInformation()
        setupUI()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so focus and keyboard come back when
        // returning to this screen.
        setInitialFocus()
    }

    //Loads the information.
    private fun loadInformation() {

        // Refills the fields with values stored on an earlier pass, so going back to this screen
        // keeps what was entered.
        if (viewModel.email != null) { binding.etEmail.setText(viewModel.email) }
        if (viewModel.password != null) { binding.etPassword.setText(viewModel.password) }
        if (viewModel.confirmPassword != null) { binding.etConfirmPassword.setText(viewModel.confirmPassword) }

    }

    // Prepares the UI.
    private fun setupUI() {
        binding.btnContinue.setOnClickListener { view: View ->
            parseFields()

            // parseFields must run first: it clears the stored values and stores only the valid
            // ones, which areFieldsFilled then checks.
            val nextDirection = viewModel.getNextDirection(RegistrationViewModel.FRAGMENT_EMAIL)

            if (viewModel.areFieldsFilled(RegistrationViewModel.FRAGMENT_EMAIL)) {

                // A null direction means this is the last registration screen, so the account is
                // registered instead of navigating.
                if (nextDirection != null) {
                    view.findNavController().navigate(nextDirection)
                } else {
                    viewModel.registerAccount(this)
                }

            }
        }

        binding.progressBar.progress = viewModel.getProgress(RegistrationViewModel.FRAGMENT_EMAIL)
        binding.progressBar.max = viewModel.getProgressMax()
    }

    // Puts the focus on the first visible field and shows the keyboard.
    private fun setInitialFocus() {
        val manager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Only the first visible field in this order gets focus.
        when {
            binding.etEmail.visibility == View.VISIBLE -> {
                binding.etEmail.requestFocus()
                manager.showSoftInput(binding.etEmail, 0)
            }
            binding.etPassword.visibility == View.VISIBLE -> {
                binding.etPassword.requestFocus()
                manager.showSoftInput(binding.etPassword, 0)
            }
            binding.etConfirmPassword.visibility == View.VISIBLE -> {
                binding.etConfirmPassword.requestFocus()
                manager.showSoftInput(binding.etConfirmPassword, 0)
            }
        }
    }

    // Validates the fields: valid values are stored in the view model,
    // invalid ones get an error shown on their field.
    private fun parseFields() {
        // Clears the previously stored values.
        viewModel.email = null
        viewModel.password = null
        viewModel.confirmPassword = null

        // Items are read by position: 0 is email, 1 is password, 2 is confirm password.
        val items = viewModel.getItems(RegistrationViewModel.FRAGMENT_EMAIL)

        var email = binding.etEmail.text.toString()
        val password = binding.etPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()

        // Only the first matching branch runs, so each field gets at most one error or one stored
        // value.
        when {
            // You must enter the correct Email Format.
            email != "" && !isEmailValid(email) -> binding.etEmail.error = resources.getString(R.string.reg_invalid_email)

            email != "" && isEmailValid(email) -> viewModel.email = email

            // If the Email Field is required and it is empty.
            items[0].isRequired() && email == "" -> binding.etEmail.error = resources.getString(R.string.reg_field_empty)
        }

        when {
            // Passwords must be longer than three characters.
            password.length <= 3 -> binding.etPassword.error = resources.getString(R.string.reg_pass_length)

            password != "" && password != confirmPassword -> binding.etPassword.error = resources.getString(R.string.reg_passwords_not_same)

            // The password is stored only when both entries match.
            password != "" && password == confirmPassword -> viewModel.password = password
            // If the Password Field is required and it is empty.
            items[1].isRequired() && password == "" -> binding.etPassword.error = resources.getString(R.string.reg_field_empty)
        }

        when {
            // Passwords must be longer than three characters.
            confirmPassword.length <= 3 -> binding.etConfirmPassword.error = resources.getString(R.string.reg_pass_length)

            confirmPassword != "" && password != confirmPassword -> binding.etConfirmPassword.error = resources.getString(R.string.reg_passwords_not_same)

            // Stored under the same rule as the password, so the two stored values are either
            // equal or absent.
            confirmPassword != "" && password == confirmPassword -> viewModel.confirmPassword = confirmPassword
            // If the Confirm Password Field is required and it is empty.
            items[2].isRequired() && confirmPassword == "" -> binding.etConfirmPassword.error = resources.getString(R.string.reg_field_empty)
        }
    }

    // Checks if the Email Address is valid.
    private fun isEmailValid(email: String): Boolean {
        // Empty strings never reach here, since the callers check for "" first.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
