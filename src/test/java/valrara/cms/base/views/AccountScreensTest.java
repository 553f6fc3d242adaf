/*
 * Drives the login, account, account details and password reset screens through Robolectric. The
 * tests press buttons, menu items and dialog buttons, then check the toasts, field texts, layout
 * visibility, saved preferences and database login that follow. Each test starts from a freshly
 * reset database and a prepared backend. Small helpers start an activity, type into a field, wait
 * for a toast, follow a dialog chain and fetch an API token. Navigation is checked by reading the
 * next started activity from the shadow instead of launching it, except where the test builds that
 * screen by hand.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.views.activities.Account;
import valrara.cms.base.views.activities.AccountDetails;
import valrara.cms.base.views.activities.FullScreenBarcode;
import valrara.cms.base.views.activities.Login;
import valrara.cms.base.views.activities.MainMenuActivity;
import valrara.cms.base.views.activities.PasswordReset;
import valrara.cms.base.views.activities.RegisterMembershipLanding;
import valrara.cms.base.views.activities.StoreLocator;
import valrara.cms.base.views.activities.WebViewActivity;

/**
 * The account screens run as a shopper uses them, against the backend stand-in: Maria
 * (41000123456, home store 41) and James (41000987654). A test that changes a password or the
 * details sets them back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * These are the login credentials of the two test accounts. The finally blocks set passwords
     * back to these values so the other tests can still sign in with them.
     */
    private static final String MARIA = "maria.gomez@example.com";
    private static final String MARIA_PASS = "Bazaar-Maria1";
    private static final String JAMES = "james.okafor@example.com";
    private static final String JAMES_PASS = "Okafor-Pass23";

    private Context context;
    /**
     * db is fetched again in setUp after the database reset, so it always refers to the helper for
     * the current test.
     */
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        db = SQLDbHelper.getDbHelper(context);
    }

    private static <T extends AppCompatActivity> T start(Class<T> screen, Intent intent) {
        // Points the given intent at the screen class and runs the activity through Robolectric's
        // setup, which creates, starts and resumes it before it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String nextScreen(AppCompatActivity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call reads a different started screen. If nothing was started, it returns null and this
        // line fails with an exception.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Window window, int id, String value) {
        ((EditText) window.findViewById(id)).setText(value);
    }

    /** Runs the action and waits for the toast it leads to. */
    private static String toast(Runnable action) throws InterruptedException {
        // The previous toast is cleared first. Otherwise a toast left over from an earlier step
        // would satisfy the wait at once.
        ShadowToast.reset();
        action.run();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** Presses a button of the dialog on top and waits for the next dialog it opens. */
    private static AlertDialog next(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        // The wait ends only when a different dialog is on top, because the next dialog may open
        // only after the press has been handled asynchronously.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private String string(int id) {
        return context.getString(id);
    }

    private String token() {
        // Fetches a fresh token into ConnectPreferences and reads it back. It is used both by the
        // direct WebService calls and by the restore steps.
        WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE));
        return ValraRaAPI.getToken(context);
    }

    @Test
    public void loginShowsTheCardSummaryOpensTheBarcodeAndLogsOut() throws Exception {
        // Stores are loaded into the database first, so home store 41, set next, can be resolved
        // to the address shown on the card summary.
        WebService.valraraAPIFetchStores(context, token(), db);
        context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit().putString("HomeStore", "41").apply();
        Login screen = start(Login.class, new Intent());
        View root = screen.getWindow().getDecorView();
        View loginButton = screen.findViewById(R.id.loginButton);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loggedOutLayout).getVisibility());

        // Validation runs in order: empty e-mail, then empty password, then a password the server
        // rejects. Each is reported by a toast, and none of them logs the shopper in.
        assertEquals(string(R.string.email_empty), toast(loginButton::performClick));
        type(screen.getWindow(), R.id.emailField, MARIA);
        assertEquals(string(R.string.password_empty), toast(loginButton::performClick));
        type(screen.getWindow(), R.id.pwField, "wrong-pass");
        assertEquals(string(R.string.incorrect_login), toast(loginButton::performClick));
        assertFalse(db.isLoggedOn());

        type(screen.getWindow(), R.id.pwField, MARIA_PASS);
        loginButton.performClick();
        // Login is asynchronous, so the greeting being filled in is the sign that it has finished.
        TestSupport.await(() -> text(root, R.id.greetingTextFB).length() > 0);
        assertEquals("41000123456", db.getFrqShopperNum());
        assertEquals(MARIA, screen.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString("SCOEmail", null));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fbAccountLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loggedOutLayout).getVisibility());
        assertEquals("Welcome back, Maria!", text(root, R.id.greetingTextFB));
        assertEquals("Maria Gomez", text(root, R.id.accountName));
        assertEquals("100 Broadway", text(root, R.id.accountStore));
        assertEquals(string(R.string.reward_points) + " 12500", text(root, R.id.rewardPointText));
        // The first tier bar's progress equals the 12500 points, while the second tier bar stays
        // at 0.
        assertEquals(12500, ((ProgressBar) screen.findViewById(R.id.firstRewardTierPB)).getProgress());
        assertEquals(0, ((ProgressBar) screen.findViewById(R.id.secondRewardTierPB)).getProgress());
        assertEquals("Card Number: 41000123456", text(root, R.id.fbBarcodeText));

        // The card barcode opens it full screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_barcode).getVisibility());
        screen.findViewById(R.id.login_barcode).performClick();
        Intent barcodeIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenBarcode.class.getName(), barcodeIntent.getComponent().getClassName());
        // The captured intent is launched by hand because Robolectric only records which
        // activities were started.
        FullScreenBarcode barcode = Robolectric.buildActivity(FullScreenBarcode.class, barcodeIntent).setup().get();
        assertEquals("41000123456", text(barcode.getWindow().getDecorView(), R.id.fullScreenBarcodeText));
        barcode.findViewById(R.id.fullScreenBarcode).performClick();
        // Tapping the full-screen barcode closes that screen.
        assertTrue(barcode.isFinishing());

        screen.findViewById(R.id.fbSignOut).performClick();
        // Signing out clears the database login and switches the layouts back.
        assertFalse(db.isLoggedOn());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loggedOutLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fbAccountLayout).getVisibility());
        screen.findViewById(R.id.registerButton).performClick();
        assertEquals(RegisterMembershipLanding.class.getName(), nextScreen(screen));
    }

    @Test
    public void reenteringThePasswordOpensAccountDetails() throws Exception {
        // Logs the card in directly in the database, without going through the login form.
        db.login("41000123456");
        Login screen = start(Login.class, new Intent());
        screen.findViewById(R.id.newAccountUpdate).performClick();
        AlertDialog access = ShadowAlertDialog.getLatestAlertDialog();
        type(access.getWindow(), R.id.acctDetailPass, "wrong-pass");
        // The password dialog checks the current password again. A wrong password only shows a
        // toast and leaves the login screen open.
        assertEquals(string(R.string.pass_incorrect), toast(() -> access.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));

        screen.findViewById(R.id.newAccountUpdate).performClick();
        // A fresh dialog is opened for the second attempt.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        type(again.getWindow(), R.id.acctDetailPass, MARIA_PASS);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A correct password finishes the login screen and starts AccountDetails. The wait is
        // needed because the check is asynchronous.
        TestSupport.await(screen::isFinishing);
        assertEquals(AccountDetails.class.getName(), nextScreen(screen));
    }

    @Test
    public void employeeModeNeedsItsPasswordThenSetsATestDate() throws Exception {
        Login screen = start(Login.class, new Intent());
        SharedPreferences settings = screen.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        // Employee mode is reached from the options menu and sits behind a password dialog.
        shadowOf(screen).clickMenuItem(R.id.employeeMode);
        Dialog password = ShadowDialog.getLatestDialog();
        type(password.getWindow(), R.id.employeePass, "guess");
        // A wrong password is reported with this literal text rather than a string resource.
        assertEquals("Employee password incorrect!", toast(password.findViewById(R.id.employeeContinueButton)::performClick));
        type(password.getWindow(), R.id.employeePass, string(R.string.employee_mode_pass));
        password.findViewById(R.id.employeeContinueButton).performClick();

        Dialog date = ShadowDialog.getLatestDialog();
        // A correct password opens a second dialog, which holds a date picker.
        assertTrue(date != password && date.isShowing());
        ((DatePicker) date.findViewById(R.id.employeeDate)).updateDate(2027, 2, 7);
        date.findViewById(R.id.employeeSetDateButton).performClick();
        assertTrue(settings.getBoolean("employee", false));
        assertEquals("2027-03-07", settings.getString("employeedate", null));

        shadowOf(screen).clickMenuItem(R.id.exitEmployee);
        // Leaving employee mode clears the flag and sets the date to an empty string instead of
        // removing it.
        assertFalse(settings.getBoolean("employee", true));
        assertEquals("", settings.getString("employeedate", null));
    }

    @Test
    public void loginSecurityQuestionChainSetsTheNewPasswordAndSignsIn() throws Exception {
        Login screen = start(Login.class, new Intent());
        // The finally step sets the original password back through the security-question web
        // service, even if an assertion fails partway through.
        try {
            screen.findViewById(R.id.forgotPass).performClick();
            AlertDialog email = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // With the login screen's e-mail field empty, the forgot-password dialog refuses to go
            // on.
            assertEquals(string(R.string.email_cannot_empty), toast(email.getButton(AlertDialog.BUTTON_POSITIVE)::performClick));

            type(screen.getWindow(), R.id.emailField, "nobody@example.com");
            screen.findViewById(R.id.forgotPass).performClick();
            email = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // An e-mail that belongs to no account is reported as not on file.
            assertEquals(string(R.string.email_not_on_file), toast(email.getButton(AlertDialog.BUTTON_POSITIVE)::performClick));

            type(screen.getWindow(), R.id.emailField, MARIA);
            screen.findViewById(R.id.forgotPass).performClick();
            email = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // The dialog's e-mail field is prefilled from the login screen's e-mail field.
            assertEquals(MARIA, ((EditText) email.findViewById(R.id.forgotPassEmail)).getText().toString());
            AlertDialog question = next(email, AlertDialog.BUTTON_POSITIVE);
            assertEquals("What was the name of your first pet?", text(question.getWindow().getDecorView(), R.id.forgotPassDialog));
            type(question.getWindow(), R.id.securityQuestionAnswerField, "Rex");
            // After a wrong answer only a toast appears, so the test starts the chain again from
            // the forgot-password link.
            assertEquals(string(R.string.answer_incorrect), toast(question.getButton(AlertDialog.BUTTON_POSITIVE)::performClick));

            screen.findViewById(R.id.forgotPass).performClick();
            question = next((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            type(question.getWindow(), R.id.securityQuestionAnswerField, "Canela");
            AlertDialog newPassword = next(question, AlertDialog.BUTTON_POSITIVE);
            type(newPassword.getWindow(), R.id.fpnewpass, "Maria-New-7");
            type(newPassword.getWindow(), R.id.fpconfirmpass, "Maria-New-7");
            // A successful change also logs the shopper in, as the stored card number shows.
            assertEquals(string(R.string.password_change_success), toast(newPassword.getButton(AlertDialog.BUTTON_POSITIVE)::performClick));
            assertEquals("41000123456", db.getFrqShopperNum());
            // loginWebService returns the card number on success and null on failure, so the old
            // password now fails and the new one works.
            assertNull(WebService.loginWebService("12", MARIA, MARIA_PASS));
            assertEquals("41000123456", WebService.loginWebService("12", MARIA, "Maria-New-7"));
        } finally {
            // This call takes the security answer and the password to set, restoring the original
            // one.
            WebService.changePassSQWebService("12", MARIA, "Canela", MARIA_PASS);
        }
    }

    @Test
    public void resetEmailLinkOpensPasswordResetWhichSetsTheNewPassword() throws Exception {
        Login login = start(Login.class, new Intent());
        type(login.getWindow(), R.id.emailField, JAMES);
        login.findViewById(R.id.forgotPass).performClick();
        AlertDialog email = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button sends a reset e-mail instead of asking the security question.
        assertTrue(toast(email.getButton(AlertDialog.BUTTON_NEGATIVE)::performClick).startsWith("Requested submitted!"));

        // The e-mail's link opens PasswordReset through the manifest's intent filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("foodbazaar://passwordreset?frqShopper=41000987654"));
        // The card number travels in the frqShopper query parameter, and the screen is then built
        // directly from that same intent.
        assertEquals(PasswordReset.class.getName(), context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        PasswordReset screen = Robolectric.buildActivity(PasswordReset.class, link).setup().get();
        View root = screen.getWindow().getDecorView();
        View submit = screen.findViewById(R.id.changePassButton);
        try {
            // The checks run in order: empty, mismatched, too short, then success. Each is
            // reported by its own toast.
            assertEquals(string(R.string.password_cannot_empty), toast(submit::performClick));
            type(screen.getWindow(), R.id.newPass, "James-New-5");
            type(screen.getWindow(), R.id.confirmNewPass, "James-New-6");
            assertEquals(string(R.string.password_match), toast(submit::performClick));
            type(screen.getWindow(), R.id.newPass, "abc");
            type(screen.getWindow(), R.id.confirmNewPass, "abc");
            assertEquals(string(R.string.password_min_size), toast(submit::performClick));
            type(screen.getWindow(), R.id.newPass, "James-New-5");
            type(screen.getWindow(), R.id.confirmNewPass, "James-New-5");
            assertEquals(string(R.string.password_change_success_log), toast(submit::performClick));
            // Success logs the card in and moves on to the main menu.
            assertEquals("41000987654", db.getFrqShopperNum());
            assertEquals(MainMenuActivity.class.getName(), nextScreen(screen));
            assertNull(WebService.loginWebService("12", JAMES, JAMES_PASS));
            assertEquals("41000987654", WebService.loginWebService("12", JAMES, "James-New-5"));
        } finally {
            // The API change call takes the current password and then the new one, so it swaps the
            // test password back to the original.
            WebService.valraraAPIChangePassword(context, token(), JAMES, "James-New-5", JAMES_PASS);
        }
    }

    @Test
    public void accountLogsInThroughTheApiAndLeadsToItsLinks() throws Exception {
        Account screen = start(Account.class, new Intent());
        View root = screen.getWindow().getDecorView();
        EditText email = screen.findViewById(R.id.emailEntry);
        EditText password = screen.findViewById(R.id.passEntry);
        View signIn = screen.findViewById(R.id.signInButton);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginLayout).getVisibility());

        // An empty field is refused before anything is sent.
        signIn.performClick();
        // These errors appear on the fields themselves, not as toasts.
        assertEquals(string(R.string.email_invalid_error), email.getError().toString());
        assertEquals(string(R.string.password_error), password.getError().toString());

        email.setText("nobody@example.com");
        password.setText(MARIA_PASS);
        // An unknown e-mail and a wrong password are reported with different messages.
        assertTrue(toast(signIn::performClick).startsWith("No account found!"));
        email.setText(MARIA);
        password.setText("wrong-pass");
        assertEquals(string(R.string.incorrect_login), toast(signIn::performClick));
        assertFalse(db.isLoggedOn());

        password.setText(MARIA_PASS);
        signIn.performClick();
        // The wait covers both the login and the home-store line, which fills in later as store
        // number and city.
        TestSupport.await(() -> db.isLoggedOn() && text(root, R.id.homeStoreTV).startsWith("41"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.accountLayout).getVisibility());
        assertEquals("Hello, Maria!", text(root, R.id.greetingTV));
        assertEquals(MARIA, text(root, R.id.emailTV));
        assertEquals("718-555-0142", text(root, R.id.phoneTV));
        assertEquals("41 - Brooklyn", text(root, R.id.homeStoreTV));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.accountBarcode).getVisibility());
        assertEquals("41000123456", db.getFrqShopperNum());

        screen.findViewById(R.id.homeStoreTV).performClick();
        // The home-store line leads to the store locator, and the update link leads to account
        // details.
        assertEquals(StoreLocator.class.getName(), nextScreen(screen));
        screen.findViewById(R.id.updateAccountTV).performClick();
        assertEquals(AccountDetails.class.getName(), nextScreen(screen));
        shadowOf(screen).clickMenuItem(R.id.privacypolicy);
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy policy opens in WebViewActivity, with its address passed in the URL extra.
        assertEquals("http://appvendor.example/privacypolicy/", privacy.getStringExtra("URL"));
        shadowOf(screen).clickMenuItem(R.id.termsView);
        // The terms open in a dialog whose WebView loads a file bundled in the app's assets.
        WebView terms = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webView);
        assertEquals("file:///android_asset/terms.html", shadowOf(terms).getLastLoadedUrl());

        screen.findViewById(R.id.logoutTV).performClick();
        // Logging out clears the database login and shows the login layout again.
        assertFalse(db.isLoggedOn());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginLayout).getVisibility());
        screen.findViewById(R.id.registrationText).performClick();
        assertEquals(RegisterMembershipLanding.class.getName(), nextScreen(screen));
    }

    @Test
    public void accountSecurityQuestionChainChangesThePasswordAndSignsIn() throws Exception {
        Account screen = start(Account.class, new Intent());
        View root = screen.getWindow().getDecorView();
        try {
            screen.findViewById(R.id.forgotPassText).performClick();
            AlertDialog email = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // On this screen the address is typed into the forgot-password dialog's own e-mail
            // field.
            type(email.getWindow(), R.id.forgotPassEmail, "nobody@example.com");
            assertEquals(string(R.string.email_not_on_file), toast(email.getButton(AlertDialog.BUTTON_POSITIVE)::performClick));

            type(screen.getWindow(), R.id.emailEntry, MARIA);
            screen.findViewById(R.id.forgotPassText).performClick();
            AlertDialog question = next((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            assertEquals("What was the name of your first pet?", text(question.getWindow().getDecorView(), R.id.forgotPassDialog));
            // The answer is accepted here in lower case.
            type(question.getWindow(), R.id.securityQuestionAnswerField, "canela");
            AlertDialog newPassword = next(question, AlertDialog.BUTTON_POSITIVE);
            type(newPassword.getWindow(), R.id.fpnewpass, "Maria-New-8");
            type(newPassword.getWindow(), R.id.fpconfirmpass, "Other-8");
            assertEquals(string(R.string.password_cannot_empty), toast(newPassword.getButton(AlertDialog.BUTTON_POSITIVE)::performClick));
            type(newPassword.getWindow(), R.id.fpconfirmpass, "Maria-New-8");
            newPassword.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A successful change signs the shopper in on this screen, which the greeting shows.
            TestSupport.await(() -> text(root, R.id.greetingTV).equals("Hello, Maria!"));
            assertEquals("41000123456", db.getFrqShopperNum());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.accountLayout).getVisibility());
            // The API login with the old password now returns error code "11".
            assertEquals("11", WebService.valraraAPILogin(context, MARIA, MARIA_PASS, token()).errCode);
        } finally {
            WebService.valraraAPIChangePassword(context, token(), MARIA, "Maria-New-8", MARIA_PASS);
        }
    }

    /** AccountDetails' "change password": the current password, then the new one twice. */
    private static String changePassword(AccountDetails screen, String current, String newPassword) throws InterruptedException {
        screen.findViewById(R.id.changePassButton).performClick();
        // The current-password check dialog opens first, and its acctDetailOK view is pressed
        // directly.
        AlertDialog check = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        type(check.getWindow(), R.id.passwordCheck, current);
        check.findViewById(R.id.acctDetailOK).performClick();
        // After a check, the new-password dialog is the latest one. The helper returns the toast
        // that the final press leads to.
        AlertDialog next = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        type(next.getWindow(), R.id.fpnewpass, newPassword);
        type(next.getWindow(), R.id.fpconfirmpass, newPassword);
        return toast(next.getButton(AlertDialog.BUTTON_POSITIVE)::performClick);
    }

    @Test
    public void accountDetailsShowsAndSavesTheShoppersDetailsAndPassword() throws Exception {
        // Logs the second card in through the database, so AccountDetails loads that account.
        db.login("41000987654");
        AccountDetails screen = start(AccountDetails.class, new Intent());
        View root = screen.getWindow().getDecorView();
        // The details load asynchronously, so a filled first name means they have arrived.
        TestSupport.await(() -> text(root, R.id.etFirstName).length() > 0);
        assertEquals("Okafor", text(root, R.id.etLastName));
        assertEquals(JAMES, text(root, R.id.etEmail));
        assertEquals("Paterson", text(root, R.id.addressCity));
        assertEquals("NJ", ((Spinner) screen.findViewById(R.id.stateSpinner)).getSelectedItem());
        // Spinner positions are zero-based, so position 10 is the eleventh month, which matches
        // the birthday read back below.
        assertEquals(10, ((Spinner) screen.findViewById(R.id.monthSpinner)).getSelectedItemPosition());
        assertEquals("1990", text(root, R.id.yearET));

        try {
            type(screen.getWindow(), R.id.etFirstName, "");
            // Saving with an empty first name is refused with the required-fields toast.
            assertEquals(string(R.string.account_details_required), toast(() -> shadowOf(screen).clickMenuItem(R.id.saveAccountDetails)));
            type(screen.getWindow(), R.id.etFirstName, "Jim");
            type(screen.getWindow(), R.id.addressCity, "Clifton");
            assertEquals(string(R.string.account_details_saved), toast(() -> shadowOf(screen).clickMenuItem(R.id.saveAccountDetails)));
            // The saved details are read back from the server through a fresh token.
            assertEquals("Clifton", WebService.valraraAPIGetUserInformation(context, "41000987654", token()).City);
            // The birthday survives the save even though only the name and city were edited.
            assertEquals("11/30/1990", WebService.valraraAPIGetUserInformation(context, "41000987654", token()).Birthday);

            // The password changes only with the current one.
            screen.findViewById(R.id.changePassButton).performClick();
            AlertDialog check = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // An empty current password is refused with a toast.
            assertEquals(string(R.string.password_empty), toast(check.findViewById(R.id.acctDetailOK)::performClick));
            // A wrong current password makes the change fail.
            assertEquals(string(R.string.password_change_fail), changePassword(screen, "wrong-pass", "James-New-9"));
            assertEquals(string(R.string.password_change_success), changePassword(screen, JAMES_PASS, "James-New-9"));
            assertEquals("41000987654", WebService.loginWebService("12", JAMES, "James-New-9"));
        } finally {
            // One token serves both restore calls. The update puts back the first name and city
            // edited above, and its other arguments are passed as null.
            String token = token();
            WebService.valraraAPIChangePassword(context, token, JAMES, "James-New-9", JAMES_PASS);
            WebService.valraraAPIUpdateAccount(context, token, "41000987654", "James", null, null, null, "Paterson",
                    null, null, null, null, null, null, null, null);
        }
    }
}
