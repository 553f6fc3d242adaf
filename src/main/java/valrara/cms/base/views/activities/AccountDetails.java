/*
 * onCreate fills the state and month spinners, hides the sections this screen doesn't use, and
 * observes the account LiveData before starting FetchAccount. Each time that LiveData receives a
 * value, showAccount copies it into the fields. The save menu item runs saveAccount, which
 * validates the fields and starts SaveAccount; a successful save stores the e-mail and fetches
 * again, so the fields show what the API now holds. The password change runs through two dialogs
 * into ChangePassword, which needs an account already loaded, because it sends that account's
 * e-mail. All three tasks get their token from token() on a background thread.
 */
package valrara.cms.base.views.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.databinding.AccountDetailPassBinding;
import valrara.cms.base.databinding.AccountDetailsBinding;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.viewmodels.AccountDetailsFactory;

/**
 * Shows the signed-in shopper's account (name, e-mail, phones, address, birthday, e-mail offers)
 * and saves what was changed; changes the password after the current one is entered. Opened from
 * Account ("Update account") and from Login after the password check.
 */
public class AccountDetails extends AppCompatActivity {

    /**
     * Static flag that is true from onCreate until onDestroy.
     */
    static boolean Active = false;

    private AccountDetailsBinding binding;
    private SQLDbHelper db;
    /** The account as the ValraRa API sent it; the fields are filled whenever it changes. */
    private final MutableLiveData<ValraRaAPIAccountDetails> account = AccountDetailsFactory.INSTANCE.invoke();
    /**
     * State names from resources, used both as the spinner entries and to find the spinner index
     * of the account's state.
     */
    private String[] states;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Active = true;

        // Each API call identifies the shopper by the frequent shopper number stored in this
        // database.
        db = SQLDbHelper.getDbHelper(getApplicationContext());

