/*
 * Exercises the registration screens under Robolectric: the membership landing that looks up an
 * existing card and hands it to Register, Register creating a new account, the step-by-step
 * RegistrationActivity flow run by a Navigation graph and its RegistrationViewModel, and the terms
 * screen. Before each test the backend and database are reset and an API token is fetched with the
 * ConnectPreferences preferences, which later service calls read through ValraRaAPI.getToken.
 * Tests type into fields, open pickers and choose rows with pick, and wait for the service's
 * answers with awaitDialog. Phone numbers and e-mails come from unique so each run registers
 * accounts that don't exist yet, and results are checked both on screen and by asking the services
 * directly.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Customer;
import valrara.cms.base.models.RegistrationBody;
import valrara.cms.base.networks.DAOs.LoyaltyWebService;
import valrara.cms.base.networks.RetrofitServiceGenerator;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.viewmodels.RegistrationViewModel;
import valrara.cms.base.views.activities.Login;
import valrara.cms.base.views.activities.MainMenuActivity;
import valrara.cms.base.views.activities.Register;
import valrara.cms.base.views.activities.RegisterMembershipLanding;
import valrara.cms.base.views.activities.RegistrationActivity;
import valrara.cms.base.views.activities.TermsAndConditionsActivity;

/** Registration: the membership landing, Register, the step-by-step flow and the terms. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationScreensTest {
    /**
     * Robolectric's application, used as the context for services, preferences and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetDatabase();
        db = SQLDbHelper.getDbHelper(app);
        // Runs after the reset so every test, and newCard and the direct service checks, start
        // with a token fetched for this backend.
        WebService.valraraAPIFetchToken(app, app.getSharedPreferences("ConnectPreferences", 0));
    }

    /** Ten digits no other test uses: a phone number, and the e-mail made from it. */
    private static String unique() {
        // nanoTime modulo 10000000000 lies between 0 and 9999999999; adding 10000000000 gives an
        // 11-digit number starting with 1, and substring(1) drops that 1, keeping exactly ten
        // digits with leading zeros. A remainder of 42 gives 10000000042 and then "0000000042".
        return String.valueOf(System.nanoTime() % 10000000000L + 10000000000L).substring(1);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static CharSequence error(View root, int id) {
        // Gives the error set on the field by setError, or null when the field passed validation.
        return ((TextView) root.findViewById(id)).getError();
    }

    /** Waits for a new dialog to show (a network answer), and gives it. */
    private static Dialog awaitDialog(Dialog before) throws InterruptedException {
        // The dialog must be a different one than before, be showing, and have a message view
        // whose text isn't empty, so a dialog still without its message does not count.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && !message(ShadowDialog.getLatestDialog()).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(Dialog dialog, int which) {
        // The dialog may be a platform or an AppCompat AlertDialog; the cast picks the matching
        // getButton.
        Button button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a row of the list the latest dialog shows (its own list, or the one with this id). */
    private static void pick(int listId, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A listId of 0 means the dialog's own list; any other id is a list inside the dialog's
        // custom view.
        ListView list = listId != 0 ? dialog.findViewById(listId) : dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getListView() : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        // populateItems builds the rows under the shadow so performItemClick has a row at that
        // position to click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A card of its own, registered at the loyalty service as a store's till would. */
    private String newCard(String phone) throws Exception {
        // Fills the fields the landing and Register later show: the e-mail made from the phone,
        // the first address line, zip, phone and both names.
        RegistrationBody body = new RegistrationBody("card." + phone + "@example.com", "secret1", "", "", "7 Court St", "",
                "11201", phone, "", "Lena", "Park", "", "41", "true", "14-12-2026-10-00-00", new ArrayList<>());
        LoyaltyWebService loyalty = RetrofitServiceGenerator.createService(LoyaltyWebService.class);
        // Registers through the Retrofit LoyaltyWebService for store "12" with the bearer token,
        // outside the app's screens, and returns the card number from the response.
        return loyalty.register("12", body, "Bearer " + ValraRaAPI.getToken(app)).execute().body().getFrqShopperNo();
    }

    /** The scanner's native part (ZBar's iconv and zbarjni) can't load here; the landing's typed fields are what is tested. */
    @Implements(ZBarScannerView.class)
    public static class ShadowZBarScannerView extends ShadowViewGroup {
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * Left empty so the scanner view never starts the native scanner.
         */
        @Implementation
        protected void setupScanner() {
        }
    }

    @Test
    @Config(shadows = ShadowZBarScannerView.class)
    public void landingFindsTheCardAndRegisterCompletesItsAccount() throws Exception {
        String phone = unique();
        // The card exists before the app starts, so the landing's lookup has an account to find.
        String card = newCard(phone);
        TestSupport.backend(); // a new client: the app's first service (here the card lookup) signs it in
        Login login = Robolectric.buildActivity(Login.class, new Intent(app, Login.class)).setup().get();
        login.findViewById(R.id.registerButton).performClick();
        RegisterMembershipLanding landing = Robolectric.buildActivity(RegisterMembershipLanding.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(landing, R.id.etFirstName, "Lena");
        type(landing, R.id.membershipET, card);
        landing.findViewById(R.id.registerButtonLanding).performClick();
        // With the last name empty the error goes on etLastName, and the next assertion shows
        // nothing was started.
        assertEquals("Name field cannot be empty!", error(landing.getWindow().getDecorView(), R.id.etLastName));
        assertNull(shadowOf(app).getNextStartedActivity());

        type(landing, R.id.etLastName, "Park");
        landing.findViewById(R.id.registerButtonLanding).performClick();
        // awaitDialog(null) accepts any dialog with a message; its ending with the card's e-mail
        // shows the lookup matched this card.
        Dialog found = awaitDialog(null);
        assertTrue(message(found).endsWith("card." + phone + "@example.com"));
        press(found, DialogInterface.BUTTON_POSITIVE);
        // The positive button starts Register with the card number as frqNum and a Customer
        // carrying the typed first name, and finishes the landing.
        Intent toRegister = shadowOf(app).getNextStartedActivity();
        assertEquals(Register.class.getName(), toRegister.getComponent().getClassName());
        assertEquals(card, toRegister.getStringExtra("frqNum"));
        assertEquals("Lena", ((Customer) toRegister.getParcelableExtra("Customer")).FirstName);
        assertTrue(landing.isFinishing());

        // Register shows the card's account; the member sets a password and security answer
        ActivityController<Register> controller = Robolectric.buildActivity(Register.class, toRegister).setup();
        Register register = controller.get();
        assertEquals("card." + phone + "@example.com", ((TextView) register.findViewById(R.id.etEmail)).getText().toString());
        assertEquals("7 Court St", ((TextView) register.findViewById(R.id.addressLine1)).getText().toString());
        type(register, R.id.etPassword, "newpass1");
        type(register, R.id.etPasswordConfirm, "newpass1");
        // Typed with the area code in parentheses, then a space and the other seven digits.
        type(register, R.id.phoneNumber, "(" + phone.substring(0, 3) + ") " + phone.substring(3));
        type(register, R.id.securityQuestionAnswer, "Elm");
        Dialog before = ShadowDialog.getLatestDialog();
        register.findViewById(R.id.securityQuestionTV).performClick();
        // Waiting for a dialog other than before makes sure the picker is up before pick reads its
        // list.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != before);
        pick(R.id.securityQuestionList, 0);
        // a fresh install: Register loads the stores to choose the home store from
        TestSupport.await(() -> !db.getAllStores().isEmpty());
        register.findViewById(R.id.homeStoreTV).performClick();
        pick(R.id.storeSelectionList, 0);
        register.findViewById(R.id.termsSwitch).performClick();
        // The terms switch starts TermsAndConditionsActivity; it is built from that intent and
        // accepted, and its intent back to Register goes to the same instance through
        // controller.newIntent.
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        terms.findViewById(R.id.acceptBtn).performClick();
        Intent back = shadowOf(terms).getNextStartedActivity();
        assertEquals(Register.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        shadowOf(register).clickMenuItem(R.id.registerSubmit);
        // awaitDialog gets the current dialog, so only the answer to this submit counts.
        Dialog created = awaitDialog(ShadowDialog.getLatestDialog());
        assertEquals(register.getString(R.string.new_account_created), message(created));
        // The new account is signed in locally under the card's number, and the service login with
        // the new password returns the same number.
        assertEquals(card, db.getFrqShopperNum());
        assertEquals(card, WebService.valraraAPILogin(app, "card." + phone + "@example.com", "newpass1",
                ValraRaAPI.getToken(app)).FrqShopperNo);
        press(created, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerCreatesANewAccountAfterAnEmptyFieldAndATakenEmail() throws Exception {
        // Stores are loaded straight into the database so the home store picker has rows at once.
        WebService.fetchStoreWebService("12", db);
        // Only a Customer extra and no frqNum, so Register opens for a new account with the name
        // filled in.
        Intent fromLanding = new Intent(app, Register.class).putExtra("Customer", new Customer("Rosa", "Vidal"));
        ActivityController<Register> controller = Robolectric.buildActivity(Register.class, fromLanding).setup();
        Register register = controller.get();
        assertEquals("Rosa", ((TextView) register.findViewById(R.id.etFirstName)).getText().toString());
        String phone = unique();
        // An e-mail already in use at the service; the first complete submit is refused with
        // account_creation_14_error.
        type(register, R.id.etEmail, "maria.gomez@example.com");
        type(register, R.id.etPassword, "secret12");
        type(register, R.id.etPasswordConfirm, "secret12");
        type(register, R.id.addressLine1, "40 Smith St");
        type(register, R.id.zipCode, "11201");
        type(register, R.id.securityQuestionAnswer, "Blue");
        register.findViewById(R.id.homeStoreTV).performClick();
        pick(R.id.storeSelectionList, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        register.findViewById(R.id.securityQuestionTV).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != before);
        pick(R.id.securityQuestionList, 1);
        // Ticks a reward program, which comes back below as the account's first reward
        // subscription.
        register.findViewById(R.id.rewardProgram2).performClick();
        register.findViewById(R.id.termsSwitch).performClick();
        Intent toTerms = shadowOf(register).getNextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), toTerms.getComponent().getClassName());
        // Login brings the screen back before the terms are accepted
        controller.newIntent(new Intent(app, Register.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

        // the phone number is left empty
        shadowOf(register).clickMenuItem(R.id.registerSubmit);
        // One submit sets both errors, the empty phone and the missing terms, and nothing is
        // signed in.
        assertEquals(register.getString(R.string.reg_field_empty), error(register.getWindow().getDecorView(), R.id.phoneNumber));
        assertEquals(register.getString(R.string.reg_terms_req), error(register.getWindow().getDecorView(), R.id.termsText));
        assertFalse(db.isLoggedOn());
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, toTerms).setup().get();
        terms.findViewById(R.id.acceptBtn).performClick();
        // The accepted terms reach Register through its intent back before the next submit.
        controller.newIntent(shadowOf(terms).getNextStartedActivity());

        type(register, R.id.phoneNumber, phone);
        shadowOf(register).clickMenuItem(R.id.registerSubmit);
        Dialog taken = awaitDialog(ShadowDialog.getLatestDialog());
        assertEquals(register.getString(R.string.account_creation_14_error), message(taken));
        // After OK the form keeps its values, so only the e-mail needs changing for the next
        // submit.
        press(taken, DialogInterface.BUTTON_POSITIVE);
        assertFalse(db.isLoggedOn());

        type(register, R.id.etEmail, "rosa." + phone + "@example.com");
        shadowOf(register).clickMenuItem(R.id.registerSubmit);
        Dialog created = awaitDialog(ShadowDialog.getLatestDialog());
        assertEquals(register.getString(R.string.new_account_created), message(created));
        // The local shopper number must equal the one the service finds for the new e-mail.
        assertEquals(WebService.verifyUserGetCustomerNumber(app, "12", "rosa." + phone + "@example.com"), db.getFrqShopperNum());
        assertEquals("Fuel Program", WebService.valraraAPIGetUserInformation(app, db.getFrqShopperNum(), ValraRaAPI.getToken(app))
                .RewardSubscriptions.get(0).RewardSubscriptionName);
    }

    @Test
    public void registrationFlowValidatesEachStepAndRegistersAtTheLast() throws Exception {
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class,
                new Intent(app, RegistrationActivity.class)).setup().get();
        NavController nav = Navigation.findNavController(screen, R.id.navHostFragment);
        // The model is scoped to the graph R.id.navigation, so this gives the same instance the
        // steps share.
        RegistrationViewModel model = new ViewModelProvider(nav.getViewModelStoreOwner(R.id.navigation),
                new ViewModelProvider.AndroidViewModelFactory(app)).get(RegistrationViewModel.class);
        // Waits until the model has stores and security questions; a getter throwing before
        // loading ends counts as not ready yet.
        TestSupport.await(() -> {
            try {
                return !model.getStoreList().isEmpty() && !model.getSecurityQuestions().isEmpty();
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        String phone = unique();

        View step = step(screen, R.id.nameFragment);
        type(screen, R.id.etLastName, "Tran");
        type(screen, R.id.etFrqShopper, "49999999999"); // no such card: a new account
        step.findViewById(R.id.btnContinue).performClick();
        // With the first name empty the error is set and the flow stays on the name step.
        assertEquals(screen.getString(R.string.reg_field_empty), error(step, R.id.etFirstName));
        assertEquals(R.id.nameFragment, nav.getCurrentDestination().getId());
        type(screen, R.id.etFirstName, "Minh");
        step.findViewById(R.id.btnContinue).performClick();
        // The move to the e-mail step is awaited, not asserted right after the click.
        TestSupport.await(() -> nav.getCurrentDestination().getId() == R.id.emailFragment);

        step = step(screen, R.id.emailFragment);
        // An e-mail already in use; this step lets it through, and only the final registration
        // refuses it.
        type(screen, R.id.etEmail, "james.okafor@example.com");
        type(screen, R.id.etPassword, "secret12");
        type(screen, R.id.etConfirmPassword, "secret12");
        step.findViewById(R.id.btnContinue).performClick();

        step = step(screen, R.id.phoneFragment);
        type(screen, R.id.etPhone, phone);
        step.findViewById(R.id.btnContinue).performClick();

        step = step(screen, R.id.addressFragment);
        type(screen, R.id.etAddress1, "9 Bay St");
        type(screen, R.id.etCity, "Brooklyn");
        type(screen, R.id.etZip, "11201");
        step.findViewById(R.id.btnState).performClick();
        // Picks the first row of the dialog's own list, here the first state offered.
        pick(0, 0);
        step.findViewById(R.id.btnContinue).performClick();

        step = step(screen, R.id.birthdayFragment);
        // Continue is blocked only by the missing home store, with the error shown on
        // btnHomeStore.
        step.findViewById(R.id.btnContinue).performClick();
        assertEquals(screen.getString(R.string.reg_field_empty), error(step, R.id.btnHomeStore));
        step.findViewById(R.id.btnHomeStore).performClick();
        pick(R.id.storeSelectionList, 0);
        step.findViewById(R.id.btnContinue).performClick();

        step = step(screen, R.id.securityQAFragment);
        step.findViewById(R.id.btnSecurityQ).performClick();
        pick(0, 0);
        type(screen, R.id.etSecurityA, "Hue");
        step.findViewById(R.id.btnContinue).performClick();

        // the last step: the terms must be accepted first, on the terms screen
        step = step(screen, R.id.emailSelectionFragment);
        step.findViewById(R.id.btnContinue).performClick();
        assertEquals(screen.getString(R.string.reg_terms_req), error(step, R.id.switchTerms));
        step.findViewById(R.id.switchTerms).performClick();
        Intent toTerms = shadowOf(screen).getNextStartedActivity();
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, toTerms).setup().get();
        terms.findViewById(R.id.acceptBtn).performClick();
        // The terms screen's result code goes back to RegistrationActivity through receiveResult,
        // which must set hasTerms in the model.
        shadowOf(screen).receiveResult(toTerms, shadowOf(terms).getResultCode(), null);
        assertTrue(model.getHasTerms());

        Dialog before = ShadowDialog.getLatestDialog();
        step.findViewById(R.id.btnContinue).performClick();
        Dialog taken = awaitDialog(before);
        assertEquals(screen.getString(R.string.account_creation_14_error), message(taken));
        assertFalse(db.isLoggedOn());
        press(taken, DialogInterface.BUTTON_POSITIVE); // "Change Email"

        // The dialog's button brings the flow back to the e-mail step; the other answers stay in
        // the shared model, so each later step only needs Continue.
        step = step(screen, R.id.emailFragment);
        type(screen, R.id.etEmail, "minh." + phone + "@example.com");
        int[] steps = {R.id.emailFragment, R.id.phoneFragment, R.id.addressFragment, R.id.birthdayFragment, R.id.securityQAFragment};
        for (int id : steps) {
            step(screen, id).findViewById(R.id.btnContinue).performClick();
        }
        before = ShadowDialog.getLatestDialog();
        step(screen, R.id.emailSelectionFragment).findViewById(R.id.btnContinue).performClick();
        Dialog created = awaitDialog(before);
        assertEquals(screen.getString(R.string.new_account_created), message(created));
        assertEquals(WebService.verifyUserGetCustomerNumber(app, "12", "minh." + phone + "@example.com"), db.getFrqShopperNum());
        // The new e-mail is also kept under SCOEmail in the ConnectPreferences preferences.
        assertEquals("minh." + phone + "@example.com",
                app.getSharedPreferences("ConnectPreferences", 0).getString("SCOEmail", null));
        press(created, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The view of the step the flow shows now, once the navigation has settled. */
    private static View step(RegistrationActivity screen, int destination) {
        // Idling first lets pending navigation and fragment transactions finish; the assertion
        // fails the test if the flow shows a different step.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        assertEquals(destination, host.getNavController().getCurrentDestination().getId());
        // The host's primary navigation fragment is the step now on screen.
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment.requireView();
    }

    @Test
    public void termsShowTheBundledPageAndAcceptingGoesOnToRegistration() {
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class,
                new Intent(app, TermsAndConditionsActivity.class)).setup().get();
        WebView page = terms.findViewById(R.id.TableLayout);
        // The page is the bundled terms.html asset; accepting sets RESULT_OK, finishes the screen
        // and starts Register.
        assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());
        terms.findViewById(R.id.acceptBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(terms.isFinishing());
        assertEquals(Register.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewModelOrdersTheStepsAsRegFlowAndChecksEachStepsRequiredFields() {
        RegistrationViewModel model = new RegistrationViewModel(app);
        // Seven steps in all, with Phone the third.
        assertEquals(7, model.getProgressMax());
        assertEquals(3, model.getProgress("Phone"));
        assertEquals(R.id.action_nameFragment_to_emailFragment, model.getNextDirection("Name").getActionId());
        assertEquals(R.id.action_addressFragment_to_birthdayFragment, model.getNextDirection("Address").getActionId());
        assertEquals(R.id.action_securityQAFragment_to_emailSelectionFragment, model.getNextDirection("SecurityQA").getActionId());
        // EmailSelection is the last step, so it has no next direction.
        assertNull(model.getNextDirection("EmailSelection"));

        // Phone: the phone is required, the secondary one optional
        assertFalse(model.areFieldsFilled("Phone"));
        // The primary phone alone makes the Phone step complete.
        model.setPhoneNo("7185550100");
        assertTrue(model.areFieldsFilled("Phone"));
        // Email: the confirmation must match the password
        model.setEmail("a@example.com");
        model.setPassword("secret12");
        // A confirmation that differs from the password leaves the Email step incomplete.
        model.setConfirmPassword("secret13");
        assertFalse(model.areFieldsFilled("Email"));
        model.setConfirmPassword("secret12");
        assertTrue(model.areFieldsFilled("Email"));
        // EmailSelection: the terms are required, the deals are not
        assertFalse(model.areFieldsFilled("EmailSelection"));
        // Terms alone complete the last step; no deal needs to be chosen.
        model.setHasTerms(true);
        assertTrue(model.areFieldsFilled("EmailSelection"));
    }
}
