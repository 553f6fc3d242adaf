/*
 * Drives a configurable multi-step registration form and submits it. At construction, the reg_flow
 * string array is parsed into per-screen field lists with a required, optional or hidden status.
 * Those statuses set each field's label and visibility, then decide which remote lists (stores,
 * charities, security questions, email programs) to load. An empty load hides its field and marks
 * it hidden so validation skips it. Fragments read and write the public field properties, call
 * areFieldsFilled before moving on, and get the next screen's navigation action and progress from
 * maps built during the parse. Text passed to linkAccount can fetch an existing account into
 * accountDetails, which parseAccount copies into the form and which makes register update that
 * account instead of creating one; network work runs in suspend functions on the IO dispatcher.
 */
package valrara.cms.base.viewmodels

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import valrara.cms.base.R
import valrara.cms.base.databases.SQLDbHelper
import valrara.cms.base.models.ValraRaAPIAccountDetails
import valrara.cms.base.models.Charity
import valrara.cms.base.models.EmailProgram
import valrara.cms.base.models.RegistrationBody
import valrara.cms.base.models.RewardSubscription
import valrara.cms.base.models.SecurityQuestionBody
import valrara.cms.base.models.Stores
import valrara.cms.base.models.UpdatePasswordBody
import valrara.cms.base.networks.WebService
import valrara.cms.base.networks.callbacks.GenericCallback
import valrara.cms.base.networks.callbacks.GenericListCallback
import valrara.cms.base.repositories.LoyaltyRepository
import valrara.cms.base.repositories.RegistrationRepository
import valrara.cms.base.repositories.StoreRepository
import valrara.cms.base.utils.ValraRaAPI
import valrara.cms.base.utils.HomeStore
import valrara.cms.base.views.fragments.AddressFragmentDirections
import valrara.cms.base.views.fragments.BirthdayFragmentDirections
import valrara.cms.base.views.fragments.EmailFragmentDirections
import valrara.cms.base.views.fragments.NameFragmentDirections
import valrara.cms.base.views.fragments.PhoneFragmentDirections
import valrara.cms.base.views.fragments.SecurityQAFragmentDirections
import com.google.zxing.integration.android.IntentIntegrator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegistrationViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Each form field has three parts. Its value stays null until entered. Its label starts as the
     * required wording and may be switched by generateFlow. Its visibility starts at 0, which
     * equals View.VISIBLE, so fields of screens absent from the flow stay visible.
     */
    var firstName: String? = null
    var firstNameText: String = app.resources.getString(R.string.reg_first_name)
    private var firstNameVisibility: Int = 0
    var lastName: String? = null
    var lastNameText: String = app.resources.getString(R.string.reg_last_name)
    private var lastNameVisibility: Int = 0
    var membershipID: String? = null
    var membershipText: String = app.resources.getString(R.string.reg_frqshopper)
    private var membershipVisibility: Int = 0
    var email: String? = null
    var emailText: String = app.resources.getString(R.string.reg_email)
    var emailVisibility: Int = 0
    var password: String? = null
    var passwordText: String = app.resources.getString(R.string.reg_password)
    var passwordVisibility: Int = 0
    var confirmPassword: String? = null
    var confirmPasswordText: String = app.resources.getString(R.string.reg_passwordconfirm)
    private var confirmPasswordVisibility: Int = 0
    var phoneNo: String? = null
    var phoneText: String = app.resources.getString(R.string.reg_phone)
    var phoneVisibility: Int = 0
    var secondaryPhoneNo: String? = null
    var secondaryText: String = app.resources.getString(R.string.reg_secondaryphone)
    var secondaryVisibility: Int = 0
    var address1: String? = null
    var addressText: String = app.resources.getString(R.string.reg_address)
    var addressVisibility: Int = 0
    var address2: String? = null
    var city: String? = null
    var cityVisibility: Int = 0
    var state: String? = null
    var stateVisbility: Int = 0
    var zipCode: String? = null
    var zipText: String = app.resources.getString(R.string.reg_zip)
    var zipVisibility: Int = 0
    var birthday: String? = null
    var birthdayText: String = app.resources.getString(R.string.reg_birthday)
    var birthdayVisibility: Int = 0

    var securityQuestion: String? = null
    var securityAnswer: String? = null
    var securityVisibility: Int = 0

    var address2Visibility: Int = 0

    var enrollmentVisibility: Int = 0

    var dealsVisibility: Int = 0

    var termsVisibility: Int = 0

    /**
     * Chosen store; isItemFilled counts the home store item as filled once this is non-null, and
     * only its StoreID goes into the registration body.
     */
    var homeStore: Stores? = null
    /**
     * Assigned only inside the store-loading callback in loadFields, so reading it before that
     * callback has run throws UninitializedPropertyAccessException.
     */
    lateinit var storeList: List<Stores>
    var homeStoreText: String = app.resources.getString(R.string.reg_homestore)
    var homeStoreVisibility: Int = 0

    /**
     * Holds the email programs loaded in loadFields, and it is also the list
     * updateEmailEnrollments sends. ITEM_SELECTION counts as filled only while it is non-empty.
     */
    var emailEnrollmentList: List<EmailProgram>? = null
    /**
     * Set by the form or by parseAccount. When non-null it becomes the single RewardSubscription
     * in the registration body.
     */
    var rewardProgram: String? = null
    var rewardProgramText: String = app.resources.getString(R.string.reg_rewardprogram)
    var rewardProgramVisibility: Int = 0

    var charity: Charity? = null
    /**
     * Assigned only when the charity load returns a non-empty list; otherwise it stays
     * uninitialized and must not be read.
     */
    lateinit var charityList: List<Charity>
    var charityText: String = app.resources.getString(R.string.reg_charity)
    var charityVisibility: Int = 0

    var securityText: String = app.resources.getString(R.string.reg_securityq)

    /**
     * Assigned only when the security question load returns a non-empty list. On an empty or null
     * result, the security items are marked hidden instead.
     */
    lateinit var securityQuestions: List<String>

    /**
     * hasTerms must be true for the terms item to count as filled. hasDeals goes into the
     * registration body as the string of its negation.
     */
    var hasDeals: Boolean = false
    var hasTerms: Boolean = false


    // Register Flow Fragments
    companion object {
        /**
         * Request code passed to ActivityCompat.requestPermissions. The permission result callback
         * must compare against it to start scanning after the user grants camera access.
         */
        const val PERMISSION_CAMERA = 1
        /**
         * These names must match the fragment names before "=" in the reg_flow array, because
         * every map lookup and branch in getNextDirection keys on them.
         */
        var FRAGMENT_NAME = "Name"
        var FRAGMENT_EMAIL = "Email"
        var FRAGMENT_PHONE = "Phone"
        var FRAGMENT_ADDRESS = "Address"
        var FRAGMENT_BIRTHDAY = "Birthday"
        var FRAGMENT_SECURITY = "SecurityQA"
        var FRAGMENT_EMAILSELECTION = "EmailSelection"

        // Items
        var ITEM_FIRSTNAME = "FirstName"
        /**
         * Item names must match the names before "_" in reg_flow entries. isItemFilled maps each
         * one to its property, and any unmatched name is never considered filled.
         */
        var ITEM_LASTNAME = "LastName"
        var ITEM_MEMBERSHIP = "MembershipID"
        var ITEM_EMAIL = "Email"
        var ITEM_PASSWORD = "Password"
        var ITEM_CONFIRMPW = "ConfirmPassword"
        var ITEM_PHONE = "Phone"
        var ITEM_SECONDARY = "Secondary"
        var ITEM_ADDRESS1 = "Address"
        var ITEM_ADDRESS2 = "Address2"
        var ITEM_CITY = "City"
        var ITEM_STATE = "State"
        var ITEM_ZIP = "Zip"
        var ITEM_BIRTHDAY = "Birthday"
        var ITEM_HOMESTORE = "HomeStore"
        var ITEM_REWARD = "RewardProgram"
        var ITEM_CHARITY = "Charity"
        var ITEM_SECURITYQ = "SecurityQ"
        var ITEM_SECURITYA = "SecurityA"
        var ITEM_DEALS = "Deals"
        var ITEM_SELECTION = "Selection"
        var ITEM_TERMS = "Terms"

    }

    /**
     * currentMap maps a fragment name to its parsed items. nextMap maps a fragment name to the
     * fragment that follows it in the array. progressMap maps a fragment name to its 1-based
     * position.
     */
    private val currentMap = HashMap<String, FragmentInfo>()
    private val nextMap = HashMap<String, FragmentInfo>()
    private val progressMap = HashMap<String, Int>()

    private val storeRepo = StoreRepository.getInstance(app)
    private val registrationRepo = RegistrationRepository.getInstance(app)
    /**
     * Lazy, so the loyalty repository is only created on the first call to register.
     */
    private val loyaltyRepo by lazy { LoyaltyRepository.invoke(app) }

    /**
     * A null value means no account is linked. register uses that to choose between creating a
     * customer and updating the linked one.
     */
    val accountDetails: MutableLiveData<ValraRaAPIAccountDetails> by lazy {
        MutableLiveData<ValraRaAPIAccountDetails>()
    }


    /**
     * The order is required. generateFlow reads the statuses that parseRegistrationFlow fills in.
     * loadFields then reads those statuses and may overwrite the visibilities generateFlow set.
     */
    init {
        // Parse registration flow
        val registrationFlow = app.resources.getStringArray(R.array.reg_flow).toList()
        parseRegistrationFlow(registrationFlow)
        generateFlow()

        loadFields()

    }

    /**
     * A single field of a registration fragment.
     * Status "0" is required, "1" is optional and "2" is hidden.
     */
    data class ItemInfo(val name: String, var status: String) {
        /**
         * Any status other than "0", "1" or "2" makes all three checks false. The field then stays
         * visible, gets the optional label in generateFlow, and is never required by
         * areFieldsFilled.
         */
        fun isOptional() = status == "1"
        fun isGone() = status == "2"
        fun isRequired() = status == "0"
    }

    /**
     * A registration fragment and its fields
     */
    data class FragmentInfo(val name: String, var items: List<ItemInfo>)

    /**
     * This function parses strings in arrays.xml
     * to set up the registration flow.
     * Each entry has the form Fragment=Item_status+Item_status...
     */
    private fun parseRegistrationFlow(registrationFlow: List<String>) {
        /**
         * Example: entries "Name=FirstName_0+LastName_1+MembershipID_2" then "Email=…" give Name
         * progress 1 and Email progress 2, and nextMap["Name"] points to the Email info.
         */
        var previousFragment: String? = null
        var progress = 1

        for (fragment in registrationFlow) {
            // Each entry must contain "=" and each item must contain "_"; otherwise the [1] index
            // throws IndexOutOfBoundsException during construction.
            val fragmentParts = fragment.split("=")
            val itemParts = fragmentParts[1].split("+")
            // Built as an ArrayList behind a List type, so the cast below can append while the
            // FragmentInfo exposes a read-only view.
            val items: List<ItemInfo> = ArrayList<ItemInfo>()
            for (item in itemParts) {
                // The status string is kept as given; only "0", "1" and "2" carry meaning in
                // ItemInfo.
                val itemInfo = item.split("_")
                (items as ArrayList<ItemInfo>).add(ItemInfo(itemInfo[0], itemInfo[1]))
            }

            val info = FragmentInfo(fragmentParts[0], items)
            // A fragment name that appears twice replaces its earlier entry in currentMap and
            // progressMap. The map sizes, and so getProgressMax, then count distinct names.
            currentMap[info.name] = info
            progressMap[info.name] = progress
            progress++
            if (previousFragment != null) {
                // Only the previous entry is linked to this one, so the last fragment never gets
                // an entry in nextMap.
                nextMap[previousFragment] = info
            }
            previousFragment = info.name
        }
    }

    /**
     * Sets visibility and label of every field from its status in the flow
     */
    private fun generateFlow() {
        // Items are read by position, not by name. Each fragment's reg_flow entry must list at
        // least as many items, in this order, as the indexes used below. Only status "2" hides a
        // field. The label switches to the _opt wording for every status that is not "0",
        // including hidden ones.
        if (currentMap[FRAGMENT_NAME] != null) {
            val firstNameItem = currentMap[FRAGMENT_NAME]!!.items[0]
            firstNameVisibility = if (firstNameItem.isGone()) View.GONE else View.VISIBLE
            firstNameText = if (firstNameItem.isRequired()) {
                app.resources.getString(R.string.reg_first_name)
            } else {
                app.resources.getString(R.string.reg_first_name_opt)
            }
            val lastNameItem = currentMap[FRAGMENT_NAME]!!.items[1]
            lastNameVisibility = if (lastNameItem.isGone()) View.GONE else View.VISIBLE
            lastNameText = if (lastNameItem.isRequired()) {
                app.resources.getString(R.string.reg_last_name)
            } else {
                app.resources.getString(R.string.reg_last_name_opt)
            }
            val membershipItem = currentMap[FRAGMENT_NAME]!!.items[2]
            membershipVisibility = if (membershipItem.isGone()) View.GONE else View.VISIBLE
            membershipText = if (membershipItem.isRequired()) {
                app.resources.getString(R.string.reg_frqshopper)
            } else {
                app.resources.getString(R.string.reg_frqshopper_opt)
            }
        }
        if (currentMap[FRAGMENT_EMAIL] != null) {
            val emailItem = currentMap[FRAGMENT_EMAIL]!!.items[0]
            emailVisibility = if (emailItem.isGone()) View.GONE else View.VISIBLE
            emailText = if (emailItem.isRequired()) {
                app.resources.getString(R.string.reg_email)
            } else {
                app.resources.getString(R.string.reg_email_opt)
            }
            val passwordItem = currentMap[FRAGMENT_EMAIL]!!.items[1]
            passwordVisibility = if (passwordItem.isGone()) View.GONE else View.VISIBLE
            passwordText = if (passwordItem.isRequired()) {
                app.resources.getString(R.string.reg_password)
            } else {
                app.resources.getString(R.string.reg_password_opt)
            }
            val confirmItem = currentMap[FRAGMENT_EMAIL]!!.items[2]
            confirmPasswordVisibility = if (confirmItem.isGone()) View.GONE else View.VISIBLE
            confirmPasswordText = if (confirmItem.isRequired()) {
                app.resources.getString(R.string.reg_passwordconfirm)
            } else {
                app.resources.getString(R.string.reg_passwordconfirm_opt)
            }
        }
        if (currentMap[FRAGMENT_PHONE] != null) {
            val phoneItem = currentMap[FRAGMENT_PHONE]!!.items[0]
            phoneVisibility = if (phoneItem.isGone()) View.GONE else View.VISIBLE
            phoneText = if (phoneItem.isRequired()) {
                app.resources.getString(R.string.reg_phone)
            } else {
                app.resources.getString(R.string.reg_phone_opt)
            }
            val secondaryItem = currentMap[FRAGMENT_PHONE]!!.items[1]
            secondaryVisibility = if (secondaryItem.isGone()) View.GONE else View.VISIBLE
            secondaryText = if (secondaryItem.isRequired()) {
                app.resources.getString(R.string.reg_secondaryphone)
            } else {
                app.resources.getString(R.string.reg_secondaryphone_opt)
            }
        }
        if (currentMap[FRAGMENT_ADDRESS] != null) {
            val addressItem = currentMap[FRAGMENT_ADDRESS]!!.items[0]
            addressVisibility = if (addressItem.isGone()) View.GONE else View.VISIBLE
            addressText = if (addressItem.isRequired()) {
                app.resources.getString(R.string.reg_address)
            } else {
                app.resources.getString(R.string.reg_address_opt)
            }
            // These three fields only get a visibility, with no label change, so their labels are
            // whatever the layouts define.
            address2Visibility = if (currentMap[FRAGMENT_ADDRESS]!!.items[1].isGone()) View.GONE else View.VISIBLE
            cityVisibility = if (currentMap[FRAGMENT_ADDRESS]!!.items[2].isGone()) View.GONE else View.VISIBLE
            stateVisbility = if (currentMap[FRAGMENT_ADDRESS]!!.items[3].isGone()) View.GONE else View.VISIBLE
            val zipItem = currentMap[FRAGMENT_ADDRESS]!!.items[4]
            zipVisibility = if (zipItem.isGone()) View.GONE else View.VISIBLE
            zipText = if (zipItem.isRequired()) {
                app.resources.getString(R.string.reg_zip)
            } else {
                app.resources.getString(R.string.reg_zip_opt)
            }
        }
        if (currentMap[FRAGMENT_BIRTHDAY] != null) {
            val birthdayItem = currentMap[FRAGMENT_BIRTHDAY]!!.items[0]
            birthdayVisibility = if (birthdayItem.isGone()) View.GONE else View.VISIBLE
            birthdayText = if (birthdayItem.isRequired()) {
                app.resources.getString(R.string.reg_birthday)
            } else {
                app.resources.getString(R.string.reg_birthday_opt)
            }
            val homeStoreItem = currentMap[FRAGMENT_BIRTHDAY]!!.items[1]
            homeStoreVisibility = if (homeStoreItem.isGone()) View.GONE else View.VISIBLE
            homeStoreText = if (homeStoreItem.isRequired()) {
                app.resources.getString(R.string.reg_homestore)
            } else {
                app.resources.getString(R.string.reg_homestore_opt)
            }
            val rewardItem = currentMap[FRAGMENT_BIRTHDAY]!!.items[2]
            rewardProgramVisibility = if (rewardItem.isGone()) View.GONE else View.VISIBLE
            rewardProgramText = if (rewardItem.isRequired()) {
                app.resources.getString(R.string.reg_rewardprogram)
            } else {
                app.resources.getString(R.string.reg_rewardprogram_opt)
            }
            val charityItem = currentMap[FRAGMENT_BIRTHDAY]!!.items[3]
            charityVisibility = if (charityItem.isGone()) View.GONE else View.VISIBLE
            charityText = if (charityItem.isRequired()) {
                app.resources.getString(R.string.reg_charity)
            } else {
                app.resources.getString(R.string.reg_charity_opt)
            }
        }
        if (currentMap[FRAGMENT_SECURITY] != null) {
            val securityItem = currentMap[FRAGMENT_SECURITY]!!.items[0]
            securityVisibility = if (securityItem.isGone()) View.GONE else View.VISIBLE
            securityText = if (securityItem.isRequired()) {
                app.resources.getString(R.string.reg_securityq)
            } else {
                app.resources.getString(R.string.reg_securityq_opt)
            }
        }
        if (currentMap[FRAGMENT_EMAILSELECTION] != null) {
            // Positions 0, 1 and 2 of the EmailSelection entry drive deals, enrollment and terms.
            // loadFields later checks position 1 as the enrollment list item.
            dealsVisibility = if (currentMap[FRAGMENT_EMAILSELECTION]!!.items[0].isGone()) View.GONE else View.VISIBLE
            enrollmentVisibility = if (currentMap[FRAGMENT_EMAILSELECTION]!!.items[1].isGone()) View.GONE else View.VISIBLE
            termsVisibility = if (currentMap[FRAGMENT_EMAILSELECTION]!!.items[2].isGone()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Loads the lists needed by visible fields and hides fields without data
     */
    private fun loadFields() {
        // Every load below is skipped when its item is absent or hidden. Each callback that finds
        // no data sets the item's status to "2", so areFieldsFilled stops requiring a field the
        // user cannot fill.
        val dbHelper = SQLDbHelper.getDbHelper(app.applicationContext)

        val homeStoreItem = if (getItems(FRAGMENT_BIRTHDAY).isNotEmpty()) getItems(FRAGMENT_BIRTHDAY)[1] else null
        if (homeStoreItem != null && !homeStoreItem.isGone()) {
            // With a single store there is nothing to choose, so the field is hidden. Its status
            // is left unchanged, though, and a required home store item would still need homeStore
            // set.
            if (HomeStore.isSingleStore(app.applicationContext)) {
                homeStoreVisibility = View.GONE
            } else {
                storeRepo.loadStores(dbHelper, object : GenericCallback {
                    override fun <T> handleResponse(model: T, error: String?) {
                        // Decides on the stores now held by the database helper, not on the
                        // callback's model or error arguments.
                        if (dbHelper.allStores.isEmpty()) {
                            homeStoreVisibility = View.GONE
                            val info = currentMap[FRAGMENT_BIRTHDAY]!!
                            info.items[1].status = "2"
                            currentMap[FRAGMENT_BIRTHDAY] = info
                        }
                        storeList = dbHelper.allStores
                    }
                })
            }
        }

        val charityItem = if (getItems(FRAGMENT_BIRTHDAY).isNotEmpty()) getItems(FRAGMENT_BIRTHDAY)[3] else null
        if (charityItem != null && !charityItem.isGone()) {
            registrationRepo.loadCharities(object : GenericListCallback {
                override fun <T> handleListResponse(list: List<T>?, error: String?) {
                    // A non-empty list supplies the choices. An empty list hides the field. A null
                    // list leaves visibility unchanged but, like an empty one, still marks the
                    // item hidden below.
                    if (!list.isNullOrEmpty()) {
                        charityList = list as MutableList<Charity>
                    } else if (list != null && list.isEmpty()) {
                        charityVisibility = View.GONE
                    }
                    // Without charities to choose from, the charity item is marked hidden in the
                    // flow so areFieldsFilled stops requiring it.
                    if (list.isNullOrEmpty()) {
                        val info = currentMap[FRAGMENT_BIRTHDAY]!!
                        info.items[3].status = "2"
                        currentMap[FRAGMENT_BIRTHDAY] = info
                    }
                }
            })
        }

        val securityItem = if (getItems(FRAGMENT_SECURITY).isNotEmpty()) getItems(FRAGMENT_SECURITY)[0] else null
        if (securityItem != null && !securityItem.isGone()) {
            registrationRepo.loadSecurityQuestions(object : GenericListCallback {
                override fun <T> handleListResponse(list: List<T>?, error: String?) {
                    if (!list.isNullOrEmpty()) {
                        // An empty or null result hides both the question and the answer items,
                        // since the answer cannot be given without a question.
                        securityQuestions = list as MutableList<String>
                    } else {
                        securityVisibility = View.GONE
                        val info = currentMap[FRAGMENT_SECURITY]!!
                        info.items[0].status = "2"
                        info.items[1].status = "2"
                        currentMap[FRAGMENT_SECURITY] = info
                    }
                }
            })
        }

        val enrollmentItem = if (getItems(FRAGMENT_EMAILSELECTION).isNotEmpty()) getItems(FRAGMENT_EMAILSELECTION)[1] else null
        if (enrollmentItem != null && !enrollmentItem.isGone()) {
            registrationRepo.loadEmailPrograms(object : GenericListCallback {
                override fun <T> handleListResponse(list: List<T>?, error: String?) {
                    // Only the enrollment item at position 1 is hidden on an empty or null result;
                    // the deals and terms items keep their statuses.
                    if (!list.isNullOrEmpty()) {
                        emailEnrollmentList = list as MutableList<EmailProgram>
                    } else {
                        enrollmentVisibility = View.GONE
                        val info = currentMap[FRAGMENT_EMAILSELECTION]!!
                        info.items[1].status = "2"
                        currentMap[FRAGMENT_EMAILSELECTION] = info
                    }
                }
            })
        }
    }

    /**
     * Maps the current screen and the screen that follows it in reg_flow to a generated navigation
     * action. Only forward moves along the order Name, Email, Phone, Address, Birthday,
     * SecurityQA, EmailSelection have actions. Any other pairing returns null, and so do the last
     * screen and EmailSelection, which has no entry. Example: with Name followed by Address in the
     * array, title "Name" yields actionNameFragmentToAddressFragment.
     */
    fun getNextDirection(title: String): NavDirections? {
        val nextFragment = nextMap[title]?.name

        return when (title) {
            FRAGMENT_NAME -> when (nextFragment) {
                FRAGMENT_EMAIL -> NameFragmentDirections.actionNameFragmentToEmailFragment()
                FRAGMENT_PHONE -> NameFragmentDirections.actionNameFragmentToPhoneFragment()
                FRAGMENT_ADDRESS -> NameFragmentDirections.actionNameFragmentToAddressFragment()
                FRAGMENT_BIRTHDAY -> NameFragmentDirections.actionNameFragmentToBirthdayFragment()
                FRAGMENT_SECURITY -> NameFragmentDirections.actionNameFragmentToSecurityQAFragment()
                FRAGMENT_EMAILSELECTION -> NameFragmentDirections.actionNameFragmentToEmailSelectionFragment()
                else -> null
            }
            FRAGMENT_EMAIL -> when (nextFragment) {
                FRAGMENT_PHONE -> EmailFragmentDirections.actionEmailFragmentToPhoneFragment()
                FRAGMENT_ADDRESS -> EmailFragmentDirections.actionEmailFragmentToAddressFragment()
                FRAGMENT_BIRTHDAY -> EmailFragmentDirections.actionEmailFragmentToBirthdayFragment()
                FRAGMENT_SECURITY -> EmailFragmentDirections.actionEmailFragmentToSecurityQAFragment()
                FRAGMENT_EMAILSELECTION -> EmailFragmentDirections.actionEmailFragmentToEmailSelectionFragment()
                else -> null
            }
            FRAGMENT_PHONE -> when (nextFragment) {
                FRAGMENT_ADDRESS -> PhoneFragmentDirections.actionPhoneFragmentToAddressFragment()
                FRAGMENT_BIRTHDAY -> PhoneFragmentDirections.actionPhoneFragmentToBirthdayFragment()
                FRAGMENT_SECURITY -> PhoneFragmentDirections.actionPhoneFragmentToSecurityQAFragment()
                FRAGMENT_EMAILSELECTION -> PhoneFragmentDirections.actionPhoneFragmentToEmailSelectionFragment()
                else -> null
            }
            FRAGMENT_ADDRESS -> when (nextFragment) {
                FRAGMENT_BIRTHDAY -> AddressFragmentDirections.actionAddressFragmentToBirthdayFragment()
                FRAGMENT_SECURITY -> AddressFragmentDirections.actionAddressFragmentToSecurityQAFragment()
                FRAGMENT_EMAILSELECTION -> AddressFragmentDirections.actionAddressFragmentToEmailSelectionFragment()
                else -> null
            }
            FRAGMENT_BIRTHDAY -> when (nextFragment) {
                FRAGMENT_SECURITY -> BirthdayFragmentDirections.actionBirthdayFragmentToSecurityQAFragment()
                FRAGMENT_EMAILSELECTION -> BirthdayFragmentDirections.actionBirthdayFragmentToEmailSelectionFragment()
                else -> null
            }
            FRAGMENT_SECURITY -> if (nextFragment == FRAGMENT_EMAILSELECTION) {
                SecurityQAFragmentDirections.actionSecurityQAFragmentToEmailSelectionFragment()
            } else {
                null
            }
            else -> null
        }
    }

    /**
     * An unknown fragment name gives an empty list, which loadFields relies on to skip fragments
     * left out of the flow.
     */
    fun getItems(name: String): List<ItemInfo> {
        return currentMap[name]?.items ?: emptyList()
    }

    /**
     * Returns false for an unknown fragment. Optional and hidden items are skipped, so only status
     * "0" items must pass isItemFilled. Statuses changed by loadFields callbacks take effect here.
     */
    fun areFieldsFilled(name: String): Boolean {
        val info = currentMap[name] ?: return false
        for (item in info.items) {
            if (item.isRequired() && !isItemFilled(item.name)) {
                return false
            }
        }
        return true
    }

    /**
     * Most checks only test for null, so an empty string set by the UI counts as filled.
     */
    private fun isItemFilled(name: String): Boolean {
        return when (name) {
            ITEM_FIRSTNAME -> firstName != null
            ITEM_LASTNAME -> lastName != null
            ITEM_MEMBERSHIP -> membershipID != null
            ITEM_EMAIL -> email != null
            ITEM_PASSWORD -> password != null
            // Confirm password passes only when it equals password; a null confirm fails even if
            // password is also null.
            ITEM_CONFIRMPW -> confirmPassword != null && confirmPassword == password
            ITEM_PHONE -> phoneNo != null
            ITEM_SECONDARY -> secondaryPhoneNo != null
            ITEM_ADDRESS1 -> address1 != null
            ITEM_ADDRESS2 -> address2 != null
            ITEM_CITY -> city != null
            ITEM_STATE -> state != null
            ITEM_ZIP -> zipCode != null
            ITEM_BIRTHDAY -> birthday != null
            ITEM_HOMESTORE -> homeStore != null
            ITEM_REWARD -> rewardProgram != null
            ITEM_CHARITY -> charity != null
            ITEM_SECURITYQ -> securityQuestion != null
            ITEM_SECURITYA -> securityAnswer != null
            // Deals is always satisfied. Selection needs a loaded, non-empty program list, and
            // terms needs hasTerms.
            ITEM_DEALS -> true
            ITEM_SELECTION -> !emailEnrollmentList.isNullOrEmpty()
            ITEM_TERMS -> hasTerms
            else -> false
        }
    }

    /**
     * Removes only parentheses, spaces and hyphens. Example: "(123) 456-7890" becomes
     * "1234567890"; dots and a leading "+" are kept.
     */
    fun filterPhoneNo(phoneNo: String): String {
        return phoneNo.replace("(", "").replace(")", "").replace(" ", "").replace("-", "")
    }

    /**
     * Equals the number of distinct fragment names parsed from reg_flow, which is the progress
     * value of the last screen.
     */
    fun getProgressMax(): Int {
        return progressMap.size
    }

    /**
     * Returns the 1-based position of the fragment in reg_flow, or 0 for a name not in the flow.
     */
    fun getProgress(fragment: String): Int {
        return progressMap[fragment] ?: 0
    }

    /**
     * Arguments are positional, so this order must match the RegistrationBody constructor. The
     * timestamp is the current time formatted with a US locale. The reward list is empty when
     * rewardProgram is null, and holds one subscription otherwise.
     */
    private fun buildRegistrationBody(): RegistrationBody {
        return RegistrationBody(
            email,
            password,
            securityQuestion,
            securityAnswer,
            address1,
            address2,
            zipCode,
            phoneNo,
            secondaryPhoneNo,
            firstName,
            lastName,
            birthday,
            homeStore?.StoreID,
            (!hasDeals).toString(),
            SimpleDateFormat("dd-MM-yyyy-hh-mm-ss", Locale.US).format(Date()),
            ArrayList(listOfNotNull(rewardProgram).map { RewardSubscription().apply { RewardSubscriptionName = it } })
        )
    }

    private fun buildSecurityBody(): SecurityQuestionBody {
        return SecurityQuestionBody(securityQuestion, securityAnswer)
    }

    /**
     * Uses the email and password currently in the form. register sends it only when updating a
     * linked account.
     */
    private fun buildPasswordBody(): UpdatePasswordBody {
        return UpdatePasswordBody(email, "", password)
    }

    /**
     * Runs on viewModelScope, so it is cancelled when the ViewModel is cleared. The lookup itself
     * runs on the IO dispatcher, and whatever it returns, null included, replaces the LiveData
     * value.
     */
    fun linkAccount(text: String) {
        viewModelScope.launch {
            accountDetails.value = getUserInformation(text)
        }
    }

    /**
     * Copies the non-empty fields of a linked account into the form
     */
    fun parseAccount() {
        // Call after accountDetails is set. Form values the user already entered stay in place
        // wherever the account field is empty.
        val account = accountDetails.value
        if (account != null) {
            if (account.FirstName.isNotEmpty()) firstName = account.FirstName
            if (account.LastName.isNotEmpty()) lastName = account.LastName
            if (account.FrqShopperNo.isNotEmpty()) membershipID = account.FrqShopperNo
            if (account.Email.isNotEmpty()) email = account.Email
            if (account.Phone.isNotEmpty()) phoneNo = account.Phone
            if (account.SecondaryPhone.isNotEmpty()) secondaryPhoneNo = account.SecondaryPhone
            if (account.Address1.isNotEmpty()) address1 = account.Address1
            if (account.Address2.isNotEmpty()) address2 = account.Address2
            if (account.City.isNotEmpty()) city = account.City
            if (account.State.isNotEmpty()) state = account.State
            if (account.ZipCode.isNotEmpty()) zipCode = account.ZipCode
            if (account.Birthday.isNotEmpty()) birthday = account.Birthday
            if (!account.RewardSubscriptions.isNullOrEmpty()) {
                // The match on "Fuel" is case-sensitive. Any other non-empty set of subscriptions
                // maps to "Grocery Program".
                rewardProgram = if (account.RewardSubscriptions.find { it.RewardSubscriptionName.contains("Fuel") } != null) {
                    "Fuel Program"
                } else {
                    "Grocery Program"
                }
            }
        }
    }

    suspend fun getUserInformation(text: String): ValraRaAPIAccountDetails? = withContext(Dispatchers.IO) {
        // A token is fetched on every lookup rather than cached here.
        val token = ValraRaAPI.getToken(app.applicationContext)
        WebService.valraraAPIGetUserInformation(app.applicationContext, text, token)
    }

    /**
     * Registers a new customer or updates a linked account.
     * A linked account that already has an email returns "14".
     */
    suspend fun register(): String = withContext(Dispatchers.IO) {
        // There are three outcomes. With no linked account, a new customer is registered. A linked
        // account with an email returns "14" without any network call. Otherwise the linked
        // account is updated by its shopper number.
        val account = accountDetails.value
        if (account == null) {
            return@withContext loyaltyRepo.register(buildRegistrationBody())
        }
        if (account.Email != null && account.Email.isNotEmpty()) {
            return@withContext "14"
        }
        val response = loyaltyRepo.updateCustomer(account.FrqShopperNo, buildRegistrationBody())
        // An empty response ends the update before the security question and password calls, which
        // need the response as their identifier.
        if (response.isEmpty()) {
            return@withContext response
        }
        // These run in sequence only after a non-empty update response. Their own results are not
        // checked, and the update response is returned either way.
        loyaltyRepo.updateSecurityQuestion(response, buildSecurityBody())
        loyaltyRepo.updatePassword(response, buildPasswordBody())
        response
    }

    suspend fun getUserToken(
        context: Context,
        frqShopperNum: String,
        appSettings: SharedPreferences
    ): String? = withContext(Dispatchers.IO) {
        // Sends the form's current zipCode and phoneNo, so those fields should be filled before
        // this is called.
        WebService.quotientRegisterUser(
            context,
            app.resources.getString(R.string.app_id),
            frqShopperNum,
            zipCode,
            phoneNo,
            appSettings
        )
    }

    suspend fun updateCharity(context: Context, frqShopperNum: String) {
        withContext(Dispatchers.IO) {
            // Sends whatever charity is selected, which may be null when the field was hidden or
            // skipped.
            WebService.updateCharity(context, frqShopperNum, charity)
        }
    }

    suspend fun updateEmailEnrollments(context: Context, frqShopperNum: String) {
        withContext(Dispatchers.IO) {
            val token = ValraRaAPI.getToken(context)
            // Sends the whole loaded program list held in emailEnrollmentList, which may be null
            // if loading returned nothing.
            WebService.valraraAPIEmailUpdate(context, token, frqShopperNum, emailEnrollmentList)
        }
    }

    fun registerAccount(fragment: Fragment) {
        // registerAccountFlow registers, shows the result, stores the login and sends the charity
        // and email programs for a real shopper number.
        viewModelScope.launch {
            // Launched on viewModelScope, so the flow is cancelled if the ViewModel is cleared
            // while it runs.
            registerAccountFlow(this@RegistrationViewModel, fragment)
        }
    }

    /**
     * Scan membership/id barcodes
     */
    fun checkScanPermissions(activity: Activity) {
        // Hides the soft keyboard before the scanner or the permission dialog appears.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        if (ContextCompat.checkSelfPermission(
                activity.applicationContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is made also when a rationale should be shown, so a tap after a denial
            // asks again. The scan starts only when permission is already granted; the request
            // result is handled by the caller through PERMISSION_CAMERA.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                PERMISSION_CAMERA
            )
        } else {
            // Permission has already been granted. Launch the scanner.
            startScanning(activity)
        }
    }

    fun startScanning(activity: Activity) {
        // The scan result comes back to the activity's onActivityResult, not to this ViewModel.
        // Only UPC-A and UPC-E barcodes are accepted, and the barcode image is saved with the
        // result.
        val integrator = IntentIntegrator(activity)
        integrator.setDesiredBarcodeFormats("UPC_A", "UPC_E")
        integrator.setBeepEnabled(false)
        integrator.setBarcodeImageEnabled(true)
        integrator.initiateScan()
    }

    /**
     * Expands a UPC-E code to its UPC-A form
     */
    fun expandUPC(upc: String): String {
        // A code longer than six characters loses its leading zeros, keeping one if it is all
        // zeros. The code must still have at least six characters, or the substring calls throw
        // StringIndexOutOfBoundsException.
        var code = upc
        if (code.length > 6) {
            code = Regex("^0+(?!$)").replaceFirst(code, "")
        }
        // The sixth character picks the layout. Example: "123453" ends in 3, giving "00000" +
        // "123" + "00000" + "45" = "000001230000045". Example: "120340" ends in 0, giving "00000"
        // + "12" + "0" + "0000" + "034".
        return when (code.substring(5, 6)) {
            "0", "1", "2" -> "00000" + code.substring(0, 2) + code.substring(5, 6) + "0000" + code.substring(2, 5)
            "3" -> "00000" + code.substring(0, 3) + "00000" + code.substring(3, 5)
            "4" -> "00000" + code.substring(0, 4) + "00000" + code.substring(4, 5)
            else -> "00000" + code.substring(0, 5) + "0000" + code.substring(5, 6)
        }
    }

}