        Drawable ab = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(ab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.account_details_title));

        states = getResources().getStringArray(R.array.reg_states);
        binding.stateSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, states));
        // DateFormatSymbols.getMonths returns thirteen entries, the last empty; copyOf keeps the
        // first twelve so spinner position 0 is January.
        binding.monthSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                Arrays.copyOf(DateFormatSymbols.getInstance(Locale.US).getMonths(), 12)));

        // This screen has no charity, reward-program or security-question calls of its own.
        binding.charityLayout.setVisibility(View.GONE);
        binding.rewardProgramSelection.setVisibility(View.GONE);
        binding.securityQuestionStatText.setVisibility(View.GONE);
        ((View) binding.securityQuestion.getParent()).setVisibility(View.GONE);
        ((View) binding.securityQuestionAnswer.getParent()).setVisibility(View.GONE);
        binding.securityQuestionButton.setVisibility(View.GONE);

        binding.changePassButton.setOnClickListener(v -> changePassword());
        binding.emailEnrollmentButton.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), EmailEnrollment.class)));

        // The observer is registered before the fetch starts, so the value set in
        // FetchAccount.onPostExecute reaches showAccount.
        account.observe(this, this::showAccount);
        new FetchAccount().execute();
    }

    @Override
    protected void onDestroy() {
        Active = false;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.saveAccountDetails) {
            saveAccount();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAccount(ValraRaAPIAccountDetails details) {
        // The progress bar is hidden whether or not the load worked; a null account means there
        // was no token or the call failed, and the fields keep what they had.
        binding.registerProgressBar.setVisibility(View.GONE);
        if (details == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
            return;
        }
        binding.etFirstName.setText(details.FirstName);
        binding.etLastName.setText(details.LastName);
        binding.etEmail.setText(details.Email);
        binding.phoneNumber.setText(details.Phone);
        binding.secondaryPhoneET.setText(details.SecondaryPhone);
        binding.addressLine1.setText(details.Address1);
        binding.addressLine2.setText(details.Address2);
        binding.addressCity.setText(details.City);
        binding.zipCode.setText(details.ZipCode);
        // indexOf gives -1 for a state that is null or not in the list, and the spinner then keeps
        // its current selection.
        int state = Arrays.asList(states).indexOf(details.State);
        if (state >= 0) {
            binding.stateSpinner.setSelection(state);
        }
        // The birthday comes as MM/dd/yyyy, e.g. "04/12/1985".
        String[] birthday = details.Birthday == null ? new String[0] : details.Birthday.split("/");
        // Only a birthday of exactly three parts is used; the month is 1-based and the spinner
        // 0-based, so "04" selects position 3, April.
        if (birthday.length == 3) {
            binding.monthSpinner.setSelection(Integer.parseInt(birthday[0]) - 1);
            binding.dayET.setText(birthday[1]);
            binding.yearET.setText(birthday[2]);
        }
        // The switch means "send offers": it is checked unless OptOutEmail is true, so a null
        // value counts as opted in.
        binding.emailOptSwitch.setChecked(details.OptOutEmail == null || !details.OptOutEmail);
    }

    private static String text(EditText field) {
        // Trimmed, so a field holding only spaces counts as empty.
        return field.getText().toString().trim();
    }

    private void saveAccount() {
        // Only first name, last name and e-mail are required; every other field may be sent empty.
        if (text(binding.etFirstName).isEmpty() || text(binding.etLastName).isEmpty() || text(binding.etEmail).isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.account_details_required), Toast.LENGTH_SHORT).show();
            return;
        }
        String birthday = "";
        // The birthday is sent only when both day and year are filled, otherwise as "". Month and
        // day are zero-padded and the year goes as typed, so position 2 with day "7" gives
        // "03/07/" followed by the year.
        if (!text(binding.dayET).isEmpty() && !text(binding.yearET).isEmpty()) {
            birthday = String.format(Locale.US, "%02d/%02d/%s", binding.monthSpinner.getSelectedItemPosition() + 1,
                    Integer.parseInt(text(binding.dayET)), text(binding.yearET));
        }
        // The progress bar stays visible until SaveAccount.onPostExecute hides it.
        binding.registerProgressBar.setVisibility(View.VISIBLE);
        // The field values are read here on the main thread; opt-out is the inverse of the switch.
        new SaveAccount(text(binding.etFirstName), text(binding.etLastName), text(binding.addressLine1), text(binding.addressLine2),
                text(binding.addressCity), (String) binding.stateSpinner.getSelectedItem(), text(binding.zipCode),
                text(binding.phoneNumber), text(binding.secondaryPhoneET), text(binding.etEmail), birthday,
                !binding.emailOptSwitch.isChecked()).execute();
    }

    /** Asks for the current password, then the new one twice, and changes it. */
    private void changePassword() {
        // This first dialog only checks that a current password was typed; the password itself is
        // passed on as oldPassword to valraraAPIChangePassword.
        AccountDetailPassBinding check = AccountDetailPassBinding.inflate(getLayoutInflater());
        final AlertDialog checkDialog = new AlertDialog.Builder(AccountDetails.this)
                .setTitle(getString(R.string.account_details_access_text))
                .setView(check.getRoot())
                .create();
        check.acctDetailCancel.setOnClickListener(v -> checkDialog.dismiss());
        check.acctDetailOK.setOnClickListener(v -> {
            final String oldPassword = check.passwordCheck.getText().toString();
            if (oldPassword.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty entry keeps the first dialog open with a toast; otherwise it closes before
            // the new-password dialog opens.
            checkDialog.dismiss();
            // The forgotpass3 layout supplies the new and confirm fields; it is inflated with a
            // null root because the dialog becomes its parent.
            @SuppressLint("InflateParams") final View newPass = LayoutInflater.from(this).inflate(R.layout.forgotpass3, null);
            new AlertDialog.Builder(AccountDetails.this)
                    .setTitle(getString(R.string.password_reset))
                    .setView(newPass)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                        String newPassword = ((EditText) newPass.findViewById(R.id.fpnewpass)).getText().toString();
                        String confirm = ((EditText) newPass.findViewById(R.id.fpconfirmpass)).getText().toString();
                        // The new password must be at least four characters long and then must
                        // equal the confirmation. The positive button closes the dialog either
                        // way, so a rejected entry means starting over.
                        if (newPassword.length() <= 3) {
                            Toast.makeText(getApplicationContext(), getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                        } else if (!newPassword.equals(confirm)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.password_match), Toast.LENGTH_SHORT).show();
                        } else {
                            new ChangePassword(oldPassword, newPassword).execute();
                        }
                    })
                    .show();
        });
        checkDialog.show();
    }

    /** The ValraRa API token, fetched anew when the stored one has expired. */
    private static String token(Context context) {
        // When getToken gives null, a new token is fetched into the ConnectPreferences settings
        // and read again. If it is still null, every caller treats the call as failed. This method
        // is called only from doInBackground, so the fetch never runs on the main thread.
        String token = ValraRaAPI.getToken(context);
        if (token == null) {
            WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", MODE_PRIVATE));
            token = ValraRaAPI.getToken(context);
        }
        return token;
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchAccount extends AsyncTask<Void, Void, ValraRaAPIAccountDetails> {
        @Override
        protected ValraRaAPIAccountDetails doInBackground(Void... voids) {
            String token = token(getApplicationContext());
            // Without a token no request is made, and the null result leads showAccount to show
            // the generic error.
            return token == null ? null : WebService.valraraAPIGetUserInformation(getApplicationContext(), db.getFrqShopperNum(), token);
        }

        @Override
        protected void onPostExecute(ValraRaAPIAccountDetails details) {
            // onPostExecute runs on the main thread, so setValue can notify the observer directly.
            account.setValue(details);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SaveAccount extends AsyncTask<Void, Void, Boolean> {
        /**
         * The values are captured on the main thread when the task is built, so doInBackground
         * never reads views.
         */
        private final String firstName, lastName, address1, address2, city, state, zip, phone, secondaryPhone, email, birthday;
        private final Boolean optOutEmail;

        SaveAccount(String firstName, String lastName, String address1, String address2, String city, String state, String zip,
                    String phone, String secondaryPhone, String email, String birthday, Boolean optOutEmail) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.address1 = address1;
            this.address2 = address2;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.phone = phone;
            this.secondaryPhone = secondaryPhone;
            this.email = email;
            this.birthday = birthday;
            this.optOutEmail = optOutEmail;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String token = token(getApplicationContext());
            // The home store is left as it is (null); StoreLocator changes it.
            return token != null && WebService.valraraAPIUpdateAccount(getApplicationContext(), token, db.getFrqShopperNum(),
                    firstName, lastName, address1, address2, city, state, zip, null,
                    phone, secondaryPhone, email, birthday, optOutEmail);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            binding.registerProgressBar.setVisibility(View.GONE);
            if (saved) {
                // On success the new e-mail is also kept under "SCOEmail", and the account is
                // fetched again so the fields show the saved values.
                getSharedPreferences("ConnectPreferences", MODE_PRIVATE).edit().putString("SCOEmail", email).apply();
                Toast.makeText(getApplicationContext(), getString(R.string.account_details_saved), Toast.LENGTH_SHORT).show();
                new FetchAccount().execute();
            } else {
                // On failure the fields keep the user's edits so the save can be retried.
                Toast.makeText(getApplicationContext(), getString(R.string.account_details_save_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ChangePassword extends AsyncTask<Void, Void, Boolean> {
        private final String oldPassword, newPassword;

        ChangePassword(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String token = token(getApplicationContext());
            // If the account never loaded, details is null and the change fails with the failure
            // toast without any request being sent.
            ValraRaAPIAccountDetails details = account.getValue();
            return token != null && details != null
                    && WebService.valraraAPIChangePassword(getApplicationContext(), token, details.Email, oldPassword, newPassword);
        }

        @Override
        protected void onPostExecute(Boolean changed) {
            // Success and failure each show a single toast; nothing on screen changes.
            Toast.makeText(getApplicationContext(), getString(changed ? R.string.password_change_success : R.string.password_change_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
