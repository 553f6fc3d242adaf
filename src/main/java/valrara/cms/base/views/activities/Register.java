/*
 * Builds the registration form, checks it locally in readForm, and sends it through the
 * RegisterAccount task, whose answer comes back to registered on the main thread. The chosen home
 * store, security question, charity list and terms flag are kept in fields, because the choices
 * arrive from dialogs, background tasks and onNewIntent rather than from the form's views. A card
 * number passed in switches the send from registering a new account to updating that card's
 * account. Three AsyncTasks do the network work; each holds the screen weakly and drops its result
 * when the screen is gone. Success logs the card in, saves the e-mail and terms version, and opens
 * the main menu.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import valrara.cms.base.R;
import valrara.cms.base.adapters.RegistrationSecurityQuestionAdapter;
import valrara.cms.base.adapters.RegistrationStoresAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.databinding.RegisterLayoutNewBinding;
import valrara.cms.base.models.Charity;
import valrara.cms.base.models.Customer;
import valrara.cms.base.models.RegistrationBody;
import valrara.cms.base.models.RegistrationResponse;
import valrara.cms.base.models.RewardSubscription;
import valrara.cms.base.models.SecurityQuestionBody;
import valrara.cms.base.models.Stores;
import valrara.cms.base.models.UpdatePasswordBody;
import valrara.cms.base.networks.DAOs.LoyaltyWebService;
import valrara.cms.base.networks.RetrofitServiceGenerator;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.repositories.StoreRepository;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.views.widgets.NavigationDrawer;

/**
 * Creates the member's account, or completes the account of a card found on the membership
 * landing (extras "Customer" and "frqNum"): name, e-mail and password, phone, address, home store,
 * birthday, security question, reward program, charity and e-mail offers. The terms must be
 * accepted (the terms switch opens TermsAndConditionsActivity, which brings this screen back);
 * the Register action then sends the account to the loyalty service, stores the login and opens
 * the main menu.
 */
public class Register extends AppCompatActivity {

    /** Whether a Register screen is running: Login and the terms screen bring it to the front. */
    static boolean Active = false;

    private RegisterLayoutNewBinding binding;
    private NavigationDrawer NavDrawer;
    /**
     * Process-wide helper: the store list, the card lookup and the login all go through it.
     */
    private SQLDbHelper db;
    /** The card number of an existing membership being completed; null for a new one. */
    private String frqNum;
    /**
     * Null until a store is picked or the card names one found in the database; it stays null when
     * the home store line is hidden, and readForm then sends the single store's ID.
     */
    private Stores homeStore;
    /**
     * Null until a question is picked in the dialog; readForm refuses the form while it is null.
     */
    private String securityQuestion;
    /**
     * Replaced by LoadCharities; the charity spinner shows "None" first, so spinner position p
     * maps to index p - 1 here.
     */
    private List<Charity> charities = new ArrayList<>();
    /**
     * Set only in onNewIntent, from the terms screen's extra; readForm refuses the form while it
     * is false.
     */
    private boolean termsAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegisterLayoutNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        NavDrawer = new NavigationDrawer(this, this.findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        Drawable background = getResources().getDrawable(R.drawable.navigationbar);
        this.getSupportActionBar().setBackgroundDrawable(background);
        this.getSupportActionBar().setTitle(getResources().getString(R.string.register_title));
        db = SQLDbHelper.getDbHelper(getApplicationContext());
        if (db.getAllStores().isEmpty()) {
            // a fresh install holds no stores yet: the home store list needs them
            StoreRepository.getInstance(getApplication()).loadStores(db, new GenericCallback() {
                @Override
                public <T> void handleResponse(T model, String error) {
                }
            });
        }

        // The state list comes from resources; select later matches a card's state against these
        // entries.
        binding.stateSpinner.setAdapter(spinnerAdapter(Arrays.asList(getResources().getStringArray(R.array.reg_states))));
        // Two-digit months "01" to "12": the month part of a card's birthday must match one
        // exactly, and the selected text goes straight into the birthday sent.
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(String.format(Locale.US, "%02d", m));
        }
        binding.monthSpinner.setAdapter(spinnerAdapter(months));

