/*
 * Loads the store locator's data through StoreLocatorViewModel and checks it as the list screen
 * would use it, by building a StoresAdapter over the model's lists. The database is reset and the
 * backend prepared before each test, so each run starts from the same data. Loading is
 * asynchronous, and the test waits on the isDataLoaded LiveData before it reads the flags, sorts
 * by distance and renders rows.
 */
package valrara.cms.base.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.adapters.StoresAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.Stores;
import valrara.cms.base.utils.HomeStore;

/** The store locator's data as its screen reads it: loaded, flags filtered, nearest first, home store marked. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetDatabase();
    }

    @Test
    public void storesLoadNearestFirstWithTheirFlagsAndTheHomeStore() throws Exception {
        StoreLocatorViewModel model = new StoreLocatorViewModel(app);
        model.getIsDataLoaded();
        model.loadLocatorData();
        TestSupport.await(() -> Boolean.TRUE.equals(model.getIsDataLoaded().getValue()));
        // Once the data is loaded, no load is still running.
        assertFalse(model.isRunning());

        List<String> flags = new ArrayList<>();
        for (StoreFlag flag : model.getStoreFlags()) {
            flags.add(flag.getFlagName());
        }
        assertEquals(List.of("Pharmacy", "Bakery", "Deli"), flags);

        // from Paterson: Paterson, then Brooklyn, then Corona
        model.setDistances(new LatLng(40.92, -74.17));
        model.sortStores();
        List<String> order = new ArrayList<>();
        for (Stores store : model.getStoreList()) {
            order.add(store.getStoreID());
        }
        assertEquals(List.of("23", "41", "12"), order);
        // The distance list is reordered in step with the store list, so its first entry belongs
        // to the nearest store.
        assertTrue(model.getDistanceList().get(0) < model.getDistanceList().get(1));

        HomeStore.setHomeStore(app, model.getStoreList().get(1));
        assertEquals("Brooklyn", HomeStore.getHomeStore(app, SQLDbHelper.getDbHelper(app)).getDescription());
        // The adapter receives the store, distance and flag lists side by side, and row 1 reads
        // entry 1 of each list.
        StoresAdapter adapter = new StoresAdapter(app, R.layout.store_list_item_api, model.getStoreList(),
                model.getDistanceList(), model.getStoreFlags());
        FrameLayout parent = new FrameLayout(app);
        View brooklyn = adapter.getView(1, null, parent);
        assertEquals("Brooklyn", ((TextView) brooklyn.findViewById(R.id.storeName)).getText().toString());
        // The distance is shown in miles with one decimal place.
        assertEquals("18.1 mi.", ((TextView) brooklyn.findViewById(R.id.distanceText)).getText().toString());
        assertEquals(View.VISIBLE, brooklyn.findViewById(R.id.homeStoreSelected).getVisibility());
        // The first store is not the home store, so its marker is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, adapter.getView(0, null, parent).findViewById(R.id.homeStoreSelected).getVisibility());
    }
}
