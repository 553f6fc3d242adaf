/*
 * Checks the store calls of WebService against the test backend and what each call leaves in
 * SQLDbHelper's tables. The first test loads stores, flags and hours through the CMS calls for app
 * 12, and shows that a failing call for another app keeps the stored rows. The second test fetches
 * a token, loads stores through the API call, and changes a card's home store. A finally block
 * puts the home store back, so the backend's account data is the same for the next run. Every test
 * starts from a reset database, so row counts and orders come only from what the calls wrote.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.StoreHours;
import valrara.cms.base.models.Stores;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.utils.ValraRaAPI;

/** The stores' web-service calls against the backend stand-in, and the tables they fill. */
@RunWith(RobolectricTestRunner.class)
public class StoresWebServiceTest {
    private Context context;
    private SQLDbHelper db;

    /**
     * The database is reset before the helper is fetched, so the helper these tests pass to every
     * WebService call starts with empty store and flag tables.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        db = SQLDbHelper.getDbHelper(context);
    }

    /**
     * Keeps the order that getAllStores returns, so a list comparison also checks the row order
     * and not just the membership.
     */
    private List<String> storeIds() {
        List<String> ids = new ArrayList<>();
        for (Stores store : db.getAllStores()) {
            ids.add(store.getStoreID());
        }
        return ids;
    }

    @Test
    public void cmsStoresFlagsAndHoursLeaveOutWhatIsDeleted() {
        WebService.fetchStoreWebService("12", db);
        assertEquals(List.of("41", "23", "12"), storeIds());
        Stores paterson = db.getStore("23");
        assertEquals("Suite 2", paterson.getAddress2());
        // The tolerance of 1e-6 lets the parsed coordinate match even though the double may not be
        // exact.
        assertEquals(40.916, paterson.getLatitude(), 1e-6);
        // getFlags gives the store's flags as one bracketed string, which here holds a single
        // flag.
        assertEquals("[Bakery]", paterson.getFlags());
        // another app's call fails and leaves the stored stores
        WebService.fetchStoreWebService("99", db);
        assertEquals(3, db.getAllStores().size());

        WebService.getStoreFlags("12", db);
        List<String> flags = new ArrayList<>();
        for (StoreFlag flag : db.getAllFlags()) {
            flags.add(flag.getFlagName());
        }
        assertEquals(List.of("Pharmacy", "Bakery", "Deli"), flags);

        // The hour getters return text already formatted for display, such as 8AM and 10:30 PM,
        // rather than the h:mm:ss form passed to the constructor below.
        List<StoreHours> hours = WebService.getStoreHours(context, "12", "23");
        assertEquals(1, hours.size());
        assertEquals("8AM", hours.get(0).getOpenHour(0));
        assertEquals("10:30 PM", hours.get(0).getCloseHour(1));
        assertFalse(hours.get(0).allHoursEqual());
        assertTrue(WebService.getStoreHours(context, "12", "12").get(0).open24hours());
        // a store closed on Sundays has no Sunday hours, so its hours are not all the same
        String[] day = {"8:00:00", "22:00:00"};
        // This object is built directly and no web call is made, so only StoreHours' own logic
        // decides the result.
        assertFalse(new StoreHours("Store", null, null, day[0], day[1], day[0], day[1], day[0], day[1],
                day[0], day[1], day[0], day[1], day[0], day[1]).open24hours());
        // An unknown store ID gives an empty list, not null, so callers can loop over the result
        // without a null check.
        assertTrue(WebService.getStoreHours(context, "12", "99").isEmpty());
    }

    @Test
    public void apiStoresAndTheAccountUpdateNeedAToken() {
        // The token is saved into the ConnectPreferences file and then read back through
        // ValraRaAPI.getToken, so the test uses the value the app itself would read.
        WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE));
        String token = ValraRaAPI.getToken(context);
        // The store table was just reset, so an empty table shows that the call wrote nothing when
        // the token was refused.
        WebService.valraraAPIFetchStores(context, "not-a-token", db);
        assertTrue(db.getAllStores().isEmpty());
        WebService.valraraAPIFetchStores(context, token, db);
        assertEquals(List.of("41", "23", "12"), storeIds());
        assertEquals("Corona", db.getStore("12").getDescription());

        String james = "41000987654";
        // Only the store argument is set and every other profile field is null, so the bad token
        // is the only reason for the false result.
        assertFalse(WebService.valraraAPIUpdateAccount(context, "not-a-token", james, null, null, null, null, null,
                null, null, "41", null, null, null, null, null));
        // a closed store is refused
        assertFalse(WebService.valraraAPIUpdateAccount(context, token, james, null, null, null, null, null,
                null, null, "7", null, null, null, null, null));
        // The update changes data on the backend, so the finally block restores store 23 even if
        // an assertion fails partway.
        try {
            assertTrue(WebService.valraraAPIUpdateAccount(context, token, james, null, null, null, null, null,
                    null, null, "41", null, null, null, null, null));
            ValraRaAPIAccountDetails account = WebService.valraraAPIGetUserInformation(context, james, token);
            // MyStore is a JSON object. optString returns an empty string for a missing key, so a
            // missing store makes the comparison fail instead of throwing.
            assertEquals("41", account.MyStore.optString("MyStoreNumber"));
            assertEquals("James", account.FirstName);
        } finally {
            WebService.valraraAPIUpdateAccount(context, token, james, null, null, null, null, null,
                    null, null, "23", null, null, null, null, null);
        }
        // Reads the account again to confirm that the restore in the finally block reached the
        // backend.
        assertEquals("23", WebService.valraraAPIGetUserInformation(context, james, token).MyStore.optString("MyStoreNumber"));
    }
}
