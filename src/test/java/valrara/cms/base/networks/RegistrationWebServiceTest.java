/*
 * Drives registration in two ways: directly through the LoyaltyWebService Retrofit interface, with
 * a bearer header built from the token fetched in setUp, and through WebService's landing checks,
 * which look a customer up by e-mail or by name and card. Because stored data outlives a test,
 * each new member gets a phone number from unique() and an e-mail built on it. The first test
 * follows one account from creation through lookups, profile, security question and password
 * changes to a final registration that must match the updated zip.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import valrara.cms.base.TestSupport;
import valrara.cms.base.models.Charity;
import valrara.cms.base.models.Customer;
import valrara.cms.base.models.RegistrationBody;
import valrara.cms.base.models.RegistrationResponse;
import valrara.cms.base.models.SecurityQuestionBody;
import valrara.cms.base.models.UpdatePasswordBody;
import valrara.cms.base.networks.DAOs.LoyaltyWebService;
import valrara.cms.base.utils.ValraRaAPI;

/** Registration: the loyalty service that creates the account, and the landing screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationWebServiceTest {
    private Context context;
    private LoyaltyWebService loyalty;
    private String bearer;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        SharedPreferences settings = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        WebService.valraraAPIFetchToken(context, settings);
        bearer = "Bearer " + ValraRaAPI.getToken(context);
        // Retrofit builds the client from the interface; each method returns a Call that the tests
        // run synchronously with execute().
        loyalty = RetrofitServiceGenerator.createService(LoyaltyWebService.class);
    }

    /** A new member with its own e-mail and phone number (the stored data is shared by the run). */
    private RegistrationBody member(String email, String phone, String zip) {
        // Only the e-mail, phone and zip vary between members; secret1 is the password that
        // updatePassword later replaces.
        return new RegistrationBody(email, "secret1", "First pet?", "Rex", "5 Court St", "", zip, phone, "",
                "Ana", "Reyes", "02/03/1995", "41", "false", "14-12-2026-10-00-00", new ArrayList<>());
    }

    /**
     * Builds a 10-digit string from the clock: for a non-negative remainder, adding 10^10 gives 11
     * digits starting with 1, and dropping that 1 keeps any leading zeros, so a remainder of 42
     * yields 0000000042.
     */
    private String unique() {
        return String.valueOf(System.nanoTime() % 10000000000L + 10000000000L).substring(1);
    }

    @Test
    public void registerCreatesACustomerThatTheLandingFindsAndCompletes() throws Exception {
        String phone = unique();
        String email = "ana." + phone + "@example.com";
        RegistrationResponse created = loyalty.register("12", member(email, phone, "11201"), bearer).execute().body();
        String card = created.getFrqShopperNo();
        // The card number is the assertion message, shown if the number is too short.
        assertTrue(card, card.length() > 3);

        // The e-mail lookup finds the card even when the address is upper-cased, and an unknown
        // address gives null.
        assertEquals(card, WebService.verifyUserGetCustomerNumber(context, "12", email.toUpperCase()));
        assertNull(WebService.verifyUserGetCustomerNumber(context, "12", "nobody@example.com"));
        // the card has an app login now; another name matches nothing
        assertEquals("Code2", WebService.verifyUserWebService(context, "12", "Ana", "Reyes", card).FirstName);
        // A name that does not match still returns a Customer, with Code1 in both name fields
        // rather than null.
        Customer other = WebService.verifyUserWebService(context, "12", "Ann", "Reyes", card);
        assertEquals("Code1", other.FirstName);
        assertEquals("Code1", other.LastName);

        // Empty e-mail and phone with a new zip: the update answers with the same card number, and
        // the new zip is what the final registration must match.
        RegistrationBody change = member("", "", "11222");
        assertEquals(card, loyalty.updateCustomer("12", card, change, bearer).execute().body().getFrqShopperNo());
        assertTrue(loyalty.updateSecurityQuestion("12", card, new SecurityQuestionBody("Street?", "Elm"), bearer).execute().body());
        // The password change succeeds with the account's own e-mail; a different address gives
        // false.
        assertTrue(loyalty.updatePassword("12", card, new UpdatePasswordBody(email, "", "secret2"), bearer).execute().body());
        assertFalse(loyalty.updatePassword("12", card, new UpdatePasswordBody("other@example.com", "", "x"), bearer).execute().body());

        // Registration with the updated zip returns a token, while the old zip gives null.
        String token = WebService.quotientRegisterUser(context, "12", card, "11222", phone, null);
        assertNotNull(token);
        assertNull(WebService.quotientRegisterUser(context, "12", card, "11201", phone, null));
    }

    @Test
    public void registerRefusesATakenEmailABadZipAnEmptyFieldAndNoToken() throws Exception {
        // These refusals still come back as response bodies, with a code in the shopper-number
        // field: 14 for an e-mail already on file and 23 for a three-digit zip.
        assertEquals("14", loyalty.register("12", member("Maria.Gomez@example.com", unique(), "11201"), bearer).execute().body().getFrqShopperNo());
        String phone = unique();
        assertEquals("23", loyalty.register("12", member("z" + phone + "@example.com", phone, "112"), bearer).execute().body().getFrqShopperNo());
        RegistrationBody empty = member("e" + phone + "@example.com", phone, "11201");
        // An empty password is answered with HTTP 400 instead of a coded body, and an empty bearer
        // token with 401.
        empty.setPassword("");
        Response<RegistrationResponse> refused = loyalty.register("12", empty, bearer).execute();
        assertEquals(400, refused.code());
        assertEquals(401, loyalty.register("12", member("t" + phone + "@example.com", phone, "11201"), "Bearer ").execute().code());
    }

    @Test
    public void charitiesAreListedAndAChoiceIsKeptForAKnownCard() {
        // Three charities come back in server order, and the first one's toString is its display
        // name.
        List<Charity> charities = WebService.fetchCharities(context);
        assertEquals(3, charities.size());
        assertEquals("Brooklyn Food Pantry", charities.get(0).toString());
        // No result is checked here; the test requires only that saving a choice for the first
        // card does not throw.
        WebService.updateCharity(context, "41000123456", charities.get(1));
    }
}
