/*
 * Runs the shopper sign-in screen: it signs shoppers in and out, handles forgotten passwords, and
 * shows the signed-in shopper's details, barcode, home store and reward progress. onCreate picks a
 * layout and wires the buttons, and onResume calls setLoginState, which uses db.isLoggedOn() to
 * choose among the logged-out, logged-in and fb account layouts and then starts fetchUser.
 * fetchUser loads a Customer through CustomerRepository when app_id is "12", or a UserDetail
 * through an AsyncTask otherwise; the result lands in postLoadCustomer, the task's onPostExecute,
 * or fbAccountScreenSetup. Each network call runs in an inner AsyncTask that reads its inputs from
 * fields set just before execute() and writes its result to fields read in onPostExecute. The
 * forgotten-password steps chain FPGetQuestion, FPValidate and FPUpdate, and each step's dialog
 * starts the next.
 */
package valrara.cms.base.views.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Customer;
import valrara.cms.base.models.Stores;
import valrara.cms.base.models.UserDetail;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.repositories.CustomerRepository;
import valrara.cms.base.utils.BarcodeGenerator;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Holds the state that the UI handlers and the inner AsyncTasks share. Most fields are written on
 * one side and read on the other, so a field must be set before the task that reads it is
 * executed.
 */
public class Login extends AppCompatActivity {
    protected Dialog dialog2;
    /**
     * emailAddress and password are set by the login click and read by LoginWebService. The FP
     * fields carry the forgotten-password chain from step to step, and AcctDetailPass carries the
     * dialog entry into AccountDetailsCheckPass. FPFrq receives the shopper number returned by
     * login or by a password change, and null there means the call failed.
     */
    protected String AcctDetailPass, emailAddress, password, FPFrq, FPquestion, FPemail, FPanswer, FPpassword;
    /**
     * Obtained in onCreate from SQLDbHelper.getDbHelper and used for the login state, the shopper
     * number and logout. Any handler that runs later depends on it already being set.
     */
    protected SQLDbHelper db;
    /**
     * Holds the last Intent the register button started.
     */
    protected Intent i;
    /**
     * Taken from the application context in onCreate and passed to isOnline once, while the screen
     * is being built.
     */
    protected ConnectivityManager cm;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only after
     * doInBackground returns, so the read sees the new value. Both are Boolean objects and are
     * unboxed in the if tests.
     */
    protected Boolean acctDetailAccess, FPvalidate;
    /**
     * Reset to true on every login tap and cleared by either empty-field check. The request is
     * sent only when both fields are filled in.
     */
    protected Boolean callService = true;

    private static final int RC_SIGN_IN = 0;

    /**
     * True from onCreate until onDestroy. It is static so other screens can test it the same way
     * this class tests Register.Active and AccountDetails.Active before reordering an existing
     * activity to the front.
     */
    public static Boolean Active = false;


    /**
     * The same preference file name is also written out as a literal wherever getSharedPreferences
     * is called in this class.
     */
    final String PREFS_NAME = "ConnectPreferences";
    /**
     * Backs the employee flag and the employee date. onCreate reads the "employee" key from it,
     * and the employee-mode methods write both keys to it.
     */
    private SharedPreferences appSettings;

    /**
     * Created in onCreate and rebuilt in onResume when dynamic_nav_drawer is "1". Its
     * mDrawerToggle receives menu selections, configuration changes and the post-create syncState.
     */
    private NavigationDrawer NavDrawer;

    /**
     * currentUser is filled by AccountDetailsFetchLoginScreenDisplay when app_id is not "12".
     * customer is filled by the CustomerRepository callback when app_id is "12".
     * fbAccountScreenSetup reads whichever one matches app_id, so that one must be non-null before
     * it runs.
     */
    private UserDetail currentUser = null;
    private Customer customer = null;
    /**
     * Set in the same background fetch as currentUser, and only when iss45_point_display is "1".
     * Otherwise it keeps its default of 0.0.
     */
    private double iss45Points;

    /**
     * Each font stays null when its resource string is "None". Every later setTypeface call on
     * these fonts checks for null first.
     */
    private Typeface customFont1;
    private Typeface customFont2;

    /**
     * Static and possibly null, because a layout may lack login_barcode. setLoginState fills it
     * with a barcode of the shopper number and shows or hides it according to login_show_barcode.
     */
    public static ImageView barcodeImage;

    // Employee (developer) mode flag
    private Boolean employee = false;

    // Load the base layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When app_id is "12" the fb layout is loaded, and otherwise the standard one. Ids such as
        // emailField, pwField, loginButton, registerButton and homeStoreInfo are used below
        // without a null check, so both layouts must contain them.
        if (getString(R.string.app_id).equals("12")) {
            setContentView(R.layout.login_layout_fb);   // Load the base layout fb
        } else {
            setContentView(R.layout.login_layout);   // Load the base layout
        }
        // Set before any listener can start another screen, so a check of Login.Active made
        // elsewhere sees this screen as alive.
        Active = true;

        // Opens the same file that PREFS_NAME names. The employee flag read a few lines below
        // comes from here.
        appSettings = getSharedPreferences("ConnectPreferences", MODE_PRIVATE);

        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Must exist before onPostCreate runs, because that method calls syncState on its toggle
        // without a null check.
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        db = SQLDbHelper.getDbHelper(this);

