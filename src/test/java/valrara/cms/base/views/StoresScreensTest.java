/*
 * Drives the store locator and three store detail screens as the app launches them, against the
 * backend that TestSupport.backend() sets up, with the database reset before each test. The
 * locator test grants fine location, plants a last known GPS fix and waits for the list. It then
 * gives the screen a GoogleMap built by MapHost to check markers and the camera, and taps a row,
 * an info window and a long press. The detail tests fetch stores into SQLDbHelper, start each
 * screen with a "detailStore" extra, and check text, hours, flags, the intents it fires and the
 * home store. MapHost answers the maps API through JDK dynamic proxies, all backed by one handler
 * that records what the screen adds.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.views.activities.StoreLocator;
import valrara.cms.base.views.activities.StoreLocatorDetailAPI;
import valrara.cms.base.views.activities.StoreLocatorDetailFB;
import valrara.cms.base.views.activities.StoreLocatorDetailOld;

/**
 * The stores' screens as the app starts them, against the backend stand-in's stores (41 Brooklyn,
 * 23 Paterson, 12 Corona; 7 Newark is closed).
 */
@RunWith(RobolectricTestRunner.class)
public class StoresScreensTest {
    /**
     * JAMES is the card number the second test signs in with; it reads that account's
     * MyStoreNumber and restores it afterwards.
     */
    private static final String JAMES = "41000987654";
    private final Application app = RuntimeEnvironment.getApplication();
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetDatabase();
        // The helper is fetched again after each reset rather than kept from an earlier test.
        db = SQLDbHelper.getDbHelper(app);
    }

    private <T extends Activity> T start(Class<T> screen, Stores store) {
        // Every detail screen reads its store from "detailStore"; Stores travels as a Parcelable,
        // which the test reads back at 224.
        Intent intent = new Intent(app, screen).putExtra("detailStore", store);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View view, int id) {
        // It takes a View rather than an activity, so it works on adapter rows as well as a
        // screen's decor view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void locatorListsTheOpenStoresNearestFirstOnTheMapOpensOneAndSetsTheHomeStore() throws Exception {
        // the shopper stands in Paterson
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.92);
        here.setLongitude(-74.17);
        // Robolectric's LocationManager shadow returns this fix from getLastKnownLocation for GPS;
        // the permission grant above lets the screen ask for it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        StoreLocator screen = Robolectric.buildActivity(StoreLocator.class, new Intent(app, StoreLocator.class)).setup().get();
        assertTrue(StoreLocator.Active);
        // Play services are absent under Robolectric, so the screen shows this alert and carries
        // on; the test only checks that the alert appeared.
        assertEquals("Google Play Services Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ListView list = screen.findViewById(R.id.storeList);
        // The condition passed to TestSupport.await is that an adapter has been set; only then are
        // the progress view and the rows checked.
        TestSupport.await(() -> list.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.storeListProgress).getVisibility());
        List<View> rows = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Each row is inflated fresh by passing no convertView, so later calls see the adapter's
        // current state.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
            names.add(text(rows.get(i), R.id.storeName));
        }
        // The order is by distance from the shopper at 40.92,-74.17. Paterson's store is at 40.916
        // (about 0.3 mi), Brooklyn at 40.71,-73.962 is about 18.1 mi, and Corona at 40.749,-73.862
        // is about 20 mi. Closed Newark is left out.
        assertEquals(List.of("Paterson", "Brooklyn", "Corona"), names);
        // The distance is shown with one decimal followed by " mi.". Brooklyn is about 14.5 mi
        // north-south and 10.9 mi east-west away, and the square root of 14.5² + 10.9² is 18.1.
        assertEquals("18.1 mi.", text(rows.get(1), R.id.distanceText));

        // the host's map: a marker for each store, the camera on the shopper
        MapHost host = new MapHost();
        // The screen adds one marker per listed store through this map, and it moves the camera
        // with newLatLngZoom, which MapHost records.
        screen.onMapReady(host.map());
        List<LatLng> markers = new ArrayList<>();
        for (MarkerOptions marker : host.markers) {
            markers.add(marker.getPosition());
        }
        assertEquals(List.of(new LatLng(40.916, -74.17), new LatLng(40.71, -73.962), new LatLng(40.749, -73.862)), markers);
        // A marker's title is the store's street address, not its name.
        assertEquals("250 Market St", host.markers.get(0).getTitle());
        assertEquals(new LatLng(40.92, -74.17), host.camera);

        // a tap on a row, or on a marker's info window, opens this flavour's detail screen
        list.performItemClick(rows.get(1), 1, 1);
        // getNextStartedActivity removes the intent it returns, so the next call at 226 sees only
        // the intent from the info window.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreLocatorDetailAPI.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.<Stores>getParcelableExtra("detailStore").getStoreID());
        // The fake marker answers only getPosition, so the screen has to find Corona (store 12)
        // from the marker's position alone.
        host.clickInfoWindow(new LatLng(40.749, -73.862));
        assertEquals("12", shadowOf(screen).getNextStartedActivity().<Stores>getParcelableExtra("detailStore").getStoreID());

        // a long press makes the store the home store (signed out: only on this device)
        assertNull(HomeStore.getHomeStore(app, db));
        // The long-click listener is called directly with Brooklyn's row and position.
        list.getOnItemLongClickListener().onItemLongClick(list, rows.get(1), 1, 1);
        assertEquals("Brooklyn is now your home store.", ShadowToast.getTextOfLatestToast());
        assertEquals("Brooklyn", HomeStore.getHomeStore(app, db).getDescription());
        // The rows are inflated again after the change: Brooklyn's home mark is VISIBLE and the
        // others are INVISIBLE, so they still take up their space.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.homeStoreSelected).getVisibility());
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.homeStoreSelected).getVisibility());
    }

    @Test
    public void detailShowsTheStoreItsHoursAndMarkerAndSetsTheHomeStoreOnTheAccount() throws Exception {
        WebService.fetchStoreWebService("12", db);
        // The token is fetched into the ConnectPreferences file and then read back; the account
        // calls at 269 and 272 need it.
        WebService.valraraAPIFetchToken(app, app.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE));
        String token = ValraRaAPI.getToken(app);
        db.login(JAMES);
        // The test signs in and starts with 23 as the home store, so Brooklyn's button is enabled
        // at 264.
        HomeStore.setHomeStore(app, "23");

        StoreLocatorDetailAPI screen = start(StoreLocatorDetailAPI.class, db.getStore("41"));
        View root = screen.getWindow().getDecorView();
        assertEquals("Food Bazaar Brooklyn", text(root, R.id.storeDetailName));
        assertEquals("100 Broadway", text(root, R.id.storeDetailAddress));
        assertEquals("Brooklyn, NY 11211", text(root, R.id.storeDetailCityStateZip));
        assertEquals("718-555-0141", text(root, R.id.storeDetailPhone));
        ViewGroup hours = screen.findViewById(R.id.storeHourLayout);
        // TestSupport.await is given the condition that all seven hour rows are present; the
        // second row holds Monday and its hours, written without spaces, unlike the older screen
        // at 291.
        TestSupport.await(() -> hours.getChildCount() == 7);
        assertEquals("Monday", ((TextView) ((ViewGroup) hours.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("7AM-10PM", ((TextView) ((ViewGroup) hours.getChildAt(1)).getChildAt(1)).getText().toString());
        // this flavour shows no store flags
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.storeFlagLayout).getVisibility());

        MapHost host = new MapHost();
        screen.onMapReady(host.map());
        assertEquals(new LatLng(40.71, -73.962), host.markers.get(0).getPosition());
        // Here the single marker and the camera both sit on the store, not on the shopper.
        assertEquals(new LatLng(40.71, -73.962), host.camera);

        Button homeStore = screen.findViewById(R.id.homeStoreButton);
        assertTrue(homeStore.isEnabled());
        try {
            homeStore.performClick();
            assertFalse(homeStore.isEnabled());
            assertEquals("41", HomeStore.getHomeStoreID(app));
            // While signed in, the click sets the home store on the device right away; the account
            // API is then polled until its MyStoreNumber reads 41.
            TestSupport.await(() -> "41".equals(
                    WebService.valraraAPIGetUserInformation(app, JAMES, token).MyStore.optString("MyStoreNumber")));
        } finally {
            // The finally block puts 23 back on JAMES's account even when an assertion above
            // fails; only the home store argument is given.
            WebService.valraraAPIUpdateAccount(app, token, JAMES, null, null, null, null, null,
                    null, null, "23", null, null, null, null, null);
        }
        // opened again, the home store's button stays off
        assertFalse(start(StoreLocatorDetailAPI.class, db.getStore("41")).findViewById(R.id.homeStoreButton).isEnabled());
    }

    @Test
    public void olderDetailScreensShowFlagsAndHoursAndCallGuideAndOpenTheWebPage() throws Exception {
        WebService.fetchStoreWebService("12", db);
        // Store flags are fetched as well; the FB screen lists three of them.
        WebService.getStoreFlags("12", db);

        StoreLocatorDetailFB fb = start(StoreLocatorDetailFB.class, db.getStore("41"));
        assertEquals("100 Broadway", text(fb.getWindow().getDecorView(), R.id.storeDetailAddress));
        assertEquals(3, ((ViewGroup) fb.findViewById(R.id.flagsList)).getChildCount());
        ViewGroup hours = fb.findViewById(R.id.storeDetailStoreHoursLayout);
        TestSupport.await(() -> hours.getChildCount() == 3);
        ViewGroup everyDay = (ViewGroup) hours.getChildAt(2);
        assertEquals("Open 7 Days a Week", ((TextView) everyDay.getChildAt(0)).getText().toString());
        assertEquals("7AM - 10PM", ((TextView) everyDay.getChildAt(1)).getText().toString());

        StoreLocatorDetailOld old = start(StoreLocatorDetailOld.class, db.getStore("41"));
        assertEquals("Brooklyn", text(old.getWindow().getDecorView(), R.id.addressTitle));
        old.findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent keeps only the phone's digits: 718-555-0141 becomes tel:7185550141.
        assertEquals("tel:7185550141", call.getDataString());
        old.findViewById(R.id.navigationButton).performClick();
        Intent guide = shadowOf(old).getNextStartedActivity();
        // Navigation uses the store's coordinates and targets the Google Maps package explicitly.
        assertEquals("google.navigation:q=40.71,-73.962", guide.getDataString());
        assertEquals("com.google.android.apps.maps", guide.getPackage());
        old.findViewById(R.id.urlButton).performClick();
        assertEquals("https://stores.example/brooklyn", shadowOf(old).getNextStartedActivity().getDataString());
        old.findViewById(R.id.homeStoreButton).performClick();
        assertEquals("41", HomeStore.getHomeStoreID(app));

        // Corona has no web page
        StoreLocatorDetailOld corona = start(StoreLocatorDetailOld.class, db.getStore("12"));
        // This passes whether Corona's web button is GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, corona.findViewById(R.id.urlButton).getVisibility());
    }

    /**
     * A stand-in of the maps host (Google Play services is absent here): it hands the screen a
     * map that keeps the markers and the camera target it is given, and taps an info window.
     */
    private static final class MapHost implements InvocationHandler {
        /**
         * Markers are kept in the order the screen adds them, and clear empties them; camera holds
         * the last newLatLngZoom target.
         */
        final List<MarkerOptions> markers = new ArrayList<>();
        LatLng camera;
        private zzab infoWindowClick;

        /**
         * Both static factories get proxies backed by this same handler, so a camera update the
         * screen builds with newLatLngZoom reaches invoke and sets camera.
         */
        GoogleMap map() {
            // the host sets up the factories when its map starts
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, this));
            BitmapDescriptorFactory.zza(proxy(zze.class, this));
            return new GoogleMap(proxy(IGoogleMapDelegate.class, this));
        }

        void clickInfoWindow(LatLng position) throws Exception {
            // The listener captured from setOnInfoWindowClickListener is given a marker proxy
            // whose getPosition returns position and whose other methods return defaults; if the
            // screen never set a listener, this throws a NullPointerException.
            infoWindowClick.zze(proxy(zzt.class, (p, method, args) ->
                    method.getName().equals("getPosition") ? position : none(method)));
        }

        private static <T> T proxy(Class<T> type, InvocationHandler handler) {
            // A JDK dynamic proxy that implements just the one interface and routes every call to
            // handler.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
        }

        private static Object none(Method method) {
            Class<?> type = method.getReturnType();
            // For a primitive type other than void, element 0 of a new one-element array is that
            // type's zero (0, false or '\0'). Everything else gets null, because a proxy that
            // returns null for a primitive result throws a NullPointerException.
            return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "newLatLngZoom":
                    camera = (LatLng) args[0];
                    break;
                case "addMarker":
                    markers.add((MarkerOptions) args[0]);
                    // Each added marker gets its own proxy that answers every call with a default,
                    // so the screen can hold on to the returned marker.
                    return proxy(zzt.class, (p, m, a) -> none(m));
                case "clear":
                    markers.clear();
                    break;
                case "setOnInfoWindowClickListener":
                    infoWindowClick = (zzab) args[0];
                    break;
                default:
                    break;
            }
            Class<?> type = method.getReturnType();
            // An interface return type is answered with another proxy backed by this handler, so
            // chained calls keep landing here; other return types get none's default.
            return type.isInterface() ? proxy(type, this) : none(method);
        }
    }
}
