/*
 * Calls the account endpoints of WebService against the shared backend from TestSupport.backend
 * and checks the answers. The token used by the API calls is fetched into the "ConnectPreferences"
 * settings and read back through ValraRaAPI, which withholds it once expired. Because the backend
 * and its accounts persist across tests, every test that changes a password ends by setting it
 * back, and within a test the steps must run in the order shown.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import valrara.cms.base.TestSupport;
import valrara.cms.base.models.UserDetail;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.utils.ValraRaAPI;

/**
 * The account calls against the backend stand-in: logging in (legacy and ValraRa API), the token
 * they need, and the ways to a new password. Tests that change a password set it back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountWebServiceTest {
    /**
     * Two accounts known to the backend, each with its current password. Other tests sign in with
     * these passwords, so they must hold again when each test ends.
     */
    private static final String MARIA = "maria.gomez@example.com";
    private static final String MARIA_PASS = "Bazaar-Maria1";
    private static final String JAMES = "james.okafor@example.com";
    private static final String JAMES_PASS = "Okafor-Pass23";

    private Context context;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        settings = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Fetching stores the token in the settings, and getToken reads it back from there, giving
     * null once it has expired.
     */
    private String token() {
        WebService.valraraAPIFetchToken(context, settings);
        return ValraRaAPI.getToken(context);
    }

    @Test
    public void apiLoginNeedsAnUnexpiredTokenAndTheRightPassword() {
        String token = token();
        ValraRaAPIAccountDetails account = WebService.valraraAPILogin(context, MARIA, MARIA_PASS, token);
        assertNull(account.errCode);
        assertEquals("41000123456", account.FrqShopperNo);
        assertEquals("41", account.MyStore.optString("MyStoreNumber"));
        // A wrong password and an unknown e-mail each come back as an object carrying an error
        // code, and the two codes differ.
        assertEquals("11", WebService.valraraAPILogin(context, MARIA, "wrong-pass", token).errCode);
        assertEquals("10", WebService.valraraAPILogin(context, "nobody@example.com", MARIA_PASS, token).errCode);

        // An expired token is not handed out; a token the service never gave is refused.
        ValraRaAPI.expireToken(context);
        assertNull(ValraRaAPI.getToken(context));
        // Putting the real token back with a past expiration still yields null, so getToken checks
        // the date and not just whether a token is present.
        settings.edit().putString("apiToken", token).putString("apiExpiration", "01-01-2020").apply();
        assertNull(ValraRaAPI.getToken(context));
        // An unissued token gets null, not an object with an error code.
        assertNull(WebService.valraraAPILogin(context, MARIA, MARIA_PASS, "made-up-token"));
        // A fresh fetch after expiry hands out a working token again.
        assertEquals("41000123456", WebService.valraraAPILogin(context, MARIA, MARIA_PASS, token()).FrqShopperNo);
    }

    @Test
    public void legacyLoginDetailsAndPasswordCheck() {
        // The legacy login returns the card number or null. The first argument must match too: "7"
        // gets null even with the right e-mail and password.
        assertEquals("41000123456", WebService.loginWebService("12", MARIA, MARIA_PASS));
        assertNull(WebService.loginWebService("12", MARIA, "wrong-pass"));
        assertNull(WebService.loginWebService("7", MARIA, MARIA_PASS));
        assertNull(WebService.loginWebService("12", "", ""));

        UserDetail user = WebService.acctDetailsFetchDetails(context, "12", "41000987654");
        assertEquals("Okafor", user.LastName);
        assertEquals("800", user.availablePoints);
        // Account details come back without the password.
        assertNull(user.Password);
        // The points call returns the same 800 as the details' availablePoints, as a double.
        assertEquals(800.0, WebService.iss45GetPoints(context, "12", "41000987654"), 0);
        assertTrue(WebService.acctDetailsCheckPassword(context, "12", "41000987654", JAMES_PASS));
        assertFalse(WebService.acctDetailsCheckPassword(context, "12", "41000987654", MARIA_PASS));
    }

    @Test
    public void resetLinkSetsThePasswordThatWorksNext() {
        // Without a reset e-mail the card number alone changes nothing.
        assertFalse(WebService.passwordResetChangePass("12", context, "41000987654", "New-Pass-1"));
        // An unknown e-mail gets no reset request, while a known one does, and that request is
        // what lets the next change go through.
        assertFalse(WebService.passwordResetRequest("12", context, "nobody@example.com"));
        assertTrue(WebService.passwordResetRequest("12", context, JAMES));
        assertTrue(WebService.passwordResetChangePass("12", context, "41000987654", "New-Pass-1"));
        assertFalse("the link works once", WebService.passwordResetChangePass("12", context, "41000987654", "Other-Pass"));

        // After the reset, the old password no longer signs in and the new one does.
        assertNull(WebService.loginWebService("12", JAMES, JAMES_PASS));
        assertEquals("41000987654", WebService.loginWebService("12", JAMES, "New-Pass-1"));
        String token = token();
        // Changing back through the API needs the current password, here New-Pass-1. Restoring the
        // second account's password keeps the other tests working.
        assertFalse(WebService.valraraAPIChangePassword(context, token, JAMES, "wrong-pass", JAMES_PASS));
        assertTrue(WebService.valraraAPIChangePassword(context, token, JAMES, "New-Pass-1", JAMES_PASS));
        assertEquals("41000987654", WebService.valraraAPILogin(context, JAMES, JAMES_PASS, token).FrqShopperNo);
    }

    @Test
    public void securityQuestionChains() {
        String token = token();
        // A null e-mail gets the full choice of 5 questions, a known e-mail gets that account's
        // own question, and an unknown one gets an empty list rather than null.
        List<String> choices = WebService.valraraAPIFetchSecurityQuestions(context, token, null);
        assertEquals(5, choices.size());
        List<String> question = WebService.valraraAPIFetchSecurityQuestions(context, token, MARIA);
        assertEquals("What was the name of your first pet?", question.get(0));
        assertTrue(WebService.valraraAPIFetchSecurityQuestions(context, token, "nobody@example.com").isEmpty());

        // The password changes without the old one only right after a right answer.
        assertFalse(WebService.valraraAPIChangePassword(context, token, MARIA, null, "Maria-New-2"));
        // A wrong answer fails, and the lower-case "canela" passes, as does "Canela" in the legacy
        // chain, so the answer is matched without regard to case.
        assertFalse(WebService.valraraAPIVerifySecurityQuestion(context, token, MARIA, question.get(0), "Rex"));
        assertTrue(WebService.valraraAPIVerifySecurityQuestion(context, token, MARIA, question.get(0), "canela"));
        assertTrue(WebService.valraraAPIChangePassword(context, token, MARIA, null, "Maria-New-2"));
        // A second change without the old password fails, so one right answer allows only one
        // change.
        assertFalse(WebService.valraraAPIChangePassword(context, token, MARIA, null, "Maria-New-3"));
        assertEquals("11", WebService.valraraAPILogin(context, MARIA, MARIA_PASS, token).errCode);
        assertNull(WebService.valraraAPILogin(context, MARIA, "Maria-New-2", token).errCode);

        // The legacy chain: question, answer, new password, and the card to sign in with.
        assertEquals("What was the name of your first pet?", WebService.forgotPassFetchSQWebService("12", MARIA));
        assertNull(WebService.forgotPassFetchSQWebService("12", "nobody@example.com"));
        assertFalse(WebService.forgotPassValidateSQWebService("12", MARIA, "Rex"));
        assertTrue(WebService.forgotPassValidateSQWebService("12", MARIA, "Canela"));
        // The legacy change needs the right answer. With it, the call returns the card number and
        // sets the first account's password back, which the two logins after it confirm.
        assertNull(WebService.changePassSQWebService("12", MARIA, "Rex", MARIA_PASS));
        assertEquals("41000123456", WebService.changePassSQWebService("12", MARIA, "Canela", MARIA_PASS));
        assertNotNull(WebService.loginWebService("12", MARIA, MARIA_PASS));
        assertNull(WebService.loginWebService("12", MARIA, "Maria-New-2"));
    }
}