        // The theme has to supply an action bar, because the result is used without a null check.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Set custom label
        if (getString(R.string.food_bazaar_main_menu).equals("1")) {
            // When food_bazaar_main_menu is "1", the title becomes an inflated custom view on a
            // white bar. Otherwise the navigationbar drawable and a plain title are used.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            // This branch loads custom_font without the "None" check used further down, so it
            // expects custom_font to name a real asset.
            View titleView = LayoutInflater.from(this).inflate(R.layout.custom_activity_label, null);
            ((TextView) titleView.findViewById(R.id.title)).setText(getString(R.string.login_title));
            ((TextView) titleView.findViewById(R.id.title)).setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.custom_font)));
            getSupportActionBar().setCustomView(titleView);
        } else {
            Drawable d = getResources().getDrawable(R.drawable.navigationbar);
            actionBar.setBackgroundDrawable(d);
            actionBar.setTitle(getString(R.string.login_title));
        }

        // Dev Mode
        employee = appSettings.getBoolean("employee", false);

        // "None" marks a font as absent, and createFromAsset is skipped so the field stays null.
        if (!getString(R.string.custom_font).equals("None")) {
            customFont1 = Typeface.createFromAsset(getAssets(), getString(R.string.custom_font));
        }
        if (!getString(R.string.custom_font_2).equals("None")) {
            customFont2 = Typeface.createFromAsset(getAssets(), getString(R.string.custom_font_2));
        }

        // On each tap the inputs are validated, the progress view is shown, and LoginWebService
        // starts with the entered email and password.
        Button loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(v -> {
            callService = true;
            emailAddress = ((EditText) findViewById(R.id.emailField)).getText().toString();

            // An empty email stops the request and moves focus to that field.
            if (emailAddress.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
                callService = false;
                findViewById(R.id.emailField).requestFocus();
            }

            password = ((EditText) findViewById(R.id.pwField)).getText().toString();

            // The callService test means that when both fields are empty only the email toast
            // appears and focus stays on the email field.
            if (password.isEmpty() && callService) {
                Toast.makeText(getApplicationContext(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
                callService = false;
                findViewById(R.id.pwField).requestFocus();
            }

            // If the layout has no loggingInProgress view, the resulting exception is caught and
            // printed, and the request is still sent.
            if (callService){
                try {
                    findViewById(R.id.loggingInProgress).setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // LoginWebService reads emailAddress and password in doInBackground, so both are
                // assigned above before execute().
                new LoginWebService().execute();
            }
        });

        Button registerButton = (Button) findViewById(R.id.registerButton);
        // Goes to RegisterMembershipLanding when using_membership_landing is "1", and to Register
        // otherwise.
        registerButton.setOnClickListener(v -> {
            if (getResources().getString(R.string.using_membership_landing).equals("1")) {
                startActivity(i = new Intent(getApplicationContext(), RegisterMembershipLanding.class));
            } else {
                // When a Register activity is already alive, FLAG_ACTIVITY_REORDER_TO_FRONT brings
                // that instance forward instead of creating a second one.
                if (Register.Active == true) {
                    i = new Intent(getApplicationContext(), Register.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                } else {
                    startActivity(i = new Intent(getApplicationContext(), Register.class));
                }
            }
        });

        Button logoutButton = (Button) findViewById(R.id.logoutButton);
        // The logout button exists only in some layouts. The logout call used depends on
        // using_rsa. Both input fields are cleared, and setLoginState then switches to the
        // logged-out layout.
        if (logoutButton != null) {
            logoutButton.setOnClickListener(v -> {
                if (getResources().getString(R.string.using_rsa).equals("1")) {
                    db.rsaLogout();
                } else {
                    db.logout();
                }
                ((EditText) findViewById(R.id.emailField)).setText("");
                ((EditText) findViewById(R.id.pwField)).setText("");
                setLoginState();
            });
        }

        final View forgotPassBtn = (View) findViewById(R.id.forgotPass);
        // Opens the first forgotten-password dialog. Both of its buttons need a non-empty email
        // and store it in FPemail before starting their task.
        if (forgotPassBtn != null) {
            forgotPassBtn.setOnClickListener(v -> {
                final LayoutInflater factory2 = getLayoutInflater();
                @SuppressLint("InflateParams") final View forgotPassLevel1 = factory2.inflate(R.layout.forgotpass1, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                builder.setView(forgotPassLevel1);
                builder.setTitle(getString(R.string.forgot_pass_access_text));
                builder.setCancelable(true);

                // Starts the security-question path: FPGetQuestion, then FPValidate, then
                // FPUpdate.
                builder.setPositiveButton("Answer Security Question", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FPemail = ((EditText) forgotPassLevel1.findViewById(R.id.forgotPassEmail)).getEditableText().toString();
                        if (FPemail.length() > 0) {
                            // FPGetQuestion reads FPemail in doInBackground, so the assignment
                            // above has to come first.
                            new FPGetQuestion().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.email_cannot_empty), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Starts the email reset path, which is a single passwordResetRequest call.
                builder.setNegativeButton("Request Email", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FPemail = ((EditText) forgotPassLevel1.findViewById(R.id.forgotPassEmail)).getEditableText().toString();
                        if (FPemail.length() > 0) {
                            new passwordResetRequest().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.email_cannot_empty), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Copies a typed sign-in email into the dialog so the shopper does not have to
                // enter it again.
                EditText emailFieldText = (EditText) findViewById(R.id.emailField);
                if (emailFieldText.getText().toString().length() > 0) {
                    ((EditText) forgotPassLevel1.findViewById(R.id.forgotPassEmail)).setText(((EditText) findViewById(R.id.emailField)).getText().toString());
                }
                builder.show();
            });
        }

        // Connectivity is checked once, while the screen is created. The dialog cannot be
        // dismissed; its single button opens MainMenuActivity with reorder-to-front, and this
        // activity is left running.
        if (!isOnline(cm)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.no_internet));
            builder.setMessage(getString(R.string.no_internet_text));
            builder.setCancelable(false);
            builder.setNegativeButton(getString(R.string.return_to_main), (dialog, which) -> {
                Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }


        // Store locator
        findViewById(R.id.homeStoreInfo).setOnClickListener(v -> {
            // Sets StoreLocator.Active before starting it. finish() then removes this screen from
            // the back stack, and onResume of a new Login instance later shows any home store that
            // was chosen.
            StoreLocator.Active = true;
            Intent intent = new Intent(getApplicationContext(), StoreLocator.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        });

        // Store locator
        if (HomeStore.isSingleStore(getApplicationContext())) {
            // With a single store there is nothing to choose, so the store label and the clickable
            // store text are both hidden.
            findViewById(R.id.homeStoreStatText).setVisibility(View.GONE);
            findViewById(R.id.homeStoreInfo).setVisibility(View.GONE);
        }

        // The account details button is shown whenever using_account_details is "1". It gets a
        // click handler only when the fb account page is off; on that page, newAccountUpdate in
        // fbAccountScreenSetup gives access instead.
        if (getResources().getString(R.string.using_account_details).equals("1")) {
            (findViewById(R.id.accountDetailsButton)).setVisibility(View.VISIBLE);
            if (!getString(R.string.using_fb_acct_page).equals("1")) {
                findViewById(R.id.accountDetailsButton).setOnClickListener(view -> {
                    Intent intent = new Intent(getApplicationContext(), AccountDetails.class);
                    startActivity(intent);
                });
            }
        }

        // Stored in the static field and null-checked, because not every layout has login_barcode.
        barcodeImage = findViewById(R.id.login_barcode);
        if (barcodeImage != null) {
            barcodeImage.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), FullScreenBarcode.class);
                startActivity(intent);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //Add Drop Down menu
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is built only when using_employee_mode is "1" and employeeModeMainMenu is "0".
        // clear() runs first so repeated calls do not stack items. The developer menu is used
        // while the employee flag is set.
        if (getString(R.string.using_employee_mode).equals("1") && getResources().getString(R.string.employeeModeMainMenu).equals("0")) {
            menu.clear();
            MenuInflater inflater = getMenuInflater();
            if (employee) {
                inflater.inflate(R.menu.login_menu_developer, menu);
            } else {
                inflater.inflate(R.menu.login_menu, menu);
            }

        }
        return true;
    }

    //Handle option selected events
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // These item ids exist only in the employee menus inflated above. Any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.changeDateOption:
                setEmployeeDate();
                return true;
            case R.id.employeeMode:
                enterEmployeeMode();
                return false;
            case R.id.exitEmployee:
                exitEmployeeMode();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Dev Mode
     */
    public void enterEmployeeMode() {
        // Shows a password dialog for employee mode. A match with employee_mode_pass opens
        // setEmployeeDate at once, and setEmployeeDate is what turns the employee flag on.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setTitle("Enter Employee Password");
        dialog.setContentView(R.layout.employee_pass);
        Button continueButton = (Button) dialog.findViewById(R.id.employeeContinueButton);
        continueButton.setOnClickListener(arg0 -> {
            EditText employeePassEditText = (EditText) dialog.findViewById(R.id.employeePass);
            String employeePassword = employeePassEditText.getEditableText().toString();
            // A wrong entry leaves the dialog open with a toast so the employee can try again.
            // Cancel or a back press closes it.
            if (!employeePassword.equals("") && (employeePassword.equals(getString(R.string.employee_mode_pass)))) {
                setEmployeeDate();
                dialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Employee password incorrect!", Toast.LENGTH_SHORT).show();
            }
        });

        Button cancelButton = (Button) dialog.findViewById(R.id.employeeCancelButton);
        cancelButton.setOnClickListener(arg0 -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Dev Mode
     */
    public void setEmployeeDate() {
        // The dialog is not cancelable, so it closes only through its set-date button, which
        // stores the date and enables employee mode.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.enter_testing_date));
        dialog.setContentView(R.layout.employee_date);
        Button continueButton = (Button) dialog.findViewById(R.id.employeeSetDateButton);
        continueButton.setOnClickListener(arg0 -> {
            DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.employeeDate);
            SharedPreferences.Editor editor = appSettings.edit();
            // This allows the employee view to be access from any page
            editor.putBoolean("employee", true);

            // store year, monthOfYear, dayOfMonth
            String monthPlusOne = (datePicker.getMonth() + 1) + "";
            // DatePicker months count from 0, so month index 0 becomes "1" and is padded to "01".
            // Day 7 is likewise padded to "07", which keeps the stored value in year-MM-dd form.
            if (datePicker.getMonth() + 1 < 10) {
                monthPlusOne = "0" + monthPlusOne;
            }
            String dayOfMonth = datePicker.getDayOfMonth() + "";
            if (datePicker.getDayOfMonth() < 10) {
                dayOfMonth = "0" + dayOfMonth;
            }
            // set the string value for the key "employeedate"
            editor.putString("employeedate", datePicker.getYear() + "-"
                    + monthPlusOne + "-" + dayOfMonth);
            // Both keys go out in one apply(), which writes asynchronously, so the flag and the
            // date are stored together.
            editor.apply();

            // The login activity should be in employeemode to get to the date picker
            employee = true;
            // The field is set alongside the preference so this screen's next menu build uses the
            // developer menu without rereading preferences.
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * Dev Mode
     */
    public void exitEmployeeMode() {
        // Clears the in-memory flag and both stored keys. The next menu build returns to the
        // standard login menu.
        employee = false;
        SharedPreferences.Editor editor = appSettings.edit();
        editor.putBoolean("employee", false);
        editor.putString("employeedate", "");
        editor.apply();
    }


    @Override
    protected void onDestroy() {
        // Cleared before the superclass call so other screens stop treating this activity as
        // alive.
        Active = false;
        super.onDestroy();
    }

    /**
     * Fetches data from persistent data storage
     */
    @Override
    protected void onResume() {
        // Refreshes the login state on every return to the front. This covers a login finished
        // elsewhere and a home store picked in StoreLocator.
        super.onResume();

        setLoginState();
        if (getString(R.string.dynamic_nav_drawer).equals("1")) {
            // When dynamic_nav_drawer is "1", a new drawer replaces the one built in onCreate on
            // every resume.
            NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        }
    }

    /**
     * Chooses which layout is visible from db.isLoggedOn(), fills the barcode, shopper number and
     * home store, and starts fetchUser. It runs from onResume, logout, sign-out and the end of
     * each login or password change.
     */
    public void setLoginState() {
        TextView field1ExtraText = (TextView) findViewById(R.id.field1ExtraText);

        // field1ExtraText is read only when using_login_field1_extra_text is "1", so the layout
        // must contain it whenever that flag is on. The view is shown only when it already holds
        // text.
        if (getResources().getString(R.string.using_login_field1_extra_text).equals("1") && field1ExtraText.getText().length() > 0) {
            field1ExtraText.setVisibility(View.VISIBLE);
        }

        // On the fb account page, fbAccountScreenSetup runs here only if the matching user object
        // is already loaded, since it dereferences that object. Otherwise the fetch started below
        // fills the page when it completes.
        if (db.isLoggedOn()) {
            if (getString(R.string.using_fb_acct_page).equals("1")) {
                findViewById(R.id.loggedInLayout).setVisibility(View.GONE);
                findViewById(R.id.fbAccountLayout).setVisibility(View.VISIBLE);
                if (getString(R.string.app_id).equals("12")) {
                    if (customer != null) {
                        fbAccountScreenSetup();
                    }
                } else {
                    if (currentUser != null) {
                        fbAccountScreenSetup();
                    }
                }
            } else {
                findViewById(R.id.fbAccountLayout).setVisibility(View.GONE);
                findViewById(R.id.loggedInLayout).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.loggedOutLayout).setVisibility(View.GONE);
            if (barcodeImage != null) {
                // The barcode encodes the shopper number stored by db.login.
                barcodeImage.setImageBitmap(BarcodeGenerator.generateBarcode(db.getFrqShopperNum()));
            }
            // The load is asynchronous, so its result is applied after this method returns, to
            // whichever layout was made visible above.
            fetchUser();
        } else {
            findViewById(R.id.fbAccountLayout).setVisibility(View.GONE);
            findViewById(R.id.loggedInLayout).setVisibility(View.GONE);
            findViewById(R.id.loggedOutLayout).setVisibility(View.VISIBLE);
        }
        // The shopper number text and home store address are filled on both logged-in layouts.
        // frqShopperNum and homeStoreInfo are used without a null check, so both layouts must
        // contain them.
        if (db.isLoggedOn()) {
            TextView barCodeTextView = (TextView) findViewById(R.id.frqShopperNum);
            barCodeTextView.setText(db.getFrqShopperNum());

            fetchUser();

            // Store locator
            Stores store = HomeStore.getHomeStore(getApplicationContext(), db);
            // With Address "A", Address2 "B", City "C", State "S" and Zip "Z", the text is
            // "A\nB\nC, S Z". With a null Address2, the "B\n" part is left out.
            if (store != null) {
                String add2 = "";
                if (store.getAddress2() != null) {
                    add2 = store.getAddress2() + "\n";
                }
                String info = store.getAddress() + "\n" + add2 + store.getCity() + ", " + store.getState() + " " + store.getZip();
                ((TextView) findViewById(R.id.homeStoreInfo)).setText(info);
            } else {
                ((TextView) findViewById(R.id.homeStoreInfo)).setText(getString(R.string.no_home_store_set));
            }
        }

        // Visibility depends only on login_show_barcode, whatever the login state.
        if (barcodeImage != null) {
            if (getResources().getString(R.string.login_show_barcode).equals("1")) {
                barcodeImage.setVisibility(View.VISIBLE);
            } else {
                barcodeImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Method inherited from Activity
     *
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Method inherited from Activity
     *
     */
    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // syncState needs the restored drawer state, which is why it is called after
        // super.onPostCreate.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the drawer toggle update its icon for the new configuration.
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Loads the logged-in shopper's details and displays them
     */
    private void fetchUser() {
        // When app_id is "12", the Customer comes from CustomerRepository through a
        // GenericCallback. On an error nothing is updated, and customer keeps whatever value it
        // had before.
        if (getString(R.string.app_id).equals("12")) {
            CustomerRepository repository = CustomerRepository.getInstance(getApplication());
            repository.getCustomerInfo(db.getFrqShopperNum(), new GenericCallback() {
                @SuppressLint("CheckResult")
                @Override
                public <T> void handleResponse(T response, String error) {
                    if (error == null) {
                        // The response is cast to Customer, so the repository must hand back a
                        // Customer when error is null.
                        customer = (Customer) response;
                        postLoadCustomer();
                    }
                }
            });
        } else {
            // For every other app_id, the UserDetail is fetched in the background by the AsyncTask
            // below.
            new AccountDetailsFetchLoginScreenDisplay().execute();
        }
    }

    /**
     * Shows a loaded Customer the same way AccountDetailsFetchLoginScreenDisplay.onPostExecute
     * shows a UserDetail. The field names differ: PointsTotal, PhoneNumber and EmailAddress.
     */
    private void postLoadCustomer() {
        if (getString(R.string.using_fb_acct_page).equals("1")) {
            if (customer != null) {
                fbAccountScreenSetup();
            } else {
                // On the fb account page, a missing customer ends the local session and puts the
                // screen back in the logged-out state.
                db.logout();
                findViewById(R.id.fbAccountLayout).setVisibility(View.GONE);
                findViewById(R.id.loggedInLayout).setVisibility(View.GONE);
                findViewById(R.id.loggedOutLayout).setVisibility(View.VISIBLE);
            }
        } else {
            TextView nameText = (TextView) findViewById(R.id.nameText);
            TextView phoneNumberText = (TextView) findViewById(R.id.phoneNumberText);
            TextView emailText = (TextView) findViewById(R.id.emailText);
            TextView pointsText = (TextView) findViewById(R.id.pointsText);
            if (customer != null) {
                // The name is hidden when both parts are empty strings. If either part is null,
                // nameText is left as it was.
                if (nameText != null && customer.FirstName != null && customer.LastName != null) {
                    if (customer.FirstName.equals("") && customer.LastName.equals("")) {
                        nameText.setVisibility(View.GONE);
                    } else {
                        String name = customer.FirstName + " " + customer.LastName;
                        nameText.setText(getString(R.string.hi) + " " + name + "!");
                    }
                }

                if (phoneNumberText != null) {
                    // A missing or empty phone hides both the value and its label,
                    // phoneNumberStatText.
                    if (customer.PhoneNumber != null && !customer.PhoneNumber.equals("")) {
                        phoneNumberText.setText(customer.PhoneNumber);
                    } else {
                        phoneNumberText.setVisibility(View.GONE);
                        findViewById(R.id.phoneNumberStatText).setVisibility(View.GONE);
                    }
                }

                if (emailText != null) {
                    // An empty or null email hides both the value and its label, emailStatText.
                    if (customer.EmailAddress != null && !customer.EmailAddress.equals("")) {
                        emailText.setText(customer.EmailAddress);
                    } else {
                        emailText.setVisibility(View.GONE);
                        findViewById(R.id.emailStatText).setVisibility(View.GONE);
                    }
                }

                if (pointsText != null) {
                    // PointsTotal has to parse as a number. Otherwise Double.valueOf throws a
                    // NumberFormatException, which nothing here catches.
                    String availablePoints = customer.PointsTotal;
                    // A negative total hides the points line. A value with decimals is
                    // truncated to whole points. The US grouping format shows 12345 as
                    // "12,345".
                    if (availablePoints != null && getResources().getString(R.string.using_points).equals("1") && Double.valueOf(availablePoints).intValue() >= 0) {
                        pointsText.setVisibility(View.VISIBLE);
                        pointsText.setText(getString(R.string.available_points) + " " + NumberFormat.getInstance(Locale.US).format(Double.valueOf(availablePoints).intValue()));
                    } else {
                        pointsText.setVisibility(View.GONE);
                    }
                }

                // Store locator
                Stores store = HomeStore.getHomeStore(getApplicationContext(), db);
                // Builds the same address text as setLoginState, so the store block looks the same
                // before and after the fetch.
                if (store != null) {
                    String add2 = "";
                    if (store.getAddress2() != null) {
                        add2 = store.getAddress2() + "\n";
                    }
                    String info = store.getAddress() + "\n" + add2 + store.getCity() + ", " + store.getState() + " " + store.getZip();
                    ((TextView) findViewById(R.id.homeStoreInfo)).setText(info);
                } else {
                    ((TextView) findViewById(R.id.homeStoreInfo)).setText(getString(R.string.no_home_store_set));
                }

            } else {
                // If a view is missing, the NullPointerException is caught and logged. Fields
                // after the failing one keep their earlier visibility.
                try {
                    pointsText.setVisibility(View.GONE);
                    emailText.setVisibility(View.GONE);
                    findViewById(R.id.emailStatText).setVisibility(View.GONE);
                    phoneNumberText.setVisibility(View.GONE);
                    findViewById(R.id.phoneNumberStatText).setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.e("Login", "Something went wrong hiding user detail fields.");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks whether device is online or offline
     *
     * @param cm the connectivity manager to query
     * @return returns true if device is online,
     * return false if device is offline
     */
    protected boolean isOnline(ConnectivityManager cm) {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Fills the fb account page from customer when app_id is "12" and from currentUser otherwise,
     * so the matching object must be non-null. Optional views are null-checked, but rewardProgress
     * and the five tier bars are not, so the fb layout must contain them.
     */
    protected void fbAccountScreenSetup() {
        String app_id = getString(R.string.app_id);

        TextView greetingText = (TextView) findViewById(R.id.greetingTextFB);
        if (greetingText != null) {
            String firstName = "";
            if (app_id.equals("12")) {
                // A null first name drops the name and leaves just the welcome text and "!".
                firstName = customer.FirstName;
            } else {
                firstName = currentUser.FirstName;
            }
            if (firstName != null) {
                greetingText.setText(getString(R.string.welcome_back) + ", " + firstName + "!");
            } else {
                greetingText.setText(getString(R.string.welcome_back) + "!");
            }
            if (customFont1 != null) {
                greetingText.setTypeface(customFont1);
            }
        }

        LinearLayout fbStoreLayout = (LinearLayout) findViewById(R.id.fbStoreLayout);
        if (fbStoreLayout != null) {
            // With single_store "1" the store block is hidden. Otherwise it opens StoreLocator
            // only while no home store is set; once one is set, the listener is cleared.
            if (getString(R.string.single_store).equals("1")) {
                fbStoreLayout.setVisibility(View.GONE);
            } else {
                if (!HomeStore.haveHomeStore(getApplicationContext())) {
                    fbStoreLayout.setOnClickListener(view -> {
                        StoreLocator.Active = true;
                        Intent intent = new Intent(getApplicationContext(), StoreLocator.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    });
                } else {
                    fbStoreLayout.setOnClickListener(null);
                }
            }
        }

        TextView myStoreST = (TextView) findViewById(R.id.myStoreST);
        if (myStoreST != null) {
            myStoreST.setText(getString(R.string.my_store));
            if (customFont1 != null) {
                myStoreST.setTypeface(customFont1);
            }
        }

        // The home store is looked up once and shared by the store address, city line and phone
        // fields.
        Stores store = HomeStore.getHomeStore(getApplicationContext(), db);
        TextView accountStore = (TextView) findViewById(R.id.accountStore);
        if (accountStore != null) {
            if (store != null) {
                accountStore.setText(store.Address);
            } else {
                accountStore.setText(getString(R.string.no_home_store_set));
            }
            if (customFont2 != null) {
                accountStore.setTypeface(customFont2);
            }
        }

        TextView accountCityStateZip = (TextView) findViewById(R.id.accountCityStateZip);
        if (accountCityStateZip != null) {
            if (store != null) {
                accountCityStateZip.setVisibility(View.VISIBLE);
                accountCityStateZip.setText(store.City + ", " + store.State + " " + store.Zip);
            } else {
                accountCityStateZip.setVisibility(View.GONE);
            }
            if (customFont2 != null) {
                accountCityStateZip.setTypeface(customFont2);
            }
        }

        TextView accountPhone = (TextView) findViewById(R.id.accountPhone);
        if (accountPhone != null) {
            if (store != null) {
                accountPhone.setVisibility(View.VISIBLE);
                // The store phone is formatted by PhoneNumberUtils before "phone" text is put in
                // front of it.
                accountPhone.setText(getString(R.string.phone) + " " + PhoneNumberUtils.formatNumber(store.Phone));
            } else {
                accountPhone.setVisibility(View.GONE);
            }
            if (customFont2 != null) {
                accountPhone.setTypeface(customFont2);
            }
        }

        TextView myProfileST = (TextView) findViewById(R.id.myProfileST);
        if (myProfileST != null) {
            myProfileST.setText(getString(R.string.my_profile));
            if (customFont1 != null) {
                myProfileST.setTypeface(customFont1);
            }
        }

        TextView accountName = (TextView) findViewById(R.id.accountName);
        if (accountName != null) {
            String firstName = "";
            if (app_id.equals("12")) {
                firstName = customer.FirstName;
            } else {
                firstName = currentUser.FirstName;
            }
            String lastName = "";
            if (app_id.equals("12")) {
                lastName = customer.LastName;
            } else {
                lastName = currentUser.LastName;
            }
            // The name row is shown only when both parts are present. Empty strings still pass
            // this check.
            if (firstName != null && lastName != null) {
                accountName.setVisibility(View.VISIBLE);
                accountName.setText(firstName + " " + lastName);
            } else {
                accountName.setVisibility(View.GONE);
            }
            if (customFont2 != null) {
                accountName.setTypeface(customFont2);
            }
        }

        TextView accountMyPhone = (TextView) findViewById(R.id.accountMyPhone);
        if (accountMyPhone != null) {
            String phone = "";
            if (app_id.equals("12")) {
                phone = customer.PhoneNumber;
            } else {
                phone = currentUser.Phone;
            }
            if (phone != null) {
                accountMyPhone.setVisibility(View.VISIBLE);
                accountMyPhone.setText(getString(R.string.phone) + " " + PhoneNumberUtils.formatNumber(phone));
            } else {
                accountMyPhone.setVisibility(View.GONE);
            }
            if (customFont2 != null) {
                accountMyPhone.setTypeface(customFont2);
            }
        }

        // A null points string leaves 0. Otherwise decimals are truncated, so "1234.9" becomes
        // 1234, and this value drives the text and the tier bars.
        int availablePoints = 0;
        String pointsTotal = "";
        if (app_id.equals("12")) {
            pointsTotal = customer.PointsTotal;
        } else {
            pointsTotal = currentUser.availablePoints;
        }
        if (pointsTotal != null) {
            availablePoints = Double.valueOf(pointsTotal).intValue();
        }
        TextView rewardPointText = (TextView) findViewById(R.id.rewardPointText);
        if (rewardPointText != null) {
            // When app_id is "49", iss45Points and a loyalty label are shown. The double prints
            // with a decimal, so 150 appears as "150.0", and a null or unlisted LoyaltyLevel keeps
            // "No Program".
            if (getString(R.string.app_id).equals("49")) {
                // Display points and loyalty level

                String loyaltyLevelText = "No Program";
                if (currentUser.LoyaltyLevel != null) {
                    switch (currentUser.LoyaltyLevel) {
                        // 9 = Advantage, 1 = Silver, 2 = Gold, 3 = Platinum
                        case "9":
                            loyaltyLevelText = "Advantage";
                            break;
                        case "1":
                            loyaltyLevelText = "Silver";
                            break;
                        case "2":
                            loyaltyLevelText = "Gold";
                            break;
                        case "3":
                            loyaltyLevelText = "Platinum";
                            break;
                        default:
                            break;
                    }
                }
                rewardPointText.setText(getString(R.string.reward_points) + " " + iss45Points + "\n\nLoyalty Level: " + loyaltyLevelText);
            } else if (getString(R.string.iss45_point_display).equals("1")) {
                // The US currency format shows an iss45Points value of 12.5 as "$12.50".
                String basketBucksDisplay = "Basket Bucks: " + NumberFormat.getCurrencyInstance(Locale.US).format(iss45Points);
                rewardPointText.setText(basketBucksDisplay);
            } else {
                rewardPointText.setText(getString(R.string.reward_points) + " " + availablePoints);
            }
            if (customFont1 != null) {
                rewardPointText.setTypeface(customFont1);
            }
        }

        // INVISIBLE keeps the progress area's space in the layout, while GONE removes it. Every
        // other case shows the bars.
        if (getString(R.string.iss45_point_display).equals("1")) {
            findViewById(R.id.rewardProgress).setVisibility(View.INVISIBLE);
        } else if (getString(R.string.app_id).equals("49")) {
            findViewById(R.id.rewardProgress).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rewardProgress).setVisibility(View.VISIBLE);
        }

        // set custom fonts on the reward tier labels
        TextView firstRewardValue = (TextView) findViewById(R.id.firstRewardValue);
        // Each reward tier label gets the second font only when that view exists and the font was
        // loaded.
        if (firstRewardValue != null && customFont2 != null) {
            firstRewardValue.setTypeface(customFont2);
        }
        TextView secondRewardValue = (TextView) findViewById(R.id.secondRewardValue);
        if (secondRewardValue != null && customFont2 != null) {
            secondRewardValue.setTypeface(customFont2);
        }
        TextView thirdRewardValue = (TextView) findViewById(R.id.thirdRewardValue);
        if (thirdRewardValue != null && customFont2 != null) {
            thirdRewardValue.setTypeface(customFont2);
        }
        TextView fourthRewardValue = (TextView) findViewById(R.id.fourthRewardValue);
        if (fourthRewardValue != null && customFont2 != null) {
            fourthRewardValue.setTypeface(customFont2);
        }
        TextView fifthRewardValue = (TextView) findViewById(R.id.fifthRewardValue);
        if (fifthRewardValue != null && customFont2 != null) {
            fifthRewardValue.setTypeface(customFont2);
        }
        TextView firstRewardPoints = (TextView) findViewById(R.id.firstRewardPoints);
        if (firstRewardPoints != null && customFont2 != null) {
            firstRewardPoints.setTypeface(customFont2);
        }
        TextView secondRewardPoints = (TextView) findViewById(R.id.secondRewardPoints);
        if (secondRewardPoints != null && customFont2 != null) {
            secondRewardPoints.setTypeface(customFont2);
        }
        TextView thirdRewardPoints = (TextView) findViewById(R.id.thirdRewardPoints);
        if (thirdRewardPoints != null && customFont2 != null) {
            thirdRewardPoints.setTypeface(customFont2);
        }
        TextView fourthRewardPoints = (TextView) findViewById(R.id.fourthRewardPoints);
        if (fourthRewardPoints != null && customFont2 != null) {
            fourthRewardPoints.setTypeface(customFont2);
        }
        TextView fifthRewardPoints = (TextView) findViewById(R.id.fifthRewardPoints);
        if (fifthRewardPoints != null && customFont2 != null) {
            fifthRewardPoints.setTypeface(customFont2);
        }

        // Each bar covers 100000 points, and the bars fill in order. For example, 250000 fills the
        // first two bars, puts the third at 50000 of 100000, and leaves the fourth and fifth at 0.
        // At 500000 or more, all five bars are full.
        ProgressBar firstRewardTierPB = (ProgressBar) findViewById(R.id.firstRewardTierPB);
        ProgressBar secondRewardTierPB = (ProgressBar) findViewById(R.id.secondRewardTierPB);
        ProgressBar thirdRewardTierPB = (ProgressBar) findViewById(R.id.thirdRewardTierPB);
        ProgressBar fourthRewardTierPB = (ProgressBar) findViewById(R.id.fourthRewardTierPB);
        ProgressBar fifthRewardTierPB = (ProgressBar) findViewById(R.id.fifthRewardTierPB);
        if (availablePoints > 0) {
            // The colour and the 100000 maximum are set only when there are points to show. With
            // zero points, the bars keep their layout defaults.
            int progressColor = Color.parseColor("#EB7B22");

            firstRewardTierPB.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            firstRewardTierPB.setMax(100000);

            secondRewardTierPB.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            secondRewardTierPB.setMax(100000);

            thirdRewardTierPB.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            thirdRewardTierPB.setMax(100000);

            fourthRewardTierPB.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            fourthRewardTierPB.setMax(100000);

            fifthRewardTierPB.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            fifthRewardTierPB.setMax(100000);

            // Below 100000, only the first bar holds progress. Each deeper level subtracts the
            // points already covered by the full bars before it.
            if (availablePoints < 100000) {
                firstRewardTierPB.setProgress(availablePoints);
                secondRewardTierPB.setProgress(0);
                thirdRewardTierPB.setProgress(0);
                fourthRewardTierPB.setProgress(0);
                fifthRewardTierPB.setProgress(0);
            } else {
                firstRewardTierPB.setProgress(firstRewardTierPB.getMax());

                if (availablePoints < 200000) {
                    secondRewardTierPB.setProgress(availablePoints - 100000);
                    thirdRewardTierPB.setProgress(0);
                    fourthRewardTierPB.setProgress(0);
                    fifthRewardTierPB.setProgress(0);
                } else {
                    secondRewardTierPB.setProgress(secondRewardTierPB.getMax());

                    if (availablePoints < 300000) {
                        thirdRewardTierPB.setProgress(availablePoints - 200000);
                        fourthRewardTierPB.setProgress(0);
                        fifthRewardTierPB.setProgress(0);
                    } else {
                        thirdRewardTierPB.setProgress(thirdRewardTierPB.getMax());

                        if (availablePoints < 400000) {
                            fourthRewardTierPB.setProgress(availablePoints - 300000);
                            fifthRewardTierPB.setProgress(0);
                        } else {
                            fourthRewardTierPB.setProgress(fourthRewardTierPB.getMax());

                            if (availablePoints < 500000) {
                                fifthRewardTierPB.setProgress(availablePoints - 400000);
                            } else {
                                fifthRewardTierPB.setProgress(fifthRewardTierPB.getMax());
                            }
                        }
                    }
                }
            }
        } else {
            // Zero or negative points reset every bar to empty.
            firstRewardTierPB.setProgress(0);
            secondRewardTierPB.setProgress(0);
            thirdRewardTierPB.setProgress(0);
            fourthRewardTierPB.setProgress(0);
            fifthRewardTierPB.setProgress(0);
        }

        TextView newAccountUpdate = (TextView) findViewById(R.id.newAccountUpdate);
        // Shown only when using_account_details is "1". The dialog asks for the current password,
        // which goes into AcctDetailPass before AccountDetailsCheckPass starts.
        if (newAccountUpdate != null && getString(R.string.using_account_details).equals("1")) {
            newAccountUpdate.setVisibility(View.VISIBLE);
            newAccountUpdate.setOnClickListener(view -> {
                LayoutInflater factory2 = getLayoutInflater();
                // This local View shadows the Boolean field of the same name. The field is the one
                // AccountDetailsCheckPass sets.
                @SuppressLint("InflateParams") final View acctDetailAccess = factory2.inflate(R.layout.acct_detail_access, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);

                builder.setTitle(getResources().getString(R.string.account_details_access_text));
                builder.setView(acctDetailAccess);
                builder.setCancelable(true);

                builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
                    String oldPassword = ((EditText) acctDetailAccess.findViewById(R.id.acctDetailPass)).getEditableText().toString();
                    // An empty entry gives a toast and no request is sent.
                    if (!oldPassword.equals("")) {
                        AcctDetailPass = oldPassword;
                        new AccountDetailsCheckPass().execute();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
                    }
                });

                AlertDialog alert11 = builder.create();
                alert11.show();
            });
        }
        TextView fbSignOut = (TextView) findViewById(R.id.fbSignOut);
        // Calls db.logout() and then setLoginState, which switches the screen to the logged-out
        // layout.
        if (fbSignOut != null) {
            if (customFont1 != null) {
                fbSignOut.setTypeface(customFont1);
            }
            fbSignOut.setOnClickListener(view -> {
                db.logout();
                setLoginState();
            });
        }

        ImageView fbBarcode = (ImageView) findViewById(R.id.fbBarcode);
        // Shows the same shopper-number barcode as barcodeImage, inside the fb account layout.
        if (fbBarcode != null) {
            fbBarcode.setImageBitmap(BarcodeGenerator.generateBarcode(db.getFrqShopperNum()));
            fbBarcode.setVisibility(View.VISIBLE);
        }

        TextView fbBarcodeText = (TextView) findViewById(R.id.fbBarcodeText);
        if (fbBarcodeText != null) {
            // The caption repeats the shopper number as text after the login_barcode_text label.
            fbBarcodeText.setText(getString(R.string.login_barcode_text) + " " + db.getFrqShopperNum());
            if (customFont2 != null) {
                fbBarcodeText.setTypeface(customFont2);
            }
        }
    }

    /**
     * Get user details from web service and display them on the login screen.
     * Displays information only if user is logged in.
     */
    private class AccountDetailsFetchLoginScreenDisplay extends AsyncTask<Void, Void, Void> {
        /**
         * Writes currentUser, and iss45Points when enabled, on the background thread.
         * onPostExecute reads them on the UI thread after doInBackground returns.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            currentUser = WebService.acctDetailsFetchDetails(getApplicationContext(), getResources().getString(R.string.app_id), db.getFrqShopperNum());
            if (getString(R.string.iss45_point_display).equals("1")) {
                iss45Points = WebService.iss45GetPoints(getApplicationContext(), getString(R.string.app_id), db.getFrqShopperNum());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Mirrors postLoadCustomer for a UserDetail. A null currentUser on the fb page ends
            // the local session and shows the logged-out layout.
            if (getString(R.string.using_fb_acct_page).equals("1")) {
                if (currentUser != null) {
                    fbAccountScreenSetup();
                } else {
                    db.logout();
                    findViewById(R.id.fbAccountLayout).setVisibility(View.GONE);
                    findViewById(R.id.loggedInLayout).setVisibility(View.GONE);
                    findViewById(R.id.loggedOutLayout).setVisibility(View.VISIBLE);
                }
            } else {

                TextView nameText = (TextView) findViewById(R.id.nameText);
                TextView phoneNumberText = (TextView) findViewById(R.id.phoneNumberText);
                TextView emailText = (TextView) findViewById(R.id.emailText);
                TextView pointsText = (TextView) findViewById(R.id.pointsText);
                if (currentUser != null) {
                    // The name is hidden when both parts are empty strings. If either part is
                    // null, nameText is left as it was.
                    if (nameText != null && currentUser.FirstName != null && currentUser.LastName != null) {
                        if (currentUser.FirstName.equals("") && currentUser.LastName.equals("")) {
                            nameText.setVisibility(View.GONE);
                        } else {
                            String name = currentUser.FirstName + " " + currentUser.LastName;
                            nameText.setText(getString(R.string.hi) + " " + name + "!");
                        }
                    }

                    if (phoneNumberText != null) {
                        // A missing or empty phone hides both the value and its label.
                        if (currentUser.Phone != null && !currentUser.Phone.equals("")) {
                            phoneNumberText.setText(currentUser.Phone);
                        } else {
                            phoneNumberText.setVisibility(View.GONE);
                            findViewById(R.id.phoneNumberStatText).setVisibility(View.GONE);
                        }
                    }

                    if (emailText != null) {
                        if (currentUser.Email != null && !currentUser.Email.equals("")) {
                            emailText.setText(currentUser.Email);
                        } else {
                            emailText.setVisibility(View.GONE);
                            findViewById(R.id.emailStatText).setVisibility(View.GONE);
                        }
                    }

                    if (pointsText != null) {
                        String availablePoints = currentUser.availablePoints;
                        // availablePoints must be numeric, since Double.valueOf throws otherwise.
                        // A negative total hides the line, and 12345 is shown as "12,345".
                        if (availablePoints != null && getResources().getString(R.string.using_points).equals("1") && Double.valueOf(availablePoints).intValue() >= 0) {
                            pointsText.setVisibility(View.VISIBLE);
                            pointsText.setText(getString(R.string.available_points) + " " + NumberFormat.getInstance(Locale.US).format(Double.valueOf(availablePoints).intValue()));
                        } else {
                            pointsText.setVisibility(View.GONE);
                        }
                    }

                    // Store locator
                    Stores store = HomeStore.getHomeStore(getApplicationContext(), db);
                    // Builds the same address text as setLoginState and postLoadCustomer.
                    if (store != null) {
                        String add2 = "";
                        if (store.getAddress2() != null) {
                            add2 = store.getAddress2() + "\n";
                        }
                        String info = store.getAddress() + "\n" + add2 + store.getCity() + ", " + store.getState() + " " + store.getZip();
                        ((TextView) findViewById(R.id.homeStoreInfo)).setText(info);
                    } else {
                        ((TextView) findViewById(R.id.homeStoreInfo)).setText(getString(R.string.no_home_store_set));
                    }

                } else {
                    // If a view is missing, the exception is caught and logged. Fields after the
                    // failing one keep their earlier visibility.
                    try {
                        pointsText.setVisibility(View.GONE);
                        emailText.setVisibility(View.GONE);
                        findViewById(R.id.emailStatText).setVisibility(View.GONE);
                        phoneNumberText.setVisibility(View.GONE);
                        findViewById(R.id.phoneNumberStatText).setVisibility(View.GONE);
                        nameText.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.e("Login", "Something went wrong hiding user detail fields.");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Checks the password that the user entered in the password dialog box
     * and opens the account details screen if it is correct
     */
    private class AccountDetailsCheckPass extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // AcctDetailPass was set by the dialog's confirm handler before execute().
            acctDetailAccess = WebService.acctDetailsCheckPassword(getApplicationContext(), getResources().getString(R.string.app_id), db.getFrqShopperNum(), AcctDetailPass);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (acctDetailAccess) {
                // An AccountDetails activity that is still alive is brought forward instead of
                // being created again.
                if (AccountDetails.Active == true) {
                    Intent intent = new Intent(getApplicationContext(), AccountDetails.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
					Intent intent = new Intent(getApplicationContext(), AccountDetails.class);
                    startActivity(intent);
                }
                // This screen closes after AccountDetails opens, so going back does not return to
                // it.
                Login.this.finish();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.pass_incorrect), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a reset request for the address in FPemail. The toast appears after the call returns
     * and does not depend on any result from the service.
     */
    class passwordResetRequest extends AsyncTask<Void, Void, Void> {

        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... arg0) {
            WebService.passwordResetRequest(getResources().getString(R.string.app_id), getApplicationContext(), FPemail);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Toast.makeText(Login.this, "Requested submitted!\n\nPlease check your email to continue.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Verify that login credentials are valid
     * A customer is logged in if FPFrq is not null
     *
     */
    private class LoginWebService extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // The service returns the shopper number on success and null on rejection. The entered
            // email and password come from the fields set by the login click.
            FPFrq = WebService.loginWebService(getResources().getString(R.string.app_id), emailAddress, password);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The result is checked only when using_rsa is not "1". In every case the progress
            // view is then hidden and the state refreshed.
            if (!getResources().getString(R.string.using_rsa).equals("1")) {
                if (FPFrq == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.incorrect_login), Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the session and saves the sign-in email under SCOEmail in the shared
                    // preference file.
                    db.login(FPFrq);
                    SharedPreferences logInEmail = getApplication().getSharedPreferences("ConnectPreferences", MODE_PRIVATE);
                    logInEmail.edit().putString("SCOEmail", emailAddress).apply();
                    // When navigate_to_store_sel_on_login is "1" and no home store is set, the
                    // shopper is sent to StoreLocator. finish() does not end this method, so the
                    // two lines after the block still run.
                    if (getResources().getString(R.string.navigate_to_store_sel_on_login).equals("1") && !HomeStore.haveHomeStore(getApplicationContext())) {
                        setLoginState();
                        findViewById(R.id.loggingInProgress).setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getString(R.string.login_success_home_store), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), StoreLocator.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
            findViewById(R.id.loggingInProgress).setVisibility(View.GONE);
            setLoginState();
        }
    }

    /**
     * Last step of the question path. It sends the email, answer and new password, then signs the
     * shopper in with the returned number.
     */
    private class FPUpdate extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // A non-null shopper number means the change succeeded. FPvalidate is derived from
            // that number, and FPFrq is overwritten as well.
            FPFrq = WebService.changePassSQWebService(getResources().getString(R.string.app_id), FPemail, FPanswer, FPpassword);
            FPvalidate = FPFrq != null;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (FPvalidate) {
                Toast.makeText(getApplicationContext(), getString(R.string.password_change_success), Toast.LENGTH_SHORT).show();
                if (FPFrq != null) {
                    // After a successful change the shopper is signed in at once, and the email
                    // the password was changed for is saved.
                    db.login(FPFrq);
                    SharedPreferences logInEmail = getApplication().getSharedPreferences("ConnectPreferences", MODE_PRIVATE);
                    // The stored email is the one the password was reset for.
                    logInEmail.edit().putString("SCOEmail", FPemail).apply();
                    setLoginState();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.password_change_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the answer in FPanswer for FPemail. On success it opens the new-password dialog,
     * whose confirm button starts FPUpdate.
     */
    private class FPValidate extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            FPvalidate = WebService.forgotPassValidateSQWebService(getResources().getString(R.string.app_id), FPemail, FPanswer);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (FPvalidate) {
                LayoutInflater factory2 = getLayoutInflater();
                @SuppressLint("InflateParams") final View forgotPassLevel3 = factory2.inflate(R.layout.forgotpass3, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);

                builder.setView(forgotPassLevel3);
                builder.setTitle(getString(R.string.forgot_pass_access_text));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String newPassword = ((EditText) forgotPassLevel3.findViewById(R.id.fpnewpass)).getEditableText().toString();
                        String confirmPassword = ((EditText) forgotPassLevel3.findViewById(R.id.fpconfirmpass)).getEditableText().toString();
                        // The new password must match its confirmation and be at least 3
                        // characters long. Length is tested before matching, so "ab" with "xy"
                        // gets password_error, while "abc" with "abd" gets the other toast.
                        if (newPassword.equals(confirmPassword) && newPassword.length() > 2) {
                            FPpassword = newPassword;
                            new FPUpdate().execute();
                        } else if (newPassword.length() <= 2) {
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
     * First step of the question path. It fetches the security question for FPemail and shows it
     * with an answer field.
     */
    class FPGetQuestion extends AsyncTask<Void, Void, Void> {
        @SuppressLint("NewApi")
        @Override
        protected Void doInBackground(Void... arg0) {
            FPquestion = WebService.forgotPassFetchSQWebService(getResources().getString(R.string.app_id), FPemail);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null or empty question is treated as an email that is not on file.
            if (FPquestion != null && !FPquestion.equals("")) {
                final LayoutInflater factory2 = getLayoutInflater();
                @SuppressLint("InflateParams") final View forgotPassLevel2 = factory2.inflate(R.layout.forgotpass2, null);
                TextView forgotPassDialog = (TextView) forgotPassLevel2.findViewById(R.id.forgotPassDialog);
                forgotPassDialog.setText(FPquestion);

                AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                builder.setView(forgotPassLevel2);
                builder.setTitle(getString(R.string.forgot_pass_access_text));
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.setPositiveButton(getString(R.string.next), (dialog, which) -> {
                    // A non-empty answer goes into FPanswer before FPValidate starts, because that
                    // task reads the field in the background.
                    FPanswer = ((EditText) forgotPassLevel2.findViewById(R.id.securityQuestionAnswerField)).getEditableText().toString();
                    if (FPanswer.length() > 0) {
                        new FPValidate().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.answer_cannot_empty), Toast.LENGTH_SHORT).show();
                    }
                });

                builder.show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.email_not_on_file), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
