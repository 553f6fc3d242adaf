/*
 * Shows either a login form or the signed-in user's account summary, and picks which one to show
 * on each resume from the logon state in the local database. Sign-in checks both fields and then
 * starts loginWS on a background thread. Based on the using_valrara_api string resource, loginWS
 * calls either the token-based API or the app_id web service. Its onPostExecute records the login
 * and swaps the two layouts. Forgot-password either sends an email reset through
 * CustomerRepository or chains FPGetQuestion, FPValidate and FPUpdate. These tasks hand the email,
 * question, answer and new password to one another through the shared FP fields, and each field is
 * set before the next task reads it. The token is expired in onCreate and fetched again in
 * onResume when it is reported expired.
 */
package valrara.cms.base.views.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.repositories.CustomerRepository;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.BarcodeGenerator;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * This is the page with all the user account info, and a login section
 */
public class Account extends AppCompatActivity {

    // Web Service Function Variables
    protected String FPemail;
    /**
     * Shopper number returned by the non-API password change; when it is non-null, FPUpdate logs
     * the user in with it.
     */
    protected String FPFrq;
    /**
     * First security question for FPemail; FPGetQuestion treats both null and an empty string as
     * an email that is not on file.
     */
    protected String FPquestion;
    /**
     * Answer typed in the question dialog; FPValidate checks it, and in non-API mode FPUpdate
     * sends it again with the new password.
     */
    protected String FPanswer;
    /**
     * New password chosen after a correct answer; in API mode FPUpdate also copies it into
     * password to sign in again.
     */
    protected String FPpassword;
    /**
     * Boxed and null until a task sets it; FPValidate assigns it on every branch before its
     * onPostExecute unboxes it.
     */
    protected Boolean FPvalidate; // Used for response validity

    // Shared Prefs for login and first run
    private static SharedPreferences appSettings;
    // DB
    private SQLDbHelper db;
    // Nav Drawer
    private NavigationDrawer NavDrawer;
    // Account Interface layouts
    private RelativeLayout loginLayout;
    /**
     * Every place in this class that changes the visibility of one of these two layouts sets the
     * other to the opposite state, so only one of them is shown at a time.
     */
    private RelativeLayout accountLayout;
    // Account
    private ValraRaAPIAccountDetails accountDetails;
    // Account Page Fields
    private TextView greetingTV;
    /**
     * These views may be missing from a layout, and each use of them checks for null first.
     */
    private TextView emailTV;
    private TextView phoneTV;
    private TextView homeStoreTV;
    // Login Fields
    private EditText emailET;
    private EditText passwordET;
    /**
     * Set only by loginWS outside ValraRa API mode, and read only in its onPostExecute.
     */
    private String frqShopperNum; // for the non-ValraRa API login
    /**
     * Set by the focus-loss listeners, but signInRoutine recomputes both values before it reads
     * them, so a listener that never fired cannot block or allow sign-in.
     */
    private Boolean validEmail = false;
    private Boolean validPass = false;
    /**
     * Copied from the entry fields just before loginWS starts, because its doInBackground reads
     * them on the worker thread; FPUpdate overwrites both to log in again after a password change.
     */
    private String emailAddress;
    private String password;

