/*
 * Collects the birthday, home store, reward program and charity for one step of a multi-step
 * registration, and stores them in a registration view model shared across the navigation graph.
 * onCreateView restores earlier answers from that model into the buttons, then wires the click
 * handlers. The birthday, store and charity pickers write the chosen value into a button's text,
 * and store and charity also into a field. When Continue is pressed, parseFields copies those
 * choices back into the view model. The fragment then either navigates to the next step or submits
 * the registration.
 */
package valrara.cms.base.views.fragments

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels
import valrara.cms.base.R
import valrara.cms.base.adapters.RegistrationStoresAdapter
import valrara.cms.base.databinding.FragmentBirthdayBinding
import valrara.cms.base.models.Charity
import valrara.cms.base.models.Stores
import valrara.cms.base.utils.HomeStore
import valrara.cms.base.viewmodels.RegistrationViewModel
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BirthdayFragment : Fragment() {
    /**
     * Scoped to the navigation graph, so values written here survive moving between registration
     * fragments and coming back.
     */
    private val viewModel: RegistrationViewModel by navGraphViewModels(R.id.navigation)
    private lateinit var binding: FragmentBirthdayBinding
    /**
     * Buttons only show text, so the picked Stores and Charity objects are kept here until
     * parseFields hands them to the view model.
     */
    private var selectedStore: Stores? = null
    private var selectedCharity: Charity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_birthday, container, false)
        binding.viewModel = this.viewModel
        // Must run before the user can interact, so a revisited step shows what was entered
        // earlier instead of the placeholders.
        loadInformation()
        setupUI()
        return binding.root
    }

    private fun loadInformation() {
        if (viewModel.birthday != null) binding.btnBirthday.text = viewModel.birthday
        if (viewModel.homeStore != null) {
            selectedStore = viewModel.homeStore
            binding.btnHomeStore.text = """
     ${getString(R.string.app_name)} - ${selectedStore!!.Description}
     """.trimIndent()
        }
        // Only the exact string "Fuel Program" checks the fuel option; any other value leaves the
        // layout's default selection.
        if (viewModel.rewardProgram == "Fuel Program") binding.fuelProgram.isChecked = true
        if (viewModel.charity != null) {
            selectedCharity = viewModel.charity
            binding.btnCharity.text = selectedCharity.toString()
        }
    }

    private fun setupUI() {
        binding.btnContinue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // parseFields runs first because areFieldsFilled checks the view model fields it
                // writes, and because it sets the error markers on empty required buttons.
                parseFields()
                val nextDirection = viewModel.getNextDirection(RegistrationViewModel.FRAGMENT_BIRTHDAY)
                if (viewModel.areFieldsFilled(RegistrationViewModel.FRAGMENT_BIRTHDAY)) {
                    // A null next direction means this is the last step, so the account is
                    // registered from here instead of navigating.
                    if (nextDirection != null) view.findNavController().navigate(nextDirection) else viewModel.registerAccount(this@BirthdayFragment)
                }
            }
        })
        binding.btnBirthday.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentDate = Calendar.getInstance()
                val year = currentDate[Calendar.YEAR]
                val month = currentDate[Calendar.MONTH]
                val day = currentDate[Calendar.DAY_OF_MONTH]
                val datePickerDialog = DatePickerDialog(view.context, object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker, pickerYear: Int, pickerMonth: Int, pickerDay: Int) {
                        binding.btnBirthday.text = """$pickerMonth/$pickerDay/$pickerYear"""
                        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                        val today = Calendar.getInstance()
                        val cal = Calendar.getInstance()
                        // Calendar.set(year, month, day) with the picker's zero-based month, so
                        // the stored date matches what the user picked.
                        cal[pickerYear, pickerMonth] = pickerDay
                        // Reject birthdays below the configured minimum age
                        var age = today[Calendar.YEAR] - cal[Calendar.YEAR]
                        // Subtracts one year when this year's birthday hasn't come yet: a year
                        // difference of 18 with today at day-of-year 100 and the birthday at day
                        // 150 gives an age of 17.
                        if (today[Calendar.DAY_OF_YEAR] < cal[Calendar.DAY_OF_YEAR]) {
                            age--
                        }
                        // The minimum age is read from a string resource and parsed with toInt,
                        // which throws if that resource isn't numeric.
                        if (age < getString(R.string.birthdate_min_age).toInt()) {
                            Snackbar.make(binding.btnContinue, getString(R.string.birthdate_min_age_warning) + " " + getString(R.string.birthdate_min_age) + " " + getString(R.string.birthdate_min_age_warning_2), Snackbar.LENGTH_SHORT).show()
                            // Resetting to the placeholder makes parseFields treat the birthday as
                            // not given.
                            binding.btnBirthday.text = "Select Birthday"
                        } else {
                            binding.btnBirthday.text = dateFormat.format(cal.time)
                        }
                    }
                }, year, month, day)
                val datePicker = datePickerDialog.datePicker
                // The max date is read before the next line changes the same Calendar to year
                // 1900, so the picker runs from that day in 1900 up to today.
                datePicker.maxDate = currentDate.time.time
                currentDate[1900, month] = day
                datePickerDialog.datePicker.minDate = currentDate.time.time
                datePickerDialog.show()
                // Clears any "field empty" error left by an earlier Continue press.
                binding.btnBirthday.error = null
            }
        })
        binding.btnHomeStore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Retrieve the stores and put them into an alert dialog
                val builder = AlertDialog.Builder(view.context)
                builder.setTitle("Choose a Home Store")

                // Inflate the list view of stores for the user to see
                val storeView = layoutInflater.inflate(R.layout.register_store_selection, null)
                val storeSelectionList = storeView.findViewById<ListView>(R.id.storeSelectionList)
                // The list shows viewModel.storeList in its order, so a click position maps
                // directly to a store.
                storeSelectionList.adapter = RegistrationStoresAdapter(view.context, viewModel.storeList)
                builder.setView(storeView)
                builder.setCancelable(true)
                // The dialog is built before the item listener is attached, so the listener can
                // dismiss it after a choice.
                val dialog = builder.create()

                // Add the onClick listener for our stores when the user selects an option
                storeView.findViewById<ListView>(R.id.storeSelectionList).onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>, v: View?, pos: Int, id: Long) {
                        // Grab the stores from the click and show them in our button, then dismiss the list
                        val adapter = parent.adapter as RegistrationStoresAdapter
                        // The non-null assertion on the next use throws if the adapter returns
                        // null for this position.
                        val stores = adapter.getItem(pos)
                        binding.btnHomeStore.text = """
     ${getString(R.string.app_name)} - ${stores!!.Description}
     """.trimIndent()
                        // Recorded alongside the button text because parseFields only checks the
                        // text for the placeholder and takes the object from here.
                        selectedStore = stores
                        dialog.dismiss()
                    }
                }
                binding.btnHomeStore.error = null
                dialog.show()
            }
        })
        binding.btnCharity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Retrieve the charity list and put them into an alert dialog
                val builder = AlertDialog.Builder(view.context)
                builder.setTitle("Choose a Charity")
                // The labels are mapped from charityList in order, so the clicked index i picks
                // the matching Charity below.
                val charityStrings = viewModel.charityList.map { it.toString() }.toTypedArray()
                // An AlertDialog built with setItems closes itself after an item is tapped, so no
                // explicit dismiss is needed.
                builder.setItems(charityStrings, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        binding.btnCharity.text = viewModel.charityList[i].toString()
                        selectedCharity = viewModel.charityList[i]
                    }
                })
                binding.btnCharity.error = null
                builder.show()
            }
        })
        binding.progressBar.progress = viewModel.getProgress(RegistrationViewModel.FRAGMENT_BIRTHDAY)
        binding.progressBar.max = viewModel.getProgressMax()
    }

    //This method applies the UI fields to viewmodel fields in preparation for next fragment.
    private fun parseFields() {
        // Every field is cleared first, so a value the user has undone is stored as null instead
        // of a stale earlier answer.
        viewModel.birthday = null
        viewModel.homeStore = null
        viewModel.rewardProgram = null
        viewModel.charity = null
        // Items are read by position: 0 is birthday, 1 home store, 2 reward program and 3 charity.
        val items = viewModel.getItems(RegistrationViewModel.FRAGMENT_BIRTHDAY)
        val birthdayText = binding.btnBirthday.text.toString()
        // The placeholder text means nothing was chosen. Only then, and only if the item is
        // required, is an error shown on the button.
        if (birthdayText != "Select Birthday") {
            viewModel.birthday = birthdayText
        } else if (items[0].isRequired() && birthdayText == "Select Birthday") {
            binding.btnBirthday.error = resources.getString(R.string.reg_field_empty)
        }
        val homeStoreId = binding.btnHomeStore.text.toString()
        if (homeStoreId != "Select Home Store") {
            viewModel.homeStore = selectedStore
            // The store ID is saved through HomeStore right away, before registration finishes; a
            // null selectedStore passes a null ID.
            HomeStore.setHomeStore(context, selectedStore?.StoreID)
        } else if (items[1].isRequired() && homeStoreId == "Select Home Store") {
            binding.btnHomeStore.error = resources.getString(R.string.reg_field_empty)
        }
        // Any state other than grocery checked counts as the fuel program.
        val rewards = if (binding.groceryProgram.isChecked) "Grocery Program" else "Fuel Program"
        // The reward program is stored for every item state except gone, so a hidden choice stays
        // null.
        if (!items[2].isGone()) {
            viewModel.rewardProgram = rewards
        }
        val charity = binding.btnCharity.text.toString()
        if (charity != "Select Charity") {
            viewModel.charity = selectedCharity
        } else if (items[3].isRequired() && charity == "Select Charity") {
            binding.btnCharity.error = resources.getString(R.string.reg_field_empty)
        }
    }

}
