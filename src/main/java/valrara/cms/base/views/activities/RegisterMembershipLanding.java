/*
 * Lets a user enter a first and last name plus either a membership number or an email, or scan a
 * card barcode with the camera, then either opens Register for a new account or looks up an
 * existing one first. A resource flag picks between the number-only field and the combined
 * email-or-number field. Scanning swaps the whole content view for the scanner, and handleResult
 * or cancelCamera inflate the form again and re-attach every listener. Lookups run off the UI
 * thread: an email is first resolved to a number by getCustomerNumber, then loadCustomerInfo
 * fetches the customer through CustomerRepository or VerifyUserWebService, and dialogs act on the
 * returned Customer. Static fields carry the names, the number and the customer between the
 * activity, those tasks and the dialog handlers, so they must be set before a lookup starts.
 */
package valrara.cms.base.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import valrara.cms.base.R;
import valrara.cms.base.models.Customer;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.repositories.CustomerRepository;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Registered as the scanner's ResultHandler in onCreate, so each decoded barcode arrives in
 * handleResult.
 */
public class RegisterMembershipLanding extends AppCompatActivity implements ZBarScannerView.ResultHandler {

    /**
     * Created once and reused for every scan; while scanning it is the whole content view, which
     * detaches the form's views.
     */
    private ZBarScannerView scannerView;
    /**
     * Button references are looked up again after every re-inflation of the form, because the
     * previous objects belong to a detached view tree.
     */
    private Button registerButton, scanButton, scanButton2;
    /**
     * Like the buttons, these fields are reassigned after each re-inflation; in email mode
     * emailOrMembershipET holds the entry instead of membershipET.
     */
    private EditText firstName, lastName, emailOrMembershipET;
    /**
     * Both focus listeners are built once in onCreate and attached again to each newly inflated
     * name field.
     */
    private View.OnFocusChangeListener lastNameFocusListener;
    private View.OnFocusChangeListener firstNameFocusListener;
    /**
     * Rebuilt each time the form layout is set, since it binds to the drawer_layout of the current
     * view tree; onPostCreate, onOptionsItemSelected and onConfigurationChanged use its
     * mDrawerToggle.
     */
    private NavigationDrawer NavDrawer;
    /**
     * Becomes true after the first startCamera and is not set back to false anywhere here, so
     * every later scan stops the camera before starting it again.
     */
    private Boolean cameraStarted = false;
    /**
     * Static so the static tasks and dialog callbacks can read them. The names are saved before
     * scanning and written back into the new fields afterwards; frqShopperNum is the number sent
     * to the lookup, and an empty string means no number was given.
     */
    private static String firstNameString, lastNameString, frqShopperNum;
    /**
     * Static so dialog handlers in the static nested classes can clear it; reassigned whenever the
     * form is inflated again.
     */
    private static EditText membershipET;
    /**
     * Created once in onCreate and reattached to the buttons after each re-inflation.
     */
    private View.OnClickListener scanClickListener, registerClickListener;
    /**
     * Holds either the lookup result or a name-only Customer built for a new registration; the
     * dialogs read and edit this shared instance.
     */
    private static Customer customer;
    /**
     * Sent with the camera permission request and matched in onRequestPermissionsResult.
     */
    private static final int requestCode = 4;