    /**
     * Only wires views and listeners; which layout is visible is decided in onResume, which runs
     * after this.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.account_layout );

        db = SQLDbHelper.getDbHelper(getApplicationContext());
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        // Setup the Action Bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Utils.setCustomFontTitle(getApplicationContext() , Account.this , "My Account");
        Drawable ab = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(ab);

        // Instantiate shared preferences
        appSettings = getSharedPreferences("ConnectPreferences" , Context.MODE_PRIVATE);

        // Expire the stored ValraRa API token
        ValraRaAPI.expireToken(getApplicationContext());

        loginLayout = findViewById(R.id.loginLayout);
        accountLayout = findViewById(R.id.accountLayout);

        ImageView accountLogo = findViewById(R.id.accountLogo);
        if (accountLogo != null) {
            // Feature switches in this class are string resources compared with "1"; any other
            // value, including an empty one, means off.
            if (getString(R.string.tint_account_logo).equals("1")) {
                accountLogo.setColorFilter(getResources().getColor(R.color.primary));
            }
        }

        // Login section setup (email entry field, password field, sign in button, forgot password, register now)

        // Using Patterns
        // ^               Start of string.
        // [a-zA-Z0-9.!#$%&'+\\-/=?^_`{|}~]  Local part (groups in range A-Z, a-z, 0-9), contains special characters
        // +               Match 1 or more of the preceding set
        // [@]             Specific, must be the '@' symbol
        // [a-zA-Z0-9\\-]  Domain (groups in range A-Z, a-z, 0-9, -)
        // [.]             Period
        // [a-zA-Z0-9.]    Top-level domains (groups in range A-Z, a-z, 0-9, .)
        // +               Match 1 or more of preceding set

        emailET = findViewById(R.id.emailEntry);
        if (emailET != null) {
            emailET.setOnFocusChangeListener((view , b) -> {
                // The flag is true while the field has focus, so the check runs only when focus
                // leaves the field and not on each keystroke.
                if (!b) {
                    Pattern EMAIL_ADDRESS = Pattern.compile("^[a-zA-Z0-9.!#$%&'+\\-/=?^_`{|}~]+[@][a-zA-Z0-9\\-]+[.][a-zA-Z0-9.]+$");
                    if (!EMAIL_ADDRESS.matcher(emailET.getText().toString()).matches()) {
                        emailET.setError(getString(R.string.email_invalid_error));
                        validEmail = false;
                    } else {
                        validEmail = true;
                    }
                }
            });
        }

        passwordET = findViewById(R.id.passEntry);
        if (passwordET != null) {
            passwordET.setOnFocusChangeListener((view , b) -> {
                if (!b) {
                    // Passwords of three characters or fewer are rejected: "abc" fails and "abcd"
                    // passes.
                    if (passwordET.getText().toString().length() <= 3) {
                        passwordET.setError(getString(R.string.password_error));
                        validPass = false;
                    } else {
                        validPass = true;
                    }
                }
            });
        }

        Button buttonSignIn = findViewById(R.id.signInButton);
        if (buttonSignIn != null) {
            buttonSignIn.setOnClickListener(v -> signInRoutine());
        }

        TextView forgotPassword = findViewById(R.id.forgotPassText);
        if (forgotPassword  != null) {
            forgotPassword.setOnClickListener(v -> forgotPassFunction());
        }

        TextView registrationText = findViewById(R.id.registrationText);
        if (registrationText != null) {
            registrationText.setOnClickListener(v -> {
                // new_registration_flow takes priority over using_membership_landing; when neither
                // is "1", the plain Register screen opens.
                if (getResources().getString(R.string.new_registration_flow).equals("1")) {
                    startActivity(new Intent(Account.this, RegistrationActivity.class));
                } else if (getResources().getString(R.string.using_membership_landing).equals("1")) {
                    startActivity(new Intent(getApplicationContext(), RegisterMembershipLanding.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), Register.class));
                }
            });
        }

        // Account Activity section setup (homestore, logout, update account)
        greetingTV = findViewById(R.id.greetingTV);
        emailTV = findViewById(R.id.emailTV);
        phoneTV = findViewById(R.id.phoneTV);
        homeStoreTV = findViewById(R.id.homeStoreTV);
        if (homeStoreTV != null) {
            // The home store chosen in StoreLocator is read back through HomeStore when
            // updateAccountFields runs after the next details fetch.
            homeStoreTV.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), StoreLocator.class)));
        }
        TextView logoutTV = findViewById(R.id.logoutTV);
        if (logoutTV != null) {
            logoutTV.setOnClickListener(v -> {
                // The layouts are swapped in place, so the login form appears without restarting
                // the activity.
                db.logout();
                loginLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
            });
        }
        TextView updateAccountTV = findViewById(R.id.updateAccountTV);
        if (updateAccountTV != null) {
            updateAccountTV.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), AccountDetails.class)));
        }
        final TextView questionsText = this.findViewById(R.id.questionsText);
        if (questionsText != null) {
            // An empty questions_url hides the link, so no tap can open WebViewActivity with a
            // blank address.
            if (getString(R.string.questions_url).equals("")) {
                questionsText.setVisibility(View.GONE);
            } else {
                questionsText.setOnClickListener(v -> {
                    Intent The_Intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    The_Intent.putExtra("URL", getString(R.string.questions_url));
                    The_Intent.putExtra("Title", "Questions");
                    startActivity(The_Intent);
                });
            }
        }
        TextView customText = findViewById(R.id.customText);
        if (customText != null) {
            // The extra text is only ever made visible here; when the switch is off, the layout's
            // own visibility applies.
            if (getString(R.string.using_login_field1_extra_text).equals("1")) {
                customText.setVisibility(View.VISIBLE);
            }
        }

        //If login screen popup is used we check to see if firstrun is set to true, if so we show the ad
        if (getString(R.string.account_screen_popup).equals("1") && appSettings.getBoolean("firstrun" , true) && !db.isLoggedOn()) {
            // Shown only when the popup switch is on, the firstrun preference is true (it defaults
            // to true when absent) and nobody is logged on.
            final LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.simple_alertdialog_image, null);
            ImageView img = dialogLayout.findViewById(R.id.imageView);
            img.setImageDrawable(getResources().getDrawable(R.drawable.popup));

            final Dialog builder = new Dialog(Account.this);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Tapping the image is how the popup is dismissed, since the dialog has no title or
            // buttons.
            img.setOnClickListener(v -> builder.dismiss());
            builder.setContentView(dialogLayout);
            builder.show();
            // The window exists only once the dialog is shown, so its background is cleared after
            // show(); requireNonNull throws if there is still no window.
            Objects.requireNonNull(builder.getWindow()).getDecorView().setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Runs after onCreate and again on each return, for example from AccountDetails or
     * StoreLocator, so the account details are fetched and shown again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Synchronize token check and retrieval on resume to guarantee validity
        if (getString(R.string.using_valrara_api).equals("1")) {
            boolean isTokenExpired = MainMenuActivity.isValraRaAPITokenExpired(getApplicationContext());

            if (isTokenExpired) {
                // Call AsyncTask to retrieve a new one
                fetchValraRaAPIToken fetchToken = new fetchValraRaAPIToken(getApplicationContext());
                // AsyncTask.execute runs tasks one at a time on a shared serial executor, so this
                // token fetch finishes before the fetchDetails started below runs its background
                // work.
                fetchToken.execute();
            }
        }

        // A logon with no stored shopper number cannot be used to fetch details, so it is logged
        // out and the login form is shown.
        if (db.isLoggedOn()) {
            accountLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            // Do the account details
            if (db.getFrqShopperNum() != null) {
                fetchDetails accountDetails = new fetchDetails();
                accountDetails.execute();
            } else {
                db.logout();
                loginLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.GONE);
        }
    }

    private void forgotPassFunction() {
        // email_password_reset "1" sends a reset email; any other value starts the
        // security-question chain.
        if (getString(R.string.email_password_reset).equals("1")) {
            showUpdatedPasswordDialog();
        } else {
            showFPSecurityQDialog();
        }
    }

    private void showUpdatedPasswordDialog() {
        // Add email dialog window for password reset
        final LayoutInflater updatedForgotPassEmailInflater = getLayoutInflater( );
        @SuppressLint("InflateParams") final View dialogLayout = updatedForgotPassEmailInflater.inflate( R.layout.updated_forgot_pass , null );
        AlertDialog.Builder builder = new AlertDialog.Builder( Account.this );
        builder.setView( dialogLayout );
        builder.setTitle(getString(R.string.password_reset));
        builder.setCancelable( true );
        builder.setPositiveButton(getString(R.string.account_continue) , (dialog , id) -> {
            EditText emailET = dialogLayout.findViewById(R.id.forgotPassEmail);
            FPemail = emailET.getEditableText( ).toString( );

            // The callback treats a null error as success; otherwise the error text itself is
            // shown in the snackbar on mainView.
            CustomerRepository accountRepository = CustomerRepository.getInstance(getApplication());
            accountRepository.forgotPassword(FPemail, new GenericCallback() {
                @Override
                public <T> void handleResponse( T response , String error ) {
                    View findViewById = findViewById( R.id.mainView );
                    if (error == null) {
                        Snackbar.make(findViewById, getString(R.string.forgot_password_success), Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(findViewById, error, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        });
        builder.setNegativeButton( getString(R.string.cancel) , ( dialog , id ) -> dialog.cancel( ) );
        // Pre-fills the reset email with whatever is typed in the login email field, but only when
        // that field is not empty.
        final EditText accountEmail = findViewById( R.id.emailEntry );
        String emailText = accountEmail.getText( ).toString( );
        int len = emailText.length( );
        if (len > 0) {
            EditText newEmailET = dialogLayout.findViewById( R.id.forgotPassEmail );
            newEmailET.setText(accountEmail.getText( ).toString( ));
        }
        builder.show( );
    }

    private void showFPSecurityQDialog() {
        final LayoutInflater inflater = getLayoutInflater( );
        @SuppressLint("InflateParams") final View dialogLayout = inflater.inflate( R.layout.forgotpass1 , null );
        AlertDialog.Builder builder = new AlertDialog.Builder( Account.this );
        builder.setView( dialogLayout );
        builder.setTitle(R.string.forgot_pass_access_text);
        builder.setCancelable( true );
        // This dialog has no cancel button; it closes through back or an outside tap, because it
        // is cancelable.
        builder.setPositiveButton("Answer Security Question", (dialog, id) -> {
            EditText emailET = dialogLayout.findViewById(R.id.forgotPassEmail);
            FPemail = emailET.getEditableText().toString();
            // An empty email only shows a toast; the positive button still closes the dialog, so
            // the user must open it again.
            if (FPemail.length() > 0) {
                FPGetQuestion getQuestion = new FPGetQuestion();
                getQuestion.execute();
            } else {
                Toast.makeText(getApplicationContext(), R.string.email_cannot_empty, Toast.LENGTH_SHORT).show();
            }
        });
        final EditText accountEmail = findViewById( R.id.emailEntry );
        String emailText = accountEmail.getText( ).toString( );
        int len = emailText.length( );
        if (len > 0) {
            EditText newEmailET = dialogLayout.findViewById( R.id.forgotPassEmail );
            newEmailET.setText(accountEmail.getText( ).toString( ));
        }
        builder.show( );
    }

    /**
     * Returns true only when the drawer toggle consumed the event; the privacy and terms items
     * open their views but still return false.
     */
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected( item )) {
            return true;
        }

        int id = item.getItemId();
        if (id == R.id.privacypolicy) {
            privacyPopup();
        } else if (id == R.id.termsView) {
            termsPopup();
        }
        return false;
    }

    @SuppressLint( "InflateParams" )
    public void termsPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder( Account.this );
        final LayoutInflater inflater = getLayoutInflater( );
        final View dialogLayout = inflater.inflate( R.layout.webview_layout , null );
        builder.setTitle( "Terms & Conditions" );
        WebView wv = dialogLayout.findViewById( R.id.webView );
        // The terms come from an HTML file bundled in the app's assets, so no network is needed.
        wv.loadUrl( "file:///android_asset/terms.html" );
        builder.setView( dialogLayout );
        builder.setCancelable( true );

        AlertDialog dialog = builder.create( );
        dialog.show( );
    }

    public void privacyPopup() {
        // Unlike the terms, the privacy policy opens in WebViewActivity at a fixed web address.
        Intent The_Intent = new Intent(getApplicationContext(), WebViewActivity.class);
        The_Intent.putExtra("Title", "Privacy Policy");
        The_Intent.putExtra("URL", "http://appvendor.example/privacypolicy/");
        startActivity(The_Intent);
    }

    @Override
    protected void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        // Sync the toggle state after onRestoreInstanceState has occurred.
        NavDrawer.mDrawerToggle.syncState( );
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        // Forwarded so that the drawer toggle can adjust its icon to the new configuration.
        NavDrawer.mDrawerToggle.onConfigurationChanged( newConfig );
    }

    private void signInRoutine() {

        // Regular Expressions to validate email entry
        Pattern EMAIL_ADDRESS = Pattern.compile("^[a-zA-Z0-9.!#$%&'+\\-/=?^_`{|}~]+[@][a-zA-Z0-9\\-]+[.][a-zA-Z0-9.]+$");

        // Repeats the focus-listener checks so that sign-in does not depend on each field having
        // lost focus first.
        if (!EMAIL_ADDRESS.matcher(emailET.getText().toString()).matches()) {
            emailET.setError(getString(R.string.email_invalid_error));
            validEmail = false;
        } else {
            validEmail = true;
        }

        if (passwordET.getText().toString().length() <= 3) {
            passwordET.setError(getString(R.string.password_error));
            validPass = false;
        } else {
            validPass = true;
        }

        // When both fields are valid, the text is copied into the shared fields before loginWS
        // starts. Otherwise focus goes to the first invalid field, with email checked before
        // password.
        if (validEmail && validPass) {
            emailAddress = emailET.getEditableText().toString();
            password = passwordET.getEditableText().toString();
            new loginWS().execute();
        } else {
            if (!validEmail) {
                emailET.requestFocus();
            } else {
                passwordET.requestFocus();
            }
        }
    }

    /**
     * Does nothing until accountDetails is set. Outside ValraRa API mode, nothing in this class
     * sets it.
     */
    private void updateAccountFields() {
        if (accountDetails != null) {
            // Update My Account Page
            String greet = "Hello!";
            // A FirstName of "Jo" gives "Hello, Jo!"; a null or empty FirstName keeps "Hello!".
            if (accountDetails.FirstName != null) {
                if (!accountDetails.FirstName.equals("")) {
                    greet = "Hello, " +  accountDetails.FirstName + "!";
                }
            }

            if (greetingTV != null) {
                greetingTV.setText(greet);
            }

            if (emailTV != null) {
                if (accountDetails.Email != null) {
                    emailTV.setText(accountDetails.Email);
                }
            }

            if (phoneTV != null) {
                if (accountDetails.Phone != null) {
                    // The raw phone string is formatted for display by the platform utility before
                    // it is shown.
                    phoneTV.setText(PhoneNumberUtils.formatNumber(accountDetails.Phone));
                }
            }

            // single_store "1" hides the home store row, since there is nothing to choose.
            if (getString(R.string.single_store).equals("1")) {
                RelativeLayout homeStoreRow = findViewById(R.id.homeStoreRL);
                if (homeStoreRow != null) {
                    homeStoreRow.setVisibility(View.GONE);
                }
            }

            ImageView barcodeHelp = findViewById(R.id.barcodeHelp);
            if (barcodeHelp != null) {
                // Setting the listener on each call replaces the previous one, so repeated updates
                // do not stack handlers.
                barcodeHelp.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Account.this);
                    final LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams") final View dialogLayout = inflater.inflate(R.layout.simple_alertdialog_view, null);
                    TextView myMsg = dialogLayout.findViewById(R.id.tvFirstBox);
                    myMsg.setText(R.string.barcode_help_text);
                    builder.setView(dialogLayout);
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                });
            }

            ImageView accountBarcode = findViewById(R.id.accountBarcode);
            if (accountBarcode != null) {
                if (getString(R.string.login_show_barcode).equals("1")) {
                    accountBarcode.setVisibility(View.VISIBLE);
                    // The barcode encodes the shopper number stored in the database, and the same
                    // string is printed underneath; the local variable named email holds that
                    // number.
                    accountBarcode.setImageBitmap(BarcodeGenerator.generateBarcode(db.getFrqShopperNum()));
                    TextView accountBarcodeNumber = findViewById(R.id.barcodeText);
                    if (accountBarcodeNumber != null) {
                        accountBarcodeNumber.setVisibility(View.VISIBLE);
                        String email = db.getFrqShopperNum();
                        accountBarcodeNumber.setText(email);
                    }
                } else {
                    accountBarcode.setVisibility(View.GONE);
                }
            }

            if (homeStoreTV != null) {
                // A store with ID "12" and Description "Main St" shows "12 - Main St"; with no
                // home store, the tap prompt is shown instead.
                String homeStoreText = getString(R.string.no_home_store_set_tap);
                Stores homeStore = HomeStore.getHomeStore(getApplicationContext(), db);
                if (homeStore != null) {
                    homeStoreText = homeStore.getStoreID();
                    homeStoreText += " - " + homeStore.Description;
                }
                homeStoreTV.setText(homeStoreText);
            }
        }
    }

    /**
     * Hides the terms item unless using_terms is "1", and puts "Ver. " followed by the package
     * versionName into the version item's title.
     */
    @SuppressLint( "DefaultLocale" )
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater( ).inflate( R.menu.account_menu , menu );
        if (!getString(R.string.using_terms).equals("1")) {
            menu.findItem(R.id.termsView).setVisible(false);
        }

        PackageInfo pinfo = null;
        PackageManager packageManager = getPackageManager();

        try {
            pinfo = packageManager.getPackageInfo( getPackageName() , PackageManager.GET_ACTIVITIES );
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace( );
        }

        // When package info cannot be read, the version item is hidden rather than left with its
        // default title.
        if( pinfo != null ) {
            menu.findItem( R.id.appVersion ).setTitle(
                    String.format("Ver. %s" , pinfo.versionName));
        } else {
            // hide the ver# if we can't get it
            menu.findItem( R.id.appVersion ).setVisible(false);
        }
        return true;
    }

    /**
     * Static, holding the context and database helper through weak references, so a queued fetch
     * does not keep them strongly reachable on its own.
     */
    private static class fetchStores extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> context;
        private final WeakReference< SQLDbHelper > dbHelper;

        fetchStores(Context mAppContext, SQLDbHelper mDbHelper) {
            context = new WeakReference<>(mAppContext);
            dbHelper = new WeakReference<>(mDbHelper);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // API mode needs a token; when getToken returns null, no stores are fetched at all.
            if (context.get().getString(R.string.using_valrara_api).equals("1")) {
                String BearerToken = ValraRaAPI.getToken(context.get());
                if (BearerToken != null) {
                    // Fetch Stores if no stores are found on Login
                    WebService.valraraAPIFetchStores(context.get(), BearerToken, dbHelper.get());
                }
            } else {
                // Outside ValraRa API mode, stores are fetched by app_id without a token.
                WebService.fetchStoreWebService(context.get().getResources().getString(R.string.app_id), dbHelper.get());
            }
            return null;
        }
    }

    /**
     * Static, yet it reads the static appSettings, which holds the preferences loaded by the most
     * recent onCreate.
     */
    private static class fetchValraRaAPIToken extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> context;

         fetchValraRaAPIToken(Context mAppContext) {
            context = new WeakReference<>(mAppContext);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            WebService.valraraAPIFetchToken(context.get(), appSettings);
            return null;
        }

        /**
         * Nothing to update on the UI thread; the fetch stores its results through the preferences
         * passed in.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    /**
     * An inner class, so it writes the activity's accountDetails field on the worker thread, and
     * onPostExecute reads it on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class fetchDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (getString(R.string.using_valrara_api).equals("1")) {
                String BearerToken = ValraRaAPI.getToken(getApplicationContext());
                if (BearerToken != null) {
                    // With no token, accountDetails keeps whatever value it had before, so
                    // updateAccountFields shows that value or nothing.
                    accountDetails = WebService.valraraAPIGetUserInformation(getApplicationContext(), db.getFrqShopperNum(), BearerToken);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Only ValraRa API mode fills accountDetails, so the fields are updated only then.
            if (getString(R.string.using_valrara_api).equals("1")) {
                updateAccountFields();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class loginWS extends AsyncTask<Void, Void, Void> {
        /**
         * Created and shown in onPreExecute, and dismissed in onPostExecute whatever the login
         * result.
         */
        AlertDialog progressAlert;

        @Override
        protected Void doInBackground(Void... voids) {
            if (getString(R.string.using_valrara_api).equals("1")) {
                // Cleared first so that details from an earlier login cannot be mistaken for
                // success; a null token leaves it null, which leads to the error toast below.
                accountDetails = null;
                String BearerToken = ValraRaAPI.getToken(getApplicationContext());
                if (BearerToken != null) {
                    accountDetails = WebService.valraraAPILogin(getApplicationContext(), emailAddress, password, BearerToken);
                }
            } else {
                // In this mode the result is only the shopper number, and null means the login
                // failed.
                frqShopperNum = WebService.loginWebService(getResources().getString(R.string.app_id), emailAddress, password);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Lock Screen with a progress dialog
            progressAlert = Utils.progressAlert(Account.this);
            progressAlert.show();
            // Fetch Stores if no stores are found on Login
            List<Stores> allStores = db.getAllStores();
            // A null or empty store list starts fetchStores. Because that is queued before this
            // task's own background work on the serial executor, the stores are fetched before the
            // login call.
            if (allStores == null || allStores.size() == 0) {
                new fetchStores(getApplicationContext(), db).execute();
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void aVoid) {
            progressAlert.dismiss();

            if (getString(R.string.using_valrara_api).equals("1")) {
                if (accountDetails == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.valrara_api_login_weird_error), Toast.LENGTH_SHORT).show();
                } else {
                    // errCode "10" means no account; any other non-null code counts as bad
                    // credentials; only a null errCode is a successful login.
                    if (accountDetails.errCode != null) {
                        if (accountDetails.errCode.equals("10")) {
                            Toast.makeText(getApplicationContext(), "No account found! \n\nRegister to create a new account!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.incorrect_login), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Stores the shopper number as the logged-on user and keeps the typed
                        // email under SCOEmail in the shared preferences.
                        db.login(accountDetails.FrqShopperNo);
                        appSettings.edit().putString("SCOEmail", emailAddress).apply();

                        // Do home store
                        try {
                            // A missing MyStore object or MyStoreNumber key throws, and the
                            // exception is caught and logged, so the login still completes without
                            // a home store.
                            JSONObject mystore = accountDetails.MyStore;
                            String homestorenumber = mystore.getString("MyStoreNumber");
                            HomeStore.setHomeStore(getApplicationContext(), homestorenumber);
                        } catch ( Exception e ) {
                            Log.e("Home Store" , "Error setting Home Store");
                        }

                        // Update My Account page with info fetched
                        updateAccountFields();

                        accountLayout.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                    }
                }
            } else {

                // Outside ValraRa API mode, a null shopper number is the only failure signal, and
                // no account details are fetched here.
                if (frqShopperNum == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.incorrect_login), Toast.LENGTH_SHORT).show();
                } else {
                    db.login(frqShopperNum);
                    appSettings.edit().putString("SCOEmail", emailAddress).apply();

                    accountLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Last step of the question chain, started only from FPValidate's onPostExecute after
     * FPvalidate came back true.
     */
    @SuppressLint("StaticFieldLeak")
    private class FPUpdate extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            if (getString(R.string.using_valrara_api).equals("1")) {
                String BearerToken = ValraRaAPI.getToken(getApplicationContext());
                if (BearerToken != null) {
                    // The answer was already checked by FPValidate; in API mode a failed or
                    // token-less change sets FPvalidate false and shows the failure toast.
                    FPvalidate = WebService.valraraAPIChangePassword(getApplicationContext(), BearerToken, FPemail, null, FPpassword);
                } else {
                    Log.e("Change Password API", "No token found.");
                    FPvalidate = false;
                }
            } else {
                // This branch sets only FPFrq; FPvalidate keeps the true value left by FPValidate,
                // so onPostExecute goes on to the success path.
                FPFrq = WebService.changePassSQWebService(getResources().getString(R.string.app_id), FPemail, FPanswer, FPpassword);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (FPvalidate) {
                if (getString(R.string.using_valrara_api).equals("1")) {
                    // Login again if passwords was changed successfully with ValraRa API
                    emailAddress = FPemail;
                    password = FPpassword;
                    loginWS loginWS = new loginWS();
                    loginWS.execute();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.password_change_success), Toast.LENGTH_SHORT).show();
                    // A null FPFrq still shows the success toast, but the user stays on the login
                    // form and has to sign in manually.
                    if (FPFrq != null) {
                        db.login(FPFrq);
                        appSettings.edit().putString("SCOEmail", FPemail).apply();

                        updateAccountFields();

                        accountLayout.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.password_change_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the answer; API mode also sends the fetched question, and a missing token counts as a
     * wrong answer.
     */
    @SuppressLint("StaticFieldLeak")
    private class FPValidate extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            if (getString(R.string.using_valrara_api).equals("1")) {
                String BearerToken = ValraRaAPI.getToken(getApplicationContext());
                if (BearerToken != null) {
                    FPvalidate = WebService.valraraAPIVerifySecurityQuestion(getApplicationContext(), BearerToken, FPemail, FPquestion, FPanswer);
                } else {
                    FPvalidate = false;
                }
            } else {
                FPvalidate = WebService.forgotPassValidateSQWebService(getResources().getString(R.string.app_id), FPemail, FPanswer);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (FPvalidate) {
                // On correct answer, allow reset of password
                final LayoutInflater updatePasswordInflater = getLayoutInflater();
                @SuppressLint("InflateParams") final View dialogLayout = updatePasswordInflater.inflate(R.layout.forgotpass3, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(Account.this);
                builder.setView(dialogLayout);
                builder.setTitle(getString(R.string.forgot_pass_access_text));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.confirm), (dialog, id) -> {
                    EditText newPassET = dialogLayout.findViewById(R.id.fpnewpass);
                    String newPass = newPassET.getEditableText().toString();

                    EditText ConfirmNewPassET = dialogLayout.findViewById(R.id.fpconfirmpass);
                    String confirmPass = ConfirmNewPassET.getEditableText().toString();

                    // The new password must match its confirmation and be at least three
                    // characters long: "abc" twice passes. "ab" shows password_error, and "abcd"
                    // with "abce" shows password_cannot_empty.
                    if (newPass.equals(confirmPass) && newPass.length() > 2) {
                        FPpassword = newPass;
                        FPUpdate update = new FPUpdate();
                        update.execute();
                    } else {
                        if (newPass.length() <= 2) {
                            Toast.makeText(getApplicationContext(), getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.password_cannot_empty), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.answer_incorrect), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * First step of the question chain; it runs only after showFPSecurityQDialog has set a
     * non-empty FPemail.
     */
    @SuppressLint("StaticFieldLeak")
    private class FPGetQuestion extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            if (getString(R.string.using_valrara_api).equals("1")) {
                // Reset first so that every failure path below leaves it null, which onPostExecute
                // reports as an email not on file.
                FPquestion = null;
                String BearerToken = ValraRaAPI.getToken(getApplicationContext());
                if (BearerToken != null) {
                    List<String> SecurityQuestion = WebService.valraraAPIFetchSecurityQuestions(getApplicationContext(), BearerToken, FPemail);
                    if (SecurityQuestion != null) {
                        if (SecurityQuestion.size() > 0) {
                            // Only the first question in the list is used, and FPValidate later
                            // sends that same question with the answer.
                            FPquestion = SecurityQuestion.get(0);
                        } else {
                            Log.e("FP Get Question Error", "Question List Null/Empty");
                        }
                    } else {
                        Log.e("FP Get Question Error", "Question List Null/Empty");
                    }
                } else {
                    Log.e("FP Get Question Error", "No token!!");
                }
            } else {
                // The non-API service returns the question text directly; an empty string is
                // handled the same way as null.
                FPquestion = WebService.forgotPassFetchSQWebService(getResources().getString(R.string.app_id), FPemail);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both null and empty questions show email_not_on_file, so a lookup failure cannot be
            // told apart from an unknown email.
            if (FPquestion != null) {
                if (!FPquestion.equals("")) {
                    final LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams") final View dialogLayout = inflater.inflate(R.layout.forgotpass2, null);
                    TextView tv = dialogLayout.findViewById(R.id.forgotPassDialog);
                    tv.setText(FPquestion);

                    AlertDialog.Builder builder = new AlertDialog.Builder(Account.this);
                    builder.setView(dialogLayout);
                    builder.setTitle(getString(R.string.forgot_pass_access_text));
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    builder.setPositiveButton(getString(R.string.next), (dialog, id) -> {
                        EditText answerET = dialogLayout.findViewById(R.id.securityQuestionAnswerField);
                        FPanswer = answerET.getEditableText().toString();
                        // An empty answer only shows a toast and starts no validation; the dialog
                        // still closes, so the chain has to be restarted.
                        if (FPanswer.length() > 0) {
                            FPValidate validate = new FPValidate();
                            validate.execute();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.answer_cannot_empty), Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.email_not_on_file), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.email_not_on_file), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