        binding.homeStoreTV.setOnClickListener(v -> chooseHomeStore());
        // Each tap fetches the questions again; an empty or failed fetch opens no dialog, so the
        // member just taps again.
        binding.securityQuestionTV.setOnClickListener(v -> new LoadSecurityQuestions(this).execute());
        binding.termsSwitch.setOnClickListener(v -> {
            // Only the terms screen turns the switch on, once the terms are accepted there.
            binding.termsSwitch.setChecked(termsAccepted);
            startActivity(new Intent(getApplicationContext(), TermsAndConditionsActivity.class));
        });
        // The two reward switches exclude each other: checking one clears the other, and both may
        // be off, which sends no program.
        binding.rewardProgram1.setOnClickListener(v -> binding.rewardProgram2.setChecked(false));
        binding.rewardProgram2.setOnClickListener(v -> binding.rewardProgram1.setChecked(false));
        // With a single store the home store line is hidden, which also turns off readForm's home
        // store check.
        if (HomeStore.isSingleStore(getApplicationContext())) {
            binding.homeStoreLine.setVisibility(View.GONE);
        }
        // Runs before the charities load, since it touches only the form fields and the card
        // number.
        fillFromLanding(getIntent());
        new LoadCharities(this).execute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Login also brings this screen back: only the terms screen's intent says they were accepted.
        if (!intent.getBooleanExtra("termsAccepted", false)) {
            return;
        }
        termsAccepted = true;
        binding.termsSwitch.setChecked(true);
        binding.termsText.setError(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart but cleared only in onDestroy, so the flag stays true while this screen
        // is stopped under another.
        Active = true;
    }

    @Override
    protected void onDestroy() {
        Active = false;
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer toggle must match the drawer's state after any restore, or the home icon
        // shows the wrong state.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.register_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.registerSubmit) {
            // A null body means readForm has already put the errors on the fields; nothing is
            // sent.
            RegistrationBody body = readForm();
            if (body != null) {
                new RegisterAccount(this, body).execute();
            }
            return true;
        }
        // Every other item, the home button included, goes to the drawer toggle.
        return NavDrawer.mDrawerToggle.onOptionsItemSelected(item);
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Case-insensitive; the loop does not stop, so the last matching entry wins, and with no match
     * the selection stays as it was.
     */
    private static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * The card's data marks absent values with the text "NULL", which is treated like null or
     * empty here.
     */
    private static boolean given(String value) {
        return value != null && !value.isEmpty() && !value.equals("NULL");
    }

    /** Fills the form with what the membership landing found on the card. */
    private void fillFromLanding(Intent intent) {
        // Read even when no Customer came along; a non-null number makes RegisterAccount update
        // that card's account instead of registering.
        frqNum = intent.getStringExtra("frqNum");
        Customer customer = intent.getParcelableExtra("Customer");
        if (customer == null) {
            return;
        }
        if (given(customer.FirstName)) binding.etFirstName.setText(customer.FirstName);
        if (given(customer.LastName)) binding.etLastName.setText(customer.LastName);
        if (given(customer.EmailAddress)) binding.etEmail.setText(customer.EmailAddress);
        if (given(customer.PhoneNumber)) binding.phoneNumber.setText(customer.PhoneNumber);
        if (given(customer.Address1)) binding.addressLine1.setText(customer.Address1);
        if (given(customer.Address2)) binding.addressLine2.setText(customer.Address2);
        if (given(customer.City)) binding.addressCity.setText(customer.City);
        if (given(customer.State)) select(binding.stateSpinner, customer.State);
        if (given(customer.Zip)) binding.zipCode.setText(customer.Zip);
        // Expects month/day/year: "03/07/..." selects "03" and fills day "07"; a month written as
        // "3" matches no entry and the month spinner keeps its selection.
        if (given(customer.DateOfBirth) && customer.DateOfBirth.split("/").length == 3) {
            String[] date = customer.DateOfBirth.split("/");
            select(binding.monthSpinner, date[0]);
            binding.dayET.setText(date[1]);
            binding.yearET.setText(date[2]);
        }
        if (given(customer.StoreNum)) {
            // Null when the database holds no such store, for example before the store load
            // started in onCreate has filled it; the line then keeps its prompt.
            homeStore = db.getStore(customer.StoreNum);
            if (homeStore != null) {
                binding.homeStoreTV.setText(homeStore.Description);
            }
        }
    }

