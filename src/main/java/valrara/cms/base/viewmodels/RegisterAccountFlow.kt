/*
 * Runs account registration from a fragment and turns the reply into the next screen. A progress
 * dialog is shown while model.register() suspends, and then the returned string is matched. Known
 * error codes open a dialog that clears the offending field on the model and navigates back to the
 * screen that edits it. Other short replies show a generic error, and anything longer is taken as
 * the new account ID. For a new ID the account is logged into the local database, preferences and
 * optional follow-up updates are written, and a dialog that cannot be cancelled sends the user to
 * the store locator or the main menu.
 */
package valrara.cms.base.viewmodels

import android.app.AlertDialog
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import valrara.cms.base.R
import valrara.cms.base.databases.SQLDbHelper
import valrara.cms.base.utils.HomeStore
import valrara.cms.base.utils.Utils
import valrara.cms.base.views.activities.MainMenuActivity
import valrara.cms.base.views.activities.StoreLocator
import valrara.cms.base.views.fragments.EmailSelectionFragmentDirections

internal suspend fun registerAccountFlow(model: RegistrationViewModel, fragment: Fragment) {
  // The fragment must be attached to an activity here and at every dialog below, or the !! and
  // requireActivity calls throw.
  val dialog = Utils.progressAlert(fragment.activity!!)
  dialog.show()
  // Each listed code is matched as an exact string, so "23" and "400" share one dialog while any
  // other value falls through to the length check.
  when (val accountID = model.register()) {
    "14" -> {
      val builder = AlertDialog.Builder(fragment.activity!!)
      builder.setTitle(
        model.app.resources.getString(
          R.string.account_creation_failure
        )
      )
        .setMessage(model.app.resources.getString(R.string.account_creation_14_error))
        .setPositiveButton("Change Email") { _, _ ->
          model.email = null
          fragment.findNavController().navigate(
            EmailSelectionFragmentDirections.actionEmailSelectionFragmentToEmailFragment()
          )
        }.setNegativeButton("Change Phone Number") { _, _ ->
          model.phoneNo = null
          fragment.findNavController().navigate(
            EmailSelectionFragmentDirections.actionEmailSelectionFragmentToPhoneFragment()
          )
        }
      builder.create().show()
    }
    "23", "400" -> {
      val builder = AlertDialog.Builder(fragment.activity!!)
      builder.setTitle(
        model.app.resources.getString(
          R.string.account_creation_failure
        )
      )
        .setMessage(model.app.resources.getString(R.string.account_creation_23_error))
        .setPositiveButton("Change Zip Code") { _, _ ->
          model.zipCode = null
          fragment.findNavController().navigate(
            EmailSelectionFragmentDirections.actionEmailSelectionFragmentToAddressFragment()
          )
        }
      builder.create().show()
    }
    "24" -> {
      val builder = AlertDialog.Builder(fragment.activity!!)
      builder.setTitle(model.app.resources.getString(R.string.account_creation_failure))
        .setMessage(model.app.resources.getString(R.string.account_creation_24_error))
        .setPositiveButton("Change Secondary Phone Number") { _, _ ->
          model.secondaryPhoneNo = null
          fragment.findNavController().navigate(
            EmailSelectionFragmentDirections.actionEmailSelectionFragmentToPhoneFragment()
          )
        }
      builder.create().show()
    }
    "419" -> {
      val builder = AlertDialog.Builder(fragment.activity!!)
      builder.setTitle(
        model.app.resources.getString(
          R.string.account_creation_failure
        )
      )
        .setMessage(model.app.resources.getString(R.string.account_creation_phone_error))
        .setPositiveButton("Change Phone Number") { _, _ ->
          model.phoneNo = null
          fragment.findNavController().navigate(
            EmailSelectionFragmentDirections.actionEmailSelectionFragmentToPhoneFragment()
          )
        }
      builder.create().show()

    }
    else -> {
      // Replies of at most three characters are error codes; longer ones are the new account ID.
      when (accountID.length) {
        // An empty reply also lands here, and so does a three-character code such as "500"; a
        // reply like "12345" goes to the success branch.
        0, 1, 2, 3 -> {
          val builder = AlertDialog.Builder(fragment.activity!!)
          builder.setTitle(
            model.app.resources.getString(R.string.account_creation_failure)
          )
            .setMessage("Unknown error has occurred, please try again!")
            .setPositiveButton(
              model.app.resources.getString(R.string.account_continue), null
            )

          builder.create().show()
        }
        else -> {
          val db = SQLDbHelper.getDbHelper(model.app.applicationContext)
          val preferences =
            model.app.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE)
          // The new ID is passed to the database helper before the token, charity and enrollment
          // calls that also take it.
          db.login(accountID)
          preferences.edit().putString("SCOEmail", model.email).apply()
          // The flag is compared as the string "1", so any other resource value skips the token
          // request.
          if (model.app.resources.getString(R.string.using_coupon_clipping) == "1") {
            val token = model.getUserToken(model.app.applicationContext, accountID, preferences)
            if (token != null) {
              // A null token leaves any previously stored userToken unchanged.
              preferences.edit().putString("userToken", token).apply()
            }
          }
          if (model.charity != null) {
            model.updateCharity(model.app.applicationContext, accountID)
          }
          if (model.emailEnrollmentList != null) {
            // A non-null but empty enrollment list sends no update.
            if (model.emailEnrollmentList!!.isNotEmpty()) {
              model.updateEmailEnrollments(model.app.applicationContext, accountID)
            }
          }
          // The terms version resource must parse as an integer, or toInt throws
          // NumberFormatException before the success dialog appears.
          model.app.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit()
            .putInt(
              "TermsVersion",
              model.app.resources.getString(R.string.current_terms_version).toInt()
            ).apply()
          val builder = AlertDialog.Builder(fragment.requireActivity())
          // setCancelable(false) below means the dialog can only be left through Continue, which
          // is what starts the next activity.
          builder.setTitle(model.app.resources.getString(R.string.new_account_created))
            .setMessage(
              model.app.resources.getString(R.string.new_account_created)
            )
            .setCancelable(false)
            .setPositiveButton(model.app.resources.getString(R.string.account_continue))
            { _, _ ->

              if (model.app.resources.getString(R.string.navigate_to_store_sel_on_login) == "1" && HomeStore.getHomeStoreID(
                  model.app.applicationContext
                ) == null
              ) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than an activity.
                val intent =
                  Intent(model.app.applicationContext, StoreLocator::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                model.app.startActivity(intent)
              } else {
                // When the main menu already exists, REORDER_TO_FRONT brings that instance forward
                // instead of stacking a new one; setFlags replaces any flags already on the
                // intent.
                if (MainMenuActivity.Active) {
                  model.app.startActivity(
                    Intent(
                      model.app.applicationContext,
                      MainMenuActivity::class.java
                    ).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                  )
                } else {
                  model.app.startActivity(
                    Intent(
                      model.app.applicationContext,
                      MainMenuActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  )
                }
              }
            }
          builder.create().show()
        }
      }
    }
  }
  // The progress dialog is dismissed only after whichever result dialog is shown, on every branch
  // of the match.
  dialog.dismiss()
}
