/*
 * Checks that fetching an API token stores it where ValraRaAPI.getToken reads it, and that this
 * token then opens account lookups. setUp prepares the backend and the ConnectPreferences store
 * before each test. The single test first requires that no token is stored, fetches one, reads an
 * account with it, and then shows that a token the backend does not know gives no account.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valrara.cms.base.TestSupport;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.utils.ValraRaAPI;

/** The token and account calls that every area's ValraRa API calls rest on. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    private Context context;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        // This is the same private preferences file that getToken reads; the fetch below writes
        // into this object.
        settings = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void tokenIsStoredAsValraRaAPIReadsItAndOpensTheAccount() {
        // A token left over from earlier would make the fetch check below prove nothing, so its
        // absence is asserted first.
        assertNull(ValraRaAPI.getToken(context));
        WebService.valraraAPIFetchToken(context, settings);
        String token = ValraRaAPI.getToken(context);
        assertNotNull(token);

        ValraRaAPIAccountDetails account = WebService.valraraAPIGetUserInformation(context, "41000123456", token);
        assertEquals("Maria", account.FirstName);
        assertEquals("41", account.MyStore.optString("MyStoreNumber"));
        // A token the backend does not recognise yields null rather than an exception.
        assertNull(WebService.valraraAPIGetUserInformation(context, "41000123456", "not-a-token"));
    }
}