    /**
     * True while the scanner view is showing; back, pause and any options item check it to stop
     * the camera and restore the form.
     */
    private static Boolean CameraOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, since each lookup searches the
        // current content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_member_landing);
        // Must exist before onPostCreate runs, because that method calls syncState on this
        // drawer's toggle.
        NavDrawer = new NavigationDrawer(this,this.findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        Drawable background = getResources().getDrawable(R.drawable.navigationbar);
        this.getSupportActionBar().setBackgroundDrawable(background);
        this.getSupportActionBar().setTitle(getResources().getString(R.string.register_title));

        // Only created here; it is not shown until scanMembershipID or a granted permission result
        // sets it as the content view.
        scannerView = new ZBarScannerView(this);
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        membershipET = (EditText)findViewById(R.id.membershipET);
        emailOrMembershipET = (EditText)findViewById(R.id.emailOrMembershipET);
        // The resource must parse as an integer. A positive value caps the number field, for
        // example "11" limits it to eleven characters; zero or less leaves the field unlimited.
        if(Integer.parseInt(getString(R.string.membership_landing_max_digits)) > 0) {
            membershipET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(getString(R.string.membership_landing_max_digits)))});
        }

        // Flags the field only when focus leaves it and the text is exactly empty; a name of
        // spaces passes.
        firstNameFocusListener = (view, hasFocus) -> {
            if (!hasFocus) {
                if (firstName.getText().toString().equals(""))
                firstName.setError(getString(R.string.name_cannot_empty));
            }
        };

        lastNameFocusListener = (view, hasFocus) -> {
            if (!hasFocus) {
                if (lastName.getText().toString().equals(""))
                lastName.setError(getString(R.string.name_cannot_empty));
            }
        };

        // Listeners are attached only when the layout contains the field.
        firstName = (EditText) findViewById(R.id.etFirstName);
        if (firstName != null) {
            firstName.setOnFocusChangeListener(firstNameFocusListener);
        }
        lastName = (EditText) findViewById(R.id.etLastName);
        if (lastName != null) {
            lastName.setOnFocusChangeListener(lastNameFocusListener);
        }

        // Register the scan click listener for both scan buttons
        scanButton = (Button) findViewById(R.id.scan_button);
        // Both scan buttons share one listener, so either starts the same scan.
        scanButton2 = (Button) findViewById(R.id.scan_button_2);

        // Saves the typed names into static fields first, because scanning replaces the layout and
        // handleResult or cancelCamera refill the new fields from these values.
        scanClickListener = v -> {
            firstNameString = firstName.getEditableText().toString();
            lastNameString = lastName.getEditableText().toString();

            //Scan Membership Card
            scanMembershipID();

        };

        if (scanButton != null) {
            scanButton.setOnClickListener(scanClickListener);
        }
        if (scanButton2 != null) {
            scanButton2.setOnClickListener(scanClickListener);
        }

        // Register the register click listener
        registerButton = (Button) findViewById(R.id.registerButtonLanding);

        // Validates the names, then either opens Register directly or starts a lookup, depending
        // on the email flag and what was entered.
        registerClickListener = v -> {
            // Stays true only when both names are non-empty; every later branch depends on it.
            boolean nameFieldsFilled = true;

            firstNameString = firstName.getEditableText().toString();
            lastNameString = lastName.getEditableText().toString();

            // Only the first empty field is flagged: with both names empty, the first name gets
            // focus and the error while the last name is left untouched.
            if (firstNameString.equals("")) {
                firstName.requestFocus();
                firstName.setError("Name field cannot be empty!");
                nameFieldsFilled = false;
            }

            if(lastNameString.equals("") && nameFieldsFilled) {
                lastName.requestFocus();
                lastName.setError("Name field cannot be empty!");
                nameFieldsFilled = false;
            }

            if(nameFieldsFilled){
                // The literal "1" turns on the combined email-or-number field; any other value
                // uses the number-only field.
                if(getString(R.string.using_email_in_membership_landing).equals("1")) {
                    Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9.!#$%&'+\\-\\/=?^_`{|}~]+[@][a-zA-Z0-9]+[\\.][a-zA-Z0-9.]+$");
                    // Matches only an all-digit string; a string with @ can never match this as
                    // well, so the email check is never shadowed.
                    Pattern membershipNumberPattern = Pattern.compile("^\\d+$");

                    String emailOrMemberString = emailOrMembershipET.getText().toString();

                    Matcher e = emailPattern.matcher(emailOrMemberString);
                    Matcher m = membershipNumberPattern.matcher(emailOrMemberString);
                    // An empty entry skips any lookup: Register opens with a Customer holding only
                    // the two names, and this activity finishes.
                    if(emailOrMemberString.equals("")){
                        Intent intent = new Intent(getApplicationContext(),Register.class);
                        intent.putExtra("Customer", customer = new Customer(firstNameString,lastNameString));
                        startActivity(intent);
                        finish();
                    } else if (e.find()) {
                        // An email was passed, look up the account number for it
                        new getCustomerNumber(getApplicationContext(), getString(R.string.app_id), emailOrMemberString,RegisterMembershipLanding.this).execute();

                    } else if (m.find()) {
                        // A membership number was passed
                        boolean valid = true;

                        // App specific membership number range check
                        if(getString(R.string.app_id).equals("54")) {
                            try {
                                long enteredNumber = Long.parseLong(emailOrMemberString);
                                // App "54" rejects any number above 45999999999. The value is parsed
                                // as a long because eleven-digit numbers overflow int. A string of
                                // digits longer than a long can hold makes parseLong throw, and is
                                // treated as invalid.
                                if(enteredNumber > Long.parseLong("45999999999"))
                                    valid = false;
                            } catch (NumberFormatException ex) {
                                valid = false;
                            }
                        }

                        // Digit entries must pass the app "54" range check and then have exactly
                        // membership_landing_max_digits characters. With "11", the ten-digit
                        // "4599999999" gets the second toast; with "0", every digit entry fails,
                        // since the pattern needs at least one digit.
                        if(!valid) {
                            Toast.makeText(RegisterMembershipLanding.this, "Account Number invalid!", Toast.LENGTH_SHORT).show();
                            emailOrMembershipET.requestFocus();
                        } else if(emailOrMemberString.length() != Integer.parseInt(getString(R.string.membership_landing_max_digits)))  {
                            Toast.makeText(RegisterMembershipLanding.this, "Account Number invalid! Please check your entered number and try again.", Toast.LENGTH_SHORT).show();
                            emailOrMembershipET.requestFocus();
                        }
                        else {
                            //Run Customer Number verification
                            frqShopperNum = emailOrMemberString;
                            // frqShopperNum is set first because the lookup started here reads
                            // that static value.
                            loadCustomerInfo(getApplication(),getString(R.string.app_id), RegisterMembershipLanding.this);
                        }
                    }
                    else {
                        // Any entry matching neither pattern, such as "abc", gets a toast and
                        // still proceeds to a new registration with names only.
                        Toast.makeText(RegisterMembershipLanding.this, "Invalid card number or email entered. New account creation.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(),Register.class);
                        intent.putExtra("Customer", customer = new Customer(firstNameString,lastNameString));
                        startActivity(intent);
                        finish();
                    }
                } else {

                    // Number-only mode treats anything shorter than eleven characters as no number
                    // at all, so "12345" becomes "" and leads to Register without a lookup.
                    frqShopperNum = membershipET.getEditableText().toString();
                    if (frqShopperNum.length() < 11 && nameFieldsFilled) {
                        frqShopperNum = "";
                    }
                    if (nameFieldsFilled) {
                        // This is the first step in getting details
                        if (frqShopperNum.equals("")) {
                            // No usable number, so a new account is created from the names alone.
                            Intent intent = new Intent(getApplicationContext(),Register.class);
                            intent.putExtra("Customer", customer = new Customer(firstNameString,lastNameString));
                            startActivity(intent);
                            finish();
                        } else {
                            // Eleven or more characters start the lookup with the number already
                            // stored in frqShopperNum.
                            loadCustomerInfo(getApplication(),getString(R.string.app_id), RegisterMembershipLanding.this);
                        }
                    }
                }
            }

        };

        if (registerButton != null) {
            registerButton.setOnClickListener(registerClickListener);
        }
        // Keeps the soft keyboard closed when the form first appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Without camera permission this only asks for it, and onRequestPermissionsResult opens the
     * scanner once it is granted; with permission it swaps the content view to the scanner at
     * once.
     */
    public void scanMembershipID()
    {
        // Hides the keyboard so it does not cover the scanner preview.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // When Android says a rationale should be shown, a short message is shown and the
            // permission is requested again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                // Both branches make the same request; they differ only in the toast shown first.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        requestCode);
            } else {
                Toast.makeText(this, "Camera permission is needed to scan your membership card.", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        requestCode);
            }
        } else {
            // Set before the view swap so that back, pause or a menu item can restore the form.
            CameraOpen = true;
            setContentView(scannerView);
            // Stops an earlier camera session before starting a new one on the reused scanner
            // view.
            if(cameraStarted){
                scannerView.stopCamera();
            }
            cameraStarted = true;
            scannerView.startCamera();          // Start camera
        }
    }

    /**
     * Stops the camera, inflates the form again and rebuilds the drawer and action bar. The
     * scanned text then goes into whichever entry field is active.
     */
    @Override
    public void handleResult(Result rawResult) {

        scannerView.stopCamera();
        // Inflating the layout again creates new views, so each field, button and listener is
        // looked up and bound again below.
        setContentView(R.layout.register_member_landing);
        NavDrawer = new NavigationDrawer(this,this.findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        // Same visibility choice as onResume: email mode shows membershipOrEmailLinkLayout,
        // otherwise membershipLinkLayout.
        if(getString(R.string.using_email_in_membership_landing).equals("1")) {
            findViewById(R.id.membershipLinkLayout).setVisibility(View.GONE);
            findViewById(R.id.membershipOrEmailLinkLayout).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.membershipOrEmailLinkLayout).setVisibility(View.GONE);
            findViewById(R.id.membershipLinkLayout).setVisibility(View.VISIBLE);
        }

        // Cleared here because the scanner view has just been replaced by the form.
        CameraOpen = false;

        String contents = rawResult.getContents();
        // When scan_checkdigit is "0" the last character is dropped, so the scan "123456789012"
        // becomes "12345678901".
        if(getString(R.string.scan_checkdigit).equals("0")){
            contents = contents.substring(0,contents.length() - 1);
        }

        // The field lookups and listener binding below happen only when the scan produced text.
        if (!contents.equals("")) {
            membershipET = (EditText)findViewById(R.id.membershipET);
            emailOrMembershipET = (EditText)findViewById(R.id.emailOrMembershipET);
            if(getString(R.string.using_email_in_membership_landing).equals("1")){
                if(emailOrMembershipET != null){
                    emailOrMembershipET.setText(contents);
                }
            }
            else {
                if(membershipET != null){
                    // The new field lacks the filter from onCreate, so it is applied again before
                    // setText; filters also apply to setText, so a twelve-character scan with a
                    // limit of "11" keeps its first eleven characters.
                    if(Integer.parseInt(getString(R.string.membership_landing_max_digits)) > 0) {
                        membershipET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(getString(R.string.membership_landing_max_digits)))});
                    }
                    membershipET.setText(contents);
                }
            }

            // The names saved by the scan click listener are restored, since the new fields start
            // empty.
            firstName = (EditText) findViewById(R.id.etFirstName);
            if (firstName != null) {
                firstName.setOnFocusChangeListener(firstNameFocusListener);
                if(firstNameString != null){
                    firstName.setText(firstNameString);
                }
            }
            lastName = (EditText) findViewById(R.id.etLastName);
            if (lastName != null) {
                lastName.setOnFocusChangeListener(lastNameFocusListener);
                if(lastNameString != null){
                    lastName.setText(lastNameString);
                }
            }

            // The new buttons have no listeners until they are attached here.
            scanButton = (Button) findViewById(R.id.scan_button);

            if (scanButton != null) {
                scanButton.setOnClickListener(scanClickListener);
            }
            scanButton2 = (Button) findViewById(R.id.scan_button_2);
            if (scanButton2 != null) {
                scanButton2.setOnClickListener(scanClickListener);
            }
            registerButton = (Button) findViewById(R.id.registerButtonLanding);

            if (registerButton != null) {
                registerButton.setOnClickListener(registerClickListener);
            }
        }

    }

    /**
     * Mirrors the granted branch of scanMembershipID. A denial or an empty result array leaves the
     * form as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Qualified with the class name because the parameter requestCode hides the field of
            // the same name.
            case RegisterMembershipLanding.requestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CameraOpen = true;
                    setContentView(scannerView);                // Set the scanner view as the content view
                    cameraStarted = true;
                    scannerView.startCamera();          // Start camera
                }
                return;
            }
        }
    }

    /**
     * While the scanner is showing, back returns to the form instead of leaving the activity.
     */
    @Override
    public void onBackPressed()
    {
        if(CameraOpen)
            cancelCamera();
        else
            super.onBackPressed();
    }

    /**
     * Stops the camera and restores the form before pausing, so returning to the activity shows
     * the form rather than the scanner.
     */
    @Override
    public void onPause() {
        if (CameraOpen)
            cancelCamera();
        super.onPause();
    }

    /**
     * Runs after onCreate and after every return to the activity, so it sets which entry layout is
     * visible even the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(getString(R.string.using_email_in_membership_landing).equals("1")) {
            findViewById(R.id.membershipLinkLayout).setVisibility(View.GONE);
            findViewById(R.id.membershipOrEmailLinkLayout).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.membershipOrEmailLinkLayout).setVisibility(View.GONE);
            findViewById(R.id.membershipLinkLayout).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Like handleResult without scanned text: stops the camera, inflates the form, rebinds the
     * views and listeners and restores only the saved names. Unlike handleResult, it does not
     * reapply the length filter to membershipET.
     */
    private void cancelCamera(){
        scannerView.stopCamera();
        setContentView(R.layout.register_member_landing);
        NavDrawer = new NavigationDrawer(this,this.findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        CameraOpen = false;
        membershipET = (EditText)findViewById(R.id.membershipET);
        emailOrMembershipET = (EditText)findViewById(R.id.emailOrMembershipET);
        firstName = (EditText) findViewById(R.id.etFirstName);
        if (firstName != null) {
            firstName.setOnFocusChangeListener(firstNameFocusListener);
            if(firstNameString != null){
                firstName.setText(firstNameString);
            }
        }
        lastName = (EditText) findViewById(R.id.etLastName);
        if (lastName != null) {
            lastName.setOnFocusChangeListener(lastNameFocusListener);
            if(lastNameString != null){
                lastName.setText(lastNameString);
            }
        }

        scanButton = (Button) findViewById(R.id.scan_button);

        if (scanButton != null) {
            scanButton.setOnClickListener(scanClickListener);
        }
        scanButton2 = (Button) findViewById(R.id.scan_button_2);
        if (scanButton2 != null) {
            scanButton2.setOnClickListener(scanClickListener);
        }
        registerButton = (Button) findViewById(R.id.registerButtonLanding);

        if (registerButton != null) {
            registerButton.setOnClickListener(registerClickListener);
        }

        if(getString(R.string.using_email_in_membership_landing).equals("1")) {
            findViewById(R.id.membershipLinkLayout).setVisibility(View.GONE);
            findViewById(R.id.membershipOrEmailLinkLayout).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.membershipOrEmailLinkLayout).setVisibility(View.GONE);
            findViewById(R.id.membershipLinkLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Syncs the drawer toggle after state is restored, so its indicator matches the drawer's open
     * or closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        NavDrawer.mDrawerToggle.syncState();
    }

    /**
     * Any menu item first closes an open scanner; the drawer toggle then decides whether the event
     * was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if(CameraOpen)
            cancelCamera();
        // Returns the toggle's verdict; false means the toggle did not handle the item.
        return NavDrawer.mDrawerToggle.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so it can update its indicator.
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);

    }

    /**
     * Runs WebService.verifyUserWebService off the UI thread with the static names and
     * frqShopperNum, then handles the result on the UI thread. Weak references keep the task from
     * holding the activity alive; get() returns null once the referent has been collected.
     */
    private static class VerifyUserWebService extends AsyncTask<Void, Void, Void> {
        private WeakReference<Context> mContext;
        private WeakReference<String> appID;
        private WeakReference<RegisterMembershipLanding> thisActivity;

        VerifyUserWebService(Context context, String app_id, RegisterMembershipLanding activity) {
            mContext = new WeakReference<>(context);
            appID = new WeakReference<>(app_id);
            thisActivity = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The result goes into the static customer, which onPostExecute reads after the
            // background work finishes.
            customer = WebService.verifyUserWebService(mContext.get(), appID.get(), firstNameString, lastNameString, frqShopperNum);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With no customer returned, an empty number opens Register with a null Customer
            // extra; a non-empty number only shows an error toast.
            if (customer == null) {
                if (frqShopperNum.equals("")){
                    Intent intent = new Intent(mContext.get(),Register.class);
                    intent.putExtra("Customer", customer);
                    thisActivity.get().startActivity(intent);
                }
                else {
                    Toast.makeText(mContext.get(), mContext.get().getString(R.string.membership_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A special result is recognized only when FirstName and LastName both hold the
                // same literal, each checked for null first.
                if (customer.FirstName != null && customer.FirstName.equals("Code1") && customer.LastName != null && customer.LastName.equals("Code1")) {
                    // Name and Membership number doesn't exist in database, offer user the option to create new membership or retry the scan

                    new AlertDialog.Builder(thisActivity.get())
                            .setTitle(mContext.get().getString(R.string.membership_not_found))
                            .setMessage(mContext.get().getString(R.string.membership_not_found_long))
                            .setPositiveButton(mContext.get().getString(R.string.membership_create_new), (dialog, which) -> {

                                // Create new Membership
                                customer = new Customer(firstNameString,lastNameString);
                                // Opens Register with a fresh name-only Customer in place of the
                                // lookup result, then closes this activity.
                                Intent intent = new Intent(mContext.get(),Register.class);
                                intent.putExtra("Customer", customer);
                                thisActivity.get().startActivity(intent);
                                thisActivity.get().finish();
                            })
                            .setNegativeButton(mContext.get().getString(R.string.retry), (dialog, which) -> {

                                // Try to scan again
                                membershipET.setText("");
                                // Retry only empties and focuses the static membershipET; it does
                                // not start a scan.
                                membershipET.requestFocus();
                            })
                            .show();
                }
                else if (customer.FirstName != null && customer.FirstName.equals("Code2") && customer.LastName != null && customer.LastName.equals("Code2")) {
                    // Account is already in use

                    new AlertDialog.Builder(thisActivity.get())
                            .setTitle(mContext.get().getString(R.string.account_in_use))
                            .setMessage(mContext.get().getString(R.string.account_in_use_long))
                            .setNegativeButton(mContext.get().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel empties the number field and leaves the user on the
                                    // form.
                                    membershipET.setText("");
                                }
                            })
                            .show();
                }
                else {
                    // A found customer is acted on only when a number was entered; with an empty
                    // number nothing is shown.
                    if(!frqShopperNum.equals("")){
                        // An email that is null or the literal text "NULL" counts as absent, so
                        // the general found message is shown; otherwise the stored email is
                        // appended to the question.
                        if(customer.EmailAddress == null || customer.EmailAddress.equals("NULL")){
                            new AlertDialog.Builder(thisActivity.get())
                                    .setTitle(mContext.get().getString(R.string.account_found))
                                    .setMessage(mContext.get().getString(R.string.account_found_long))
                                    .setPositiveButton(mContext.get().getString(R.string.account_continue), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The entered names replace those returned by the
                                            // lookup, and the number goes to Register as the
                                            // "frqNum" extra next to the Customer.
                                            customer.FirstName = firstNameString;
                                            customer.LastName = lastNameString;
                                            Intent intent = new Intent(mContext.get(),Register.class);
                                            intent.putExtra("frqNum", frqShopperNum);
                                            intent.putExtra("Customer", customer);
                                            thisActivity.get().startActivity(intent);
                                            thisActivity.get().finish();
                                        }
                                    })
                                    .setNegativeButton(mContext.get().getString(R.string.cancel), null)
                                    .show();
                        }
                        else {
                            // Same continuation as the branch above, but the user sees the stored
                            // email before continuing.
                            new AlertDialog.Builder(thisActivity.get())
                                    .setTitle(mContext.get().getString(R.string.account_found))
                                    .setMessage(mContext.get().getString(R.string.account_found_question) + "\n" + customer.EmailAddress)
                                    .setPositiveButton(mContext.get().getString(R.string.account_continue), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            customer.FirstName = firstNameString;
                                            customer.LastName = lastNameString;
                                            Intent intent = new Intent(mContext.get(),Register.class);
                                            intent.putExtra("frqNum", frqShopperNum);
                                            intent.putExtra("Customer", customer);
                                            thisActivity.get().startActivity(intent);
                                            thisActivity.get().finish();
                                        }
                                    })
                                    .setNegativeButton(mContext.get().getString(R.string.cancel), null)
                                    .show();

                        }

                    }
                }
            }
        }
    }


    /**
     * Resolves an email to a membership number off the UI thread and stores it in the static
     * frqShopperNum. On success it runs loadCustomerInfo, so an email entry goes through the same
     * lookup as a typed number.
     */
    private static class getCustomerNumber extends AsyncTask<Void, Void, Void> {
        private WeakReference<Context> mContext;
        private WeakReference<String> appID;
        /**
         * Kept as a strong reference, unlike the context, app id and activity.
         */
        private String email;
        private WeakReference<RegisterMembershipLanding> thisActivity;

        getCustomerNumber(Context context, String app_id, String email, RegisterMembershipLanding activity) {
            mContext = new WeakReference<>(context);
            appID = new WeakReference<>(app_id);
            this.email = email;
            thisActivity = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The lookup result overwrites frqShopperNum; a null result means no account was found
            // for the email.
            frqShopperNum = WebService.verifyUserGetCustomerNumber(mContext.get(), appID.get(), email);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Any non-null value, including an empty string, goes on to loadCustomerInfo with the
            // activity held by the weak reference.
            if (frqShopperNum != null) {
                loadCustomerInfo(thisActivity.get().getApplication(), appID.get(), thisActivity.get());
            } else {
                Toast.makeText(mContext.get(),"No account found for passed email! Please check your entry or register a new account.",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * For app id "12" the customer comes through a CustomerRepository callback and
     * postLoadingCustomer; any other id starts VerifyUserWebService. Both read the static
     * frqShopperNum, so callers set it first.
     */
    private static void loadCustomerInfo(Application app, String appId, RegisterMembershipLanding activity) {
        if (appId.equals("12")) {
            CustomerRepository.getInstance(app)
                    .getCustomerInfo(frqShopperNum, new GenericCallback() {

                        @Override
                        public <T> void handleResponse(T response, String errorMsg) {
                            // A non-null errorMsg is only logged; the user sees no change.
                            if (errorMsg == null) {
                                // The response is cast to Customer and stored in the static field
                                // that postLoadingCustomer reads.
                                customer = (Customer) response;

                                postLoadingCustomer(app, activity);
                            } else {
                                Log.d("CustomerInfo", errorMsg);
                            }
                        }
                    });
        } else {
            // The task gets the application context and the activity, which it uses to build
            // dialogs and start Register.
            new VerifyUserWebService(app.getApplicationContext(), app.getString(R.string.app_id), activity).execute();
        }


    }

    /**
     * Makes the same decisions as VerifyUserWebService.onPostExecute, but starts Register from the
     * Application, not from the activity.
     */
    private static void postLoadingCustomer(Application app, RegisterMembershipLanding activity) {
        if (customer == null) {
            if (frqShopperNum.equals("")){
                // FLAG_ACTIVITY_NEW_TASK is required because an Application context is not an
                // Activity and cannot start an activity without it.
                Intent intent = new Intent(app.getApplicationContext(), Register.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Customer", customer);
                app.startActivity(intent);
            }
            else {
                Toast.makeText(app.getApplicationContext(), app.getString(R.string.membership_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Both names must equal the same literal for this special result to apply.
            if (customer.FirstName != null && customer.FirstName.equals("Code1") && customer.LastName != null && customer.LastName.equals("Code1")) {
                // Name and Membership number doesn't exist in database, offer user the option to create new membership or retry the scan

                new AlertDialog.Builder(activity)
                        .setTitle(app.getString(R.string.membership_not_found))
                        .setMessage(app.getString(R.string.membership_not_found_long))
                        .setPositiveButton(app.getString(R.string.membership_create_new), (dialog, which) -> {

                            // Create new Membership
                            customer = new Customer(firstNameString,lastNameString);
                            // Starts registration from a name-only Customer, then finishes the
                            // landing activity passed in.
                            Intent intent = new Intent(app.getApplicationContext(), Register.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Customer", customer);
                            app.startActivity(intent);
                            activity.finish();
                        })
                        .setNegativeButton(app.getString(R.string.retry), (dialog, which) -> {

                            // Try to scan again
                            membershipET.setText("");
                            // Retry only empties and focuses the static membershipET, leaving the
                            // user on the form.
                            membershipET.requestFocus();
                        })
                        .show();
            }
            else if (customer.FirstName != null && customer.FirstName.equals("Code2") && customer.LastName != null && customer.LastName.equals("Code2")) {
                // Account is already in use

                new AlertDialog.Builder(activity)
                        .setTitle(app.getString(R.string.account_in_use))
                        .setMessage(app.getString(R.string.account_in_use_long))
                        .setNegativeButton(app.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel clears the number and leaves the user on the form.
                                membershipET.setText("");
                            }
                        })
                        .show();
            }
            else {
                // As in the task version, a found customer with an empty number leads to no
                // dialog.
                if(!frqShopperNum.equals("")){
                    // A null email or the literal text "NULL" is treated as no email on record.
                    if(customer.EmailAddress == null || customer.EmailAddress.equals("NULL")){
                        new AlertDialog.Builder(activity)
                                .setTitle(app.getString(R.string.account_found))
                                .setMessage(app.getString(R.string.account_found_long))
                                .setPositiveButton(app.getString(R.string.account_continue), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The entered names overwrite the returned ones before
                                        // Register receives the number and the Customer.
                                        customer.FirstName = firstNameString;
                                        customer.LastName = lastNameString;
                                        Intent intent = new Intent(app.getApplicationContext(), Register.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("frqNum", frqShopperNum);
                                        intent.putExtra("Customer", customer);
                                        app.startActivity(intent);
                                        activity.finish();
                                    }
                                })
                                .setNegativeButton(app.getString(R.string.cancel), null)
                                .show();
                    }
                    else {
                        // Shows the stored email under the question so the user can confirm the
                        // account before continuing.
                        new AlertDialog.Builder(activity)
                                .setTitle(app.getString(R.string.account_found))
                                .setMessage(app.getString(R.string.account_found_question) + "\n" + customer.EmailAddress)
                                .setPositiveButton(app.getString(R.string.account_continue), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Same continuation as the no-email branch; only the
                                        // dialog text differs.
                                        customer.FirstName = firstNameString;
                                        customer.LastName = lastNameString;
                                        Intent intent = new Intent(app.getApplicationContext(), Register.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("frqNum", frqShopperNum);
                                        intent.putExtra("Customer", customer);
                                        app.startActivity(intent);
                                        activity.finish();
                                    }
                                })
                                .setNegativeButton(app.getString(R.string.cancel), null)
                                .show();

                    }

                }
            }
        }
    }
}
