/*
 * Runs a self-checkout order through SelfCheckOutViewModel the way its screen would. The test sets
 * the store, starts the order, then looks up, adds, weighs, deletes, subtotals, finalizes and
 * submits items. Each step is asynchronous and reports through a LiveData. watch keeps the latest
 * value of each LiveData in an AtomicReference, and the test clears that reference before a step
 * so the await waits for the step's own value. The Backend returned by TestSupport.backend() keeps
 * the submitted orders, and the first test reads the posted order back from it.
 */
package valrara.cms.base.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import valrara.cms.base.TestSupport;
import valrara.cms.base.models.SCOItem;
import valrara.cms.base.models.SCOLookupResponse;
import valrara.cms.base.models.SCOTenderResponse;

/** Self checkout through the view model, as the self-checkout screen drives it. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckOutViewModelTest {

    /**
     * The Backend is kept statically so a test can inspect submittedOrders after the view model
     * posts an order.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestSupport.backend();
    }

    /**
     * Observes forever, so values arrive without a lifecycle owner; each new value replaces the
     * previous one in the returned reference.
     */
    private static <T> AtomicReference<T> watch(androidx.lifecycle.LiveData<T> data) {
        AtomicReference<T> seen = new AtomicReference<>();
        data.observeForever((Observer<T>) seen::set);
        return seen;
    }

    @Test
    public void anOrderIsScannedPaidAndPosted() throws Exception {
        SelfCheckOutViewModel vm = new SelfCheckOutViewModel(RuntimeEnvironment.getApplication());
        // The store is set before any order call is made.
        vm.setStoreNumber("41");
        AtomicReference<Boolean> loaded = watch(vm.getIsLoaded());
        AtomicReference<SCOItem> weightNeeded = watch(vm.getWeightNeeded());
        AtomicReference<SCOLookupResponse> lookup = watch(vm.getItemLookup());
        AtomicReference<SCOTenderResponse> finalized = watch(vm.getFinalizedOrder());
        watch(vm.getQuantityNeeded());
        watch(vm.getBirthdayNeeded());

        vm.setupOrder();
        TestSupport.await(() -> loaded.get() != null);
        assertNotNull(vm.scoOrder.id);

        // A lookup only reports the item and does not add it, so the subtotal checked next covers
        // only the item added after it.
        vm.lookupItem("000000040111");
        TestSupport.await(() -> lookup.get() != null);
        assertEquals("$0.69/lb", lookup.get().priceDescription);

        // The reference is cleared so the await waits for the addItem result and not for the
        // earlier setupOrder one.
        loaded.set(null);
        vm.addItem("041220000123");
        TestSupport.await(() -> loaded.get() != null);
        assertEquals("4.29", vm.scoOrder.subTotal);

        // bananas are sold by weight: the order asks for it, and takes the item once it is given
        vm.addItem("000000040111");
        // Adding a weighed item does not load the order at first. Instead it posts the item on
        // weightNeeded, and the item is taken only when it comes back through resubmitItem with a
        // weight.
        TestSupport.await(() -> weightNeeded.get() != null);
        SCOItem bananas = weightNeeded.get();
        bananas.weight = 2.0;
        loaded.set(null);
        vm.resubmitItem(bananas);
        TestSupport.await(() -> loaded.get() != null);
        assertEquals(2, vm.scoOrder.orderProducts.size());
        // With 2 lb of bananas added, the subtotal goes from 4.29 to 5.67. The bananas therefore
        // cost 1.38, which is 2 times 0.69, and tax of 0.50 brings the total to 6.17.
        assertEquals("5.67", vm.scoOrder.subTotal);
        assertEquals("0.50", vm.scoOrder.tax);
        assertEquals("6.17", vm.scoOrder.total);

        loaded.set(null);
        vm.deleteItem("041220000123");
        TestSupport.await(() -> loaded.get() != null);
        // Removing the 4.29 item leaves only the 1.38 for the bananas.
        assertEquals("1.38", vm.scoOrder.subTotal);

        loaded.set(null);
        vm.subtotalOrder();
        TestSupport.await(() -> loaded.get() != null);
        assertEquals("Subtotal", vm.scoOrder.orderState);

        vm.finalizeOrder();
        TestSupport.await(() -> finalized.get() != null);
        // orderSubTotal is a list of display lines. Its fourth line holds the total, 1.50, which
        // is the 1.38 plus tax.
        assertEquals("Total 1.50", finalized.get().orderSubTotal.get(3));

        // The number of orders the backend already holds is recorded, so the order posted here is
        // found by index even if earlier tests posted others.
        int posted = backend.submittedOrders.size();
        vm.submitOrder();
        // Submitting clears finalizedOrder, and that is how the test knows the post has been made.
        TestSupport.await(() -> finalized.get() == null);
        JsonObject sent = backend.submittedOrders.get(posted);
        assertEquals(Integer.parseInt(vm.scoOrder.id), sent.get("OrderID").getAsInt());
        assertEquals("Bananas", sent.getAsJsonArray("OrderDetails").get(0).getAsJsonObject().get("Description").getAsString());
    }

    @Test
    public void itemsThatNeedACountOrABirthdayAskForIt() throws Exception {
        SelfCheckOutViewModel vm = new SelfCheckOutViewModel(RuntimeEnvironment.getApplication());
        vm.setStoreNumber("41");
        AtomicReference<Boolean> loaded = watch(vm.getIsLoaded());
        AtomicReference<SCOItem> quantityNeeded = watch(vm.getQuantityNeeded());
        AtomicReference<SCOItem> birthdayNeeded = watch(vm.getBirthdayNeeded());
        watch(vm.getWeightNeeded());
        vm.setupOrder();
        TestSupport.await(() -> loaded.get() != null);

        vm.addItem("012000001291");
        TestSupport.await(() -> quantityNeeded.get() != null);
        assertEquals("012000001291", quantityNeeded.get().productCode);
        vm.addItem("080432400630");
        TestSupport.await(() -> birthdayNeeded.get() != null);
        // The item raised for a birthday prompt carries no quantity.
        assertNull(birthdayNeeded.get().quantity);

        // an unknown code is neither: the order just reports it could not load
        loaded.set(null);
        vm.addItem("999999999999");
        TestSupport.await(() -> loaded.get() != null);
        assertFalse(loaded.get());
        // An unknown code adds nothing to the order and sets isLoaded to false.
        assertSame(0, vm.scoOrder.orderProducts.size());
    }
}
