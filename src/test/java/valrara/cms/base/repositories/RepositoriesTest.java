/*
 * Drives the banner, customer and fuel-store repositories through their asynchronous callbacks and
 * checks what comes back. Each call hands its result to a helper callback that writes into
 * AtomicReferences. The test then polls those references with TestSupport.await until the callback
 * has fired. The backend is prepared once for the whole class, so within a test the points taken
 * by one call are gone for the next.
 */
package valrara.cms.base.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import valrara.cms.base.TestSupport;
import valrara.cms.base.models.Banner;
import valrara.cms.base.models.Customer;
import valrara.cms.base.models.FuelStore;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.networks.callbacks.GenericListCallback;

/** The CMS web services, through the app's repositories, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestSupport.backend();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a list callback that records both the message and the list. The message is stored
     * before the list, so a test that waits for the list to appear already sees the message set.
     */
    private static GenericListCallback intoList(AtomicReference<List<?>> result, AtomicReference<String> error) {
        return new GenericListCallback() {
            @Override
            public <T> void handleListResponse(List<T> list, String message) {
                error.set(message);
                result.set(list);
            }
        };
    }

    /**
     * Builds a single-object callback. A null object is stored as the string "none", so a
     * reference still holding null always means the callback has not run yet. This lets a test
     * tell a failed call from a pending one.
     */
    private static GenericCallback into(AtomicReference<Object> result, AtomicReference<String> error) {
        return new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String message) {
                error.set(message);
                result.set(object == null ? "none" : object);
            }
        };
    }

    @Test
    public void bannersAreThoseShowingOnTheDayAsked() throws Exception {
        AtomicReference<List<?>> banners = new AtomicReference<>();
        // The day is given as year-month-day. Two banners are expected for it, in this order.
        BannerRepository.getInstance(app).getBannerImages("2026-12-14", null, intoList(banners, new AtomicReference<>()));
        TestSupport.await(() -> banners.get() != null);
        assertEquals(2, banners.get().size());
        assertEquals("Weekly specials", ((Banner) banners.get().get(0)).Description);
        assertEquals("Holiday baking", ((Banner) banners.get().get(1)).Description);
    }

    @Test
    public void customerPointsAreReadAndRedeemedUntilTheyRunOut() throws Exception {
        CustomerRepository customers = CustomerRepository.getInstance(app);
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();

        customers.getCustomerInfo("41000987654", into(result, error));
        TestSupport.await(() -> result.get() != null);
        assertEquals("Okafor", ((Customer) result.get()).LastName);
        assertEquals("800", ((Customer) result.get()).PointsTotal);

        // The reference is cleared before each call so the await below waits for this call's
        // answer and not the previous one's.
        result.set(null);
        // Points move by a signed amount given as a string: 800 minus 500 leaves 300.
        customers.adjustPoints("41000987654", "-500", into(result, error));
        TestSupport.await(() -> result.get() != null);
        assertEquals("300", ((Customer) result.get()).PointsTotal);

        result.set(null);
        // A second -500 would take the 300 below zero, so it is refused. The callback gets a null
        // object, stored as "none", together with the message Bad Request.
        customers.adjustPoints("41000987654", "-500", into(result, error));
        TestSupport.await(() -> result.get() != null);
        assertEquals("none", result.get());
        assertEquals("Bad Request", error.get());

        result.set(null);
        // An unknown card number comes back with the message Not Found.
        customers.getCustomerInfo("99999999999", into(result, error));
        TestSupport.await(() -> result.get() != null);
        assertEquals("Not Found", error.get());
    }

    @Test
    public void fuelStationsAreListed() throws Exception {
        AtomicReference<List<?>> stations = new AtomicReference<>();
        // The message starts as "unset" because a successful call sets it to null. Waiting for
        // null alone could not tell success from a callback that has not run.
        AtomicReference<String> failure = new AtomicReference<>("unset");
        FuelStoreRepository.getInstance(app).getFuelStores(intoList(stations, failure));
        TestSupport.await(() -> !"unset".equals(failure.get()));
        assertNull(failure.get());
        assertEquals("Brooklyn", ((FuelStore) stations.get().get(0)).City);
    }
}
