/*
 * Exercises small helpers: token expiry in ValraRaAPI, barcode drawing, the stored home store and
 * HTML entity decoding. Tokens and their expiry dates are written straight into the
 * ConnectPreferences file with commit, using the month-day-year strings built by day. Each case is
 * therefore set up without any network call, and the helpers' answers change only with the stored
 * values.
 */
package valrara.cms.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import valrara.cms.base.models.Stores;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE, and this is the file the token helpers read.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("ConnectPreferences", 0);

    /**
     * Formats today shifted by offset days as MM-dd-yyyy; for example, an offset of -1 gives
     * yesterday. Locale.US keeps the digits plain ASCII.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(c.getTime());
    }

    @Test
    public void apiTokenIsGivenThroughItsLastDayOnly() {
        // An expiry of today still counts as valid, so the token is returned.
        prefs.edit().putString("apiToken", "abc").putString("apiExpiration", day(0)).commit();
        assertEquals("abc", ValraRaAPI.getToken(context));

        // An expiry of yesterday makes the stored token count as expired.
        prefs.edit().putString("apiExpiration", day(-1)).commit();
        assertNull(ValraRaAPI.getToken(context));
        // the expired pair is dropped: first the expiry, then on the next read the token
        assertNull(prefs.getString("apiExpiration", null));
        assertNull(ValraRaAPI.getToken(context));
        assertNull(prefs.getString("apiToken", null));
    }

    @Test
    public void loyaltyTokenExpiresLikeTheApiToken() {
        prefs.edit().putString("loyaltyToken", "jwt").putString("loyaltyExpiration", day(3)).commit();
        assertEquals("jwt", ValraRaAPI.getLoyaltyToken(context));
        // An expiry string that cannot be parsed as a date is treated the same as an expired one.
        prefs.edit().putString("loyaltyExpiration", "not a date").commit();
        assertNull(ValraRaAPI.getLoyaltyToken(context));
    }

    @Test
    public void barcodesAreDrawnForValidNumbersOnly() {
        Bitmap upc = BarcodeGenerator.generateBarcode("41000123456");
        assertNotNull(upc);
        // The generator draws a UPC-A bitmap 483 by 127 pixels.
        assertEquals(483, upc.getWidth());
        assertEquals(127, upc.getHeight());
        // UPC-A takes 11 or 12 digits; anything else gives no picture
        assertNull(BarcodeGenerator.generateBarcode("12345"));
        Bitmap qr = BarcodeGenerator.generateQRCode("41000123456");
        // The QR code bitmap comes out 300 pixels wide.
        assertEquals(300, qr.getWidth());
    }

    @Test
    public void homeStoreIsTheStoredStore() {
        assertFalse(HomeStore.haveHomeStore(context));
        assertNull(HomeStore.getHomeStoreID(context));

        // The store ID is given with surrounding spaces. The ID that is stored and returned is
        // trimmed to "41".
        HomeStore.setHomeStore(context, new Stores(" 41 "));
        assertTrue(HomeStore.haveHomeStore(context));
        assertEquals("41", HomeStore.getHomeStoreID(context));
        // Matching is by store ID, so a new Stores object with the same ID counts as the home
        // store.
        assertTrue(HomeStore.isHomeStore(context, new Stores("41")));
        assertFalse(HomeStore.isHomeStore(context, new Stores("23")));
    }

    @Test
    public void textFixerTurnsHtmlEntitiesIntoText() {
        assertEquals("Salt & Pepper", TextFixer.fixText("Salt &amp; Pepper").toString());
    }
}