    private void chooseHomeStore() {
        View storeView = getLayoutInflater().inflate(R.layout.register_store_selection, null);
        ListView list = storeView.findViewById(R.id.storeSelectionList);
        list.setAdapter(new RegistrationStoresAdapter(this, db.getAllStores()));
        // The dialog is built before the listener so the listener can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Choose a Home Store").setView(storeView).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            homeStore = ((RegistrationStoresAdapter) parent.getAdapter()).getItem(position);
            binding.homeStoreTV.setText(homeStore.Description);
            // Clears the error readForm may have set on this line.
            binding.homeStoreTV.setError(null);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void chooseSecurityQuestion(List<String> questions) {
        View questionView = getLayoutInflater().inflate(R.layout.register_security_question_selection, null);
        ListView list = questionView.findViewById(R.id.securityQuestionList);
        list.setAdapter(new RegistrationSecurityQuestionAdapter(this, questions));
        AlertDialog dialog = new AlertDialog.Builder(this).setView(questionView).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Indexes the same list the adapter shows, so the position maps straight to the
            // question.
            securityQuestion = questions.get(position);
            binding.securityQuestionTV.setText(securityQuestion);
            binding.securityQuestionTV.setError(null);
            dialog.dismiss();
        });
        dialog.show();
    }

    /** The text of a field, or "" with the empty-field error shown on it. */
    private String required(android.widget.TextView field) {
        // Trimmed text; the empty text is still returned so readForm can run every check and show
        // all errors in one pass.
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            field.setError(getString(R.string.reg_field_empty));
        }
        return text;
    }

    /** The account as the form holds it, or null when a field is missing or wrong (shown on it). */
    private RegistrationBody readForm() {
        // Every required call runs before ok is computed, so each empty field gets its error at
        // once rather than only the first.
        String first = required(binding.etFirstName);
        String last = required(binding.etLastName);
        String email = required(binding.etEmail);
        String password = required(binding.etPassword);
        // Not required and not trimmed: an empty confirmation fails only the equality check below.
        String confirm = binding.etPasswordConfirm.getText().toString();
        // Digits only, after the empty check on the raw text: "(555) 123-4567" becomes
        // "5551234567".
        String phone = required(binding.phoneNumber).replaceAll("[^0-9]", "");
        String secondary = binding.secondaryPhoneNumber.getText().toString().replaceAll("[^0-9]", "");
        String address1 = required(binding.addressLine1);
        String zip = required(binding.zipCode);
        String answer = required(binding.securityQuestionAnswer);
        boolean ok = !first.isEmpty() && !last.isEmpty() && !email.isEmpty() && !password.isEmpty()
                && !phone.isEmpty() && !address1.isEmpty() && !zip.isEmpty() && !answer.isEmpty();
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.etEmail.setError(getString(R.string.reg_invalid_email));
            ok = false;
        }
        // At least four characters: "abc" fails, "abcd" passes. The else branch means a mismatch
        // is reported only once the length rule holds.
        if (!password.isEmpty() && password.length() <= 3) {
            binding.etPassword.setError(getString(R.string.reg_pass_length));
            ok = false;
        } else if (!password.equals(confirm)) {
            binding.etPasswordConfirm.setError(getString(R.string.reg_passwords_not_same));
            ok = false;
        }
        // Exactly five digits: "1234" and "12345-6789" both fail.
        if (!zip.isEmpty() && !zip.matches("\\d{5}")) {
            binding.zipCode.setError(getString(R.string.reg_zip_short));
            ok = false;
        }
        if (securityQuestion == null) {
            binding.securityQuestionTV.setError(getString(R.string.reg_field_empty));
            ok = false;
        }
        // The home store is required only while its line is shown.
        if (homeStore == null && binding.homeStoreLine.getVisibility() == View.VISIBLE) {
            binding.homeStoreTV.setError(getString(R.string.reg_field_empty));
            ok = false;
        }
        if (!termsAccepted) {
            binding.termsText.setError(getString(R.string.reg_terms_req));
            ok = false;
        }
        // All errors are on the fields by now; nothing further is read from a form that failed.
        if (!ok) {
            return null;
        }
        String day = binding.dayET.getText().toString().trim();
        String year = binding.yearET.getText().toString().trim();
        // The birthday is optional: an empty day or year sends "". A one-digit day is padded, so
        // "7" becomes "07"; the year goes as typed.
        String birthday = day.isEmpty() || year.isEmpty() ? "" : binding.monthSpinner.getSelectedItem() + "/"
                + (day.length() == 1 ? "0" + day : day) + "/" + year;
        ArrayList<RewardSubscription> programs = new ArrayList<>();
        // At most one program is sent: the second switch names "Fuel Program", the first "Grocery
        // Program".
        if (binding.rewardProgram1.isChecked() || binding.rewardProgram2.isChecked()) {
            programs.add(new RewardSubscription());
            programs.get(0).RewardSubscriptionName = binding.rewardProgram2.isChecked() ? "Fuel Program" : "Grocery Program";
        }
        // The e-mail flag is the switch's opposite as text, so a checked switch sends "false". The
        // time stamp uses hh, the 12-hour field of SimpleDateFormat.
        return new RegistrationBody(email, password, securityQuestion, answer, address1,
                binding.addressLine2.getText().toString().trim(), zip, phone, secondary, first, last, birthday,
                homeStore == null ? HomeStore.getSingleStoreID(getApplicationContext()) : homeStore.StoreID,
                String.valueOf(!binding.emailOptSwitch.isChecked()),
                new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss", Locale.US).format(new Date()), programs);
    }

    /** Shows the service's answer: the field to change for a code, or the new account. */
    private void registered(String accountID, RegistrationBody body) {
        // One builder serves every failure case below, each adding only its message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.account_creation_failure))
                .setPositiveButton(getString(R.string.account_continue), null);
        // The value is a card number, a short code of the service, or "" after a failed call.
        switch (accountID) {
            case "14":
                binding.etEmail.setError(getString(R.string.account_creation_14_error));
                builder.setMessage(getString(R.string.account_creation_14_error)).show();
                return;
            case "23":
                binding.zipCode.setError(getString(R.string.account_creation_23_error));
                builder.setMessage(getString(R.string.account_creation_23_error)).show();
                return;
            case "24":
                binding.secondaryPhoneNumber.setError(getString(R.string.account_creation_24_error));
                builder.setMessage(getString(R.string.account_creation_24_error)).show();
                return;
            case "419":
                binding.phoneNumber.setError(getString(R.string.account_creation_phone_error));
                builder.setMessage(getString(R.string.account_creation_phone_error)).show();
                return;
            default:
                // Any other value of three characters or fewer, "" included, is an unknown error;
                // longer values fall through as the new card number.
                if (accountID.length() <= 3) {
                    builder.setMessage("Unknown error has occurred, please try again!").show();
                    return;
                }
        }
        // Success: the card becomes the logged-in account before the dialog shows.
        db.login(accountID);
        SharedPreferences preferences = getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        preferences.edit().putString("SCOEmail", body.getEmail())
                .putInt("TermsVersion", Integer.parseInt(getString(R.string.current_terms_version))).apply();
        // Stays unset when no store was chosen, as on a single-store app.
        if (homeStore != null) {
            HomeStore.setHomeStore(getApplicationContext(), homeStore.StoreID);
        }
        new AlertDialog.Builder(this).setTitle(getString(R.string.new_account_created))
                .setMessage(getString(R.string.new_account_created))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.account_continue), (dialog, which) -> {
                    Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                    // Boolean.TRUE.equals also accepts a null flag; a running main menu is brought
                    // forward rather than started twice.
                    if (Boolean.TRUE.equals(MainMenuActivity.Active)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                    // Finishing keeps Back from returning to the filled form.
                    finish();
                })
                .show();
    }

    /**
     * Fetches a token only when none is stored, then reads it again. Both callers run it in
     * doInBackground, off the main thread.
     */
    private static String token(Context context) {
        if (ValraRaAPI.getToken(context) == null) {
            WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE));
        }
        return ValraRaAPI.getToken(context);
    }

    /**
     * Sends the account: a new one is registered; a card's account is updated, with its security
     * answer and password. Gives the card number, a short code of the service, or "".
     */
    private static class RegisterAccount extends AsyncTask<Void, Void, String> {
        /**
         * Only the Activity is held weakly; the application context outlives it, so the task can
         * finish after the screen is gone.
         */
        private final WeakReference<Register> activity;
        private final Context context;
        private final RegistrationBody body;
        private final String frqNum;
        private final Charity charity;

        RegisterAccount(Register activity, RegistrationBody body) {
            this.activity = new WeakReference<>(activity);
            this.context = activity.getApplicationContext();
            this.body = body;
            this.frqNum = activity.frqNum;
            // Read in the constructor, on the main thread, because doInBackground must not touch
            // views.
            int position = activity.binding.charitySpinner.getSelectedItemPosition();
            // With the charity layout shown, position 2 gives charities.get(1); position 0
            // ("None") or a hidden layout gives no charity.
            this.charity = activity.binding.charityLayout.getVisibility() == View.VISIBLE && position > 0
                    ? activity.charities.get(position - 1) : null;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                LoyaltyWebService service = RetrofitServiceGenerator.createService(LoyaltyWebService.class);
                String appId = context.getString(R.string.app_id);
                String bearer = "Bearer " + token(context);
                // A null card number registers a new account; otherwise the card's account is
                // updated in place.
                RegistrationResponse response = frqNum == null
                        ? service.register(appId, body, bearer).execute().body()
                        : service.updateCustomer(appId, frqNum, body, bearer).execute().body();
                // A missing body or card number becomes "", which registered shows as an unknown
                // error.
                String accountID = response == null || response.getFrqShopperNo() == null ? "" : response.getFrqShopperNo();
                // The same more-than-three-characters rule registered uses to tell a card number
                // from a code.
                if (accountID.length() > 3) {
                    // Only the card update sends the security answer and password separately;
                    // these two answers are not checked.
                    if (frqNum != null) {
                        service.updateSecurityQuestion(appId, accountID, new SecurityQuestionBody(body.getSecurityQuestion(), body.getSecurityAnswer()), bearer).execute();
                        service.updatePassword(appId, accountID, new UpdatePasswordBody(body.getEmail(), "", body.getPassword()), bearer).execute();
                    }
                    if (charity != null) {
                        WebService.updateCharity(context, accountID, charity);
                    }
                }
                return accountID;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String accountID) {
            // The screen may be gone by now; the answer is then dropped.
            if (activity.get() != null) {
                activity.get().registered(accountID, body);
            }
        }
    }

    /** Fills the charity choice; with no charities the choice is hidden. */
    private static class LoadCharities extends AsyncTask<Void, Void, List<Charity>> {
        private final WeakReference<Register> activity;
        private final Context context;

        LoadCharities(Register activity) {
            this.activity = new WeakReference<>(activity);
            this.context = activity.getApplicationContext();
        }

        @Override
        protected List<Charity> doInBackground(Void... params) {
            return WebService.fetchCharities(context);
        }

        @Override
        protected void onPostExecute(List<Charity> result) {
            Register register = activity.get();
            if (register == null) {
                return;
            }
            // Set before the empty check so RegisterAccount's position - 1 lookup always indexes
            // this list.
            register.charities = result;
            if (result.isEmpty()) {
                register.binding.charityLayout.setVisibility(View.GONE);
                return;
            }
            List<String> names = new ArrayList<>();
            // "None" at position 0 is why a spinner position is one above its charity's index.
            names.add("None");
            for (Charity charity : result) {
                names.add(charity.toString());
            }
            register.binding.charitySpinner.setAdapter(register.spinnerAdapter(names));
        }
    }

    /** Asks the ValraRa API for the security questions, then lets the member pick one. */
    private static class LoadSecurityQuestions extends AsyncTask<Void, Void, List<String>> {
        private final WeakReference<Register> activity;
        private final Context context;

        LoadSecurityQuestions(Register activity) {
            this.activity = new WeakReference<>(activity);
            this.context = activity.getApplicationContext();
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            return WebService.valraraAPIFetchSecurityQuestions(context, token(context), null);
        }

        @Override
        protected void onPostExecute(List<String> result) {
            // A null or empty answer opens nothing; the member may tap the question line again.
            if (activity.get() != null && result != null && !result.isEmpty()) {
                activity.get().chooseSecurityQuestion(result);
            }
        }
    }
}
