/*
 * Checks item lookup through ItemFinderViewModel, whose results arrive on a LiveData and are
 * gathered by a helper that waits for the next published value. It also checks that the UPC-E
 * expansion of the item finder and of SelfCheckOutViewModel agree with each other and keep the
 * code's check digit. The search depends on the home store saved in the ConnectPreferences
 * settings, which HomeStore sets first and the last step removes.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import valrara.cms.base.TestSupport;
import valrara.cms.base.repositories.ItemRepository;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.viewmodels.ItemFinderViewModel;
import valrara.cms.base.viewmodels.SelfCheckOutViewModel;

/** The item finder's search of the home store, and the scanned codes of item finder and self checkout. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs one search and returns the list it publishes. The observer is added before seen is
     * cleared because LiveData hands a new observer its current value at once; clearing afterwards
     * drops an earlier search's result, so await ends only on this search's result. Removing the
     * observer keeps repeated calls from piling up observers.
     */
    private List<ItemRepository.ItemInfo> search(ItemFinderViewModel vm, String terms) throws InterruptedException {
        AtomicReference<List<ItemRepository.ItemInfo>> seen = new AtomicReference<>();
        Observer<List<ItemRepository.ItemInfo>> observer = seen::set;
        vm.getItems().observeForever(observer);
        seen.set(null);
        vm.itemSearch(terms);
        TestSupport.await(() -> seen.get() != null);
        vm.getItems().removeObserver(observer);
        return seen.get();
    }

    @Test
    public void theHomeStoreIsSearchedByTextAndByCode() throws Exception {
        // The search reads the home store from settings, so it is set before the view model is
        // created and used.
        HomeStore.setHomeStore(app, "41");
        ItemFinderViewModel vm = new ItemFinderViewModel(app);

        List<ItemRepository.ItemInfo> milk = search(vm, "farm milk");
        // Two items match the two words, and aisle and facing come back as strings.
        assertEquals(2, milk.size());
        assertEquals("12", milk.get(0).getAisle());
        assertEquals("1", milk.get(0).getFacing());

        // a scanned UPC-E, its check digit dropped, is expanded to the 15 digits the search takes
        List<ItemRepository.ItemInfo> juice = search(vm, vm.expandUPC("0425261"));
        assertEquals("Orange Juice", juice.get(0).getDescription());
        // A well-formed 15-digit code with no item gives an empty list rather than null, which is
        // also what lets await finish.
        assertTrue(search(vm, "000000000000001").isEmpty());

        // without a home store the search finds nothing rather than failing
        app.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit().remove("HomeStore").commit();
        assertTrue(search(vm, "farm milk").isEmpty());
    }

    /**
     * Standard UPC-A check digit over the first 11 digits: weight 3 on even indexes and 1 on odd
     * ones, then the step up to the next multiple of ten. For 04210000526 the weighted sum is 3×13
     * + 7 = 46, which gives 4.
     */
    private static int checkDigit(String upcA11) {
        int sum = 0;
        for (int i = 0; i < 11; i++) {
            sum += (upcA11.charAt(i) - '0') * (i % 2 == 0 ? 3 : 1);
        }
        return (10 - sum % 10) % 10;
    }

    @Test
    public void upcECodesExpandByTheirLastDigitAndKeepTheirCheckDigit() {
        ItemFinderViewModel finder = new ItemFinderViewModel(app);
        SelfCheckOutViewModel sco = new SelfCheckOutViewModel(app);
        // The last body digit picks the expansion rule. For 0 to 2 it follows the first two
        // digits, then four zeros and the other three, so 0425261 becomes 04210000526. A 3 leaves
        // three digits, five zeros and two digits. A 4 leaves four digits, five zeros and one
        // digit. Five to nine keep all five digits, then four zeros and the key digit.
        String[][] cases = {
                // UPC-E as scanned, its UPC-A without the check digit
                {"04252614", "04210000526"},
                {"01234558", "01234500005"},
                {"01234337", "01230000043"},
                {"01234446", "01234000004"},
                {"01200003", "01200000000"},
        };
        for (String[] c : cases) {
            // Drops the check digit, leaving the seven characters expandUPC takes; its result is
            // the 11-digit UPC-A with four leading zeros, 15 digits in all.
            String body = c[0].substring(0, 7);
            assertEquals("0000" + c[1], finder.expandUPC(body));
            assertEquals(finder.expandUPC(body), sco.expandUPC(body));
            // the UPC-A made from a UPC-E carries the same check digit
            assertEquals(c[0].charAt(7) - '0', checkDigit(c[1]));
        }
    }
}
