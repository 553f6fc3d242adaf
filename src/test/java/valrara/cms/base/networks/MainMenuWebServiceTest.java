/*
 * Calls the main menu's WebService methods against the local backend and checks both what they
 * return and what the backend records. The test keeps a reference to that Backend so it can read
 * the devices and log lists that the registration and logging calls append to.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Banner;

/** The main menu's calls: version, spotlight, banners, device registration and the launch log. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuWebServiceTest {
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The returned Backend is kept so the test can inspect what it recorded.
        backend = TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void versionAndSpotlightComeFromTheServerAndAnUnknownAppGetsNone() {
        assertEquals(50, WebService.checkVersionWebService("12"));
        assertEquals(7, WebService.getSplashImagesWS("12").SplashID);
        // An unknown app id gives version 0, not an error.
        assertEquals(0, WebService.checkVersionWebService("99"));
    }

    @Test
    public void todaysBannersAreKeptInTheDbAndWithdrawnOnesLeftOut() {
        List<Banner> banners = WebService.callBannerWebService(context, "12", SQLDbHelper.getDbHelper(context));
        List<String> ids = new ArrayList<>();
        for (Banner banner : banners) {
            ids.add(banner.BannerID);
        }
        assertTrue(ids.contains("1"));
        // Banner "4" is among those the backend withholds, so it must not be returned.
        assertTrue(!ids.contains("4"));
        assertEquals(2, WebService.fetchAFSBanners(context).size());
    }

    @Test
    public void deviceAndLaunchAreRecorded() {
        // The list sizes are taken first, so the new entries are read at those indexes however
        // many entries already exist.
        int devices = backend.mainMenu.devices.size();
        int log = backend.mainMenu.log.size();
        WebService.registerDeviceWebService("12", "reg-123");
        WebService.logActivity(context, "12", "android-1", "41000123456", "App Launch");
        // Each recorded entry is the request's JSON object, so its fields are read by name.
        assertEquals("reg-123", ((JsonObject) backend.mainMenu.devices.get(devices)).get("RegistrationID").getAsString());
        assertEquals("App Launch", ((JsonObject) backend.mainMenu.log.get(log)).get("Activity").getAsString());
    }
}
