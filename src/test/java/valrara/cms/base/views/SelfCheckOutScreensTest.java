/*
 * Drives the item finder and self-checkout activities under Robolectric the way a shopper would.
 * Each test runs against the TestSupport backend and a freshly reset database, with home store 41
 * set and the camera permission granted. Small helpers run the main looper, press dialog buttons,
 * find a dialog's first view of a given type, and lay out RecyclerViews so their rows exist as
 * child views. Another helper answers the scanner request the screen started with a chosen code
 * and format. Most steps wait through TestSupport.await because searches, cart changes and posts
 * finish asynchronously and only later reach the views.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.viewmodels.SelfCheckOutViewModel;
import valrara.cms.base.views.activities.ItemFinderActivity;
import valrara.cms.base.views.activities.SelfCheckOut;

/** The item finder and self checkout in Maria's home store (41, Brooklyn), run as a shopper runs them. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckOutScreensTest {
    /**
     * Account id used to log in for the list part of the item finder test and passed to every
     * shopping list call made through the web service.
     */
    private static final String MARIA = "41000123456";
    /**
     * Kept from setUp so the checkout test can count the backend's submitted orders and read its
     * private order map.
     */
    private Backend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The backend is obtained first and kept in the field; the database reset and home store
        // setting follow it.
        backend = TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        // Home store 41 is what the self-checkout screen's store button later shows as "Store 41".
        HomeStore.setHomeStore(context, "41");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Runs every main-looper task that is due now, so listeners, dialogs and toasts posted by a
     * click have run before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screens show both the AndroidX and the platform AlertDialog, so the cast is chosen by
     * type; any other Dialog fails with ClassCastException. The idle afterwards lets the button's
     * handler and anything it posts run.
     */
    private static void press(Dialog dialog, int button) {
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        idle();
    }

    /**
     * Depth-first and pre-order: the root is tested before its children, and children in index
     * order. The first match wins, and null is returned when no view of the type exists, e.g. a
     * dialog without an input field.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the latest dialog's field and presses OK. */
    private static void answer(String text) {
        // Fails with NullPointerException if no dialog has been shown yet or if the latest one has
        // no EditText.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The fixed 480 by 3000 px measure and layout make the RecyclerView create child views for its
     * rows; rows that would fall below 3000 px would not be children and so would not be read.
     */
    private static RecyclerView laidOut(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 3000);
        return view;
    }

    /**
     * Lays the list out first, then reads the TextView with the given id from each child in child
     * order; a child without that id fails with NullPointerException.
     */
    private static List<String> column(RecyclerView view, int textId) {
        laidOut(view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Returns what the scanner would: the code and its format, for the request the screen made. */
    private static void scan(Activity screen, String code, String format) {
        // getNextStartedActivityForResult consumes the recorded request, so each scan needs
        // exactly one new request from the screen; if there is none, this fails with
        // NullPointerException.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Only a request using the barcode scanner's SCAN action is accepted; anything else fails
        // the test here.
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        // The result goes back with the request's own request code, so the screen's result handler
        // sees RESULT_OK with the SCAN_RESULT and SCAN_RESULT_FORMAT extras.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", format));
    }

    /**
     * Covers text search, scans of both formats, an empty result, and adding two rows to one
     * shopping list (first by creating it, then by picking it).
     */
    @Test
    public void itemFinderSearchesByTextAndByScanAndAddsToAList() throws Exception {
        ItemFinderActivity screen = Robolectric.buildActivity(ItemFinderActivity.class, new Intent(context, ItemFinderActivity.class)).setup().get();
        EditText search = screen.findViewById(R.id.etSearch);
        Button button = screen.findViewById(R.id.btnScan);
        RecyclerView items = screen.findViewById(R.id.rvItems);
        // With the search field empty the button reads Scan; typing text turns it into Search, and
        // a click then searches by text instead of starting the scanner.
        assertEquals("Scan", button.getText().toString());

        search.setText("farm milk");
        assertEquals("Search", button.getText().toString());
        button.performClick();
        TestSupport.await(() -> items.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Farm Fresh", "Farm Fresh"), column(items, R.id.tvBrand));
        assertEquals("Aisle 12, Side A, Section 3", column(items, R.id.tvPosition).get(0));
        assertEquals(List.of("Currently In Stock", "Out of Stock"), column(items, R.id.tvInStock));
        assertEquals(List.of("1 GAL", "1/2 GAL"), column(items, R.id.tvSize));

        // a scanned UPC-E is found by its UPC-A; a variable-weight code by its item part
        search.setText("");
        // Clearing the field turns the button back into Scan, so this click starts the scanner
        // request that scan() answers.
        button.performClick();
        scan(screen, "04252614", "UPC_E");
        TestSupport.await(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("Sunny Orange Juice 64 oz", column(items, R.id.tvDesc).get(0));
        button.performClick();
        scan(screen, "212345012342", "UPC_A");
        // Waits on the brand column rather than the count: the previous result also had one row,
        // so a count of 1 would pass before the new result arrived.
        TestSupport.await(() -> column(items, R.id.tvBrand).equals(List.of("Deli")));
        assertEquals("Aisle Deli, Side B, Section 1", column(items, R.id.tvPosition).get(0));

        // a code that finds nothing empties the list
        button.performClick();
        scan(screen, "012345678905", "UPC_A");
        TestSupport.await(() -> items.getAdapter().getItemCount() == 0);

        // add to a list: the picker makes a new list with the item, then offers it for the next one
        SQLDbHelper.getDbHelper(context).login(MARIA);
        WebService.valraraAPIFetchToken(context, context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE));
        String token = ValraRaAPI.getToken(context);
        search.setText("farm milk");
        button.performClick();
        TestSupport.await(() -> items.getAdapter().getItemCount() == 2);
        // Lays the list out again because the new search replaced its rows, so row 0's add button
        // exists as a child view.
        laidOut(items).getChildAt(0).findViewById(R.id.btnAdd).performClick();
        // The picker is a platform AlertDialog, and it must also be showing; the await only passes
        // once both hold.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        System.gc(); // the picker must still hold the item when the shopper gets to tap
        ((EditText) picker.findViewById(R.id.ssoShoppingListNewListET)).setText("Item Finder Picks");
        // Creates a new list with the typed name and the first row's item; the toast confirms the
        // add, and the server copy is read afterwards.
        picker.findViewById(R.id.ssoShoppingListAddNewListButton).performClick();
        TestSupport.await(() -> ("Added to list: Item Finder Picks").equals(ShadowToast.getTextOfLatestToast()));
        // findList returns null when no list has this name, which would make the next line fail
        // with NullPointerException.
        ValraRaAPIShoppingList picks = findList(token, "Item Finder Picks");
        assertEquals("Whole Milk", picks.ShoppingListDetails.get(0).ItemDescription);

        laidOut(items).getChildAt(1).findViewById(R.id.btnAdd).performClick();
        // Requires a dialog other than the first picker, so a still-showing older picker can't
        // satisfy the wait.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        ListView lists = ShadowDialog.getLatestDialog().findViewById(R.id.ssoShoppingListList);
        // Stays -1 if no list is named "Item Finder Picks"; with duplicate names the last matching
        // row wins.
        int row = -1;
        for (int i = 0; i < lists.getAdapter().getCount(); i++) {
            if (((ValraRaAPIShoppingList) lists.getAdapter().getItem(i)).Description.equals("Item Finder Picks")) {
                row = i;
            }
        }
        // Choosing an existing list: the toast is checked right after the click, while the item's
        // arrival on the server is awaited separately.
        lists.performItemClick(null, row, row);
        assertEquals("Added to list: Item Finder Picks", ShadowToast.getTextOfLatestToast());
        TestSupport.await(() -> findList(token, "Item Finder Picks").ShoppingListDetails.size() == 2);
        assertEquals("Low Fat Milk", findList(token, "Item Finder Picks").ShoppingListDetails.get(1).ItemDescription);
        // Deletes the list created above through the web service, using the id read back from the
        // server.
        WebService.valraraAPIDeleteShoppingList(context, MARIA, token, picks.ShoppingListID);
    }

    /**
     * Walks the account's lists as returned by the service and returns the first one whose
     * Description matches, or null.
     */
    private ValraRaAPIShoppingList findList(String token, String name) {
        for (ValraRaAPIShoppingList list : WebService.valraraAPIGetShoppingList(context, token, MARIA)) {
            if (list.Description.equals(name)) {
                return list;
            }
        }
        return null;
    }

    /**
     * The button opens a text prompt; idling lets it show before answer() types the code and
     * presses OK.
     */
    private static void enter(SelfCheckOut screen, int buttonId, String code) {
        screen.findViewById(buttonId).performClick();
        idle();
        answer(code);
    }

    /**
     * Reads the backend's private scoOrders map by reflection, keyed by order id; an unknown id
     * gives null, and a renamed field gives NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private JsonObject order(String id) throws ReflectiveOperationException {
        Field orders = Backend.class.getDeclaredField("scoOrders");
        orders.setAccessible(true);
        return ((Map<String, JsonObject>) orders.get(backend)).get(id);
    }

    @Test
    public void selfCheckOutScansWeighsRemovesPaysAndPosts() throws Exception {
        SelfCheckOut screen = Robolectric.buildActivity(SelfCheckOut.class, new Intent(context, SelfCheckOut.class)).setup().get();
        // ViewModelProvider keyed by the activity returns the instance the screen itself uses, so
        // its scoOrder can be watched.
        SelfCheckOutViewModel vm = new ViewModelProvider(screen).get(SelfCheckOutViewModel.class);
        // scoOrder is set asynchronously after the screen starts; reading it earlier would give
        // null.
        TestSupport.await(() -> vm.scoOrder != null);
        TextView subtotal = screen.findViewById(R.id.tvSubtotal);
        RecyclerView cart = screen.findViewById(R.id.rvCart);
        assertEquals("Store 41", ((Button) screen.findViewById(R.id.btnSelectStore)).getText().toString());
        assertEquals(Utils.currencyFormat(0f), subtotal.getText().toString());

        enter(screen, R.id.btnScan, "041220000123");
        TestSupport.await(() -> subtotal.getText().toString().equals(Utils.currencyFormat(4.29f)));
        // the cart list diffs its rows off the main thread: they come after the subtotal
        TestSupport.await(() -> column(cart, R.id.tvDescription).equals(List.of("Whole Milk 1 Gal")));

        // a code that finds nothing: the cart stays as it was; a price check says so
        enter(screen, R.id.btnScan, "000000000017");
        TestSupport.await(() -> screen.getString(R.string.sco_error).equals(ShadowToast.getTextOfLatestToast()));
        // A price check on the code that finds nothing shows an item-not-found toast, unlike the
        // scan above, which showed the general error toast.
        enter(screen, R.id.btnPriceCheck, "000000000017");
        TestSupport.await(() -> screen.getString(R.string.sco_item_not_found).equals(ShadowToast.getTextOfLatestToast()));
        // A price check on a weighed item shows its per-pound price as the message of a dialog.
        enter(screen, R.id.btnPriceCheck, "000000040111");
        TestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "$0.69/lb".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // Dismissed so that the next wait, which wants a showing dialog with an input field, sees
        // the scan's own prompt.
        ShadowDialog.getLatestDialog().dismiss();

        // the service asks for a weight, a count, a birthday: each is asked for and the item taken
        enter(screen, R.id.btnScan, "000000040111");
        TestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        // a lone decimal point is no weight: nothing is taken, and the item is scanned again
        answer(".");
        enter(screen, R.id.btnScan, "000000040111");
        TestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        // Weight 2 for the bananas, i.e. 2 lb at the 0.69 per-pound price seen above.
        answer("2");
        enter(screen, R.id.btnScan, "012000001291");
        TestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null);
        // Count 2 for the sparkling water, which is taken twice at 6.49 in the subtotal below.
        answer("2");
        enter(screen, R.id.btnScan, "080432400630");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
        // Accepts the date picker's preset date as the birthday; the cart reaching four items
        // shows the wine was taken.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> cartSize(vm) == 4);
        TestSupport.await(() -> column(cart, R.id.tvDescription).equals(List.of("Whole Milk 1 Gal", "Bananas", "Sparkling Water 12 Pack", "Red Wine 750 ml")));

        // scanned from the camera
        screen.findViewById(R.id.btnScan).performClick();
        idle();
        // The scan button's dialog offers the camera on its neutral button; pressing it starts the
        // scanner request that scan() answers.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        scan(screen, "072250011112", "UPC_A");
        TestSupport.await(() -> cartSize(vm) == 5);

        // a long press removes an item
        laidOut(cart).getChildAt(3).performLongClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> cartSize(vm) == 4);
        // 4.29 + 2 lb at 0.69 + 2 x 6.49 + 2.99
        TestSupport.await(() -> subtotal.getText().toString().equals(Utils.currencyFormat(21.64f)));

        // checkout: subtotal, pay, receipt, posted to the cloud service
        String paid = vm.scoOrder.id;
        // Counted before checkout so the order this checkout posts is the one at index posted.
        int posted = backend.submittedOrders.size();
        screen.findViewById(R.id.btnCheckout).performClick();
        // titleOf reads the AndroidX alertTitle view, so only an AppCompat dialog whose title is
        // the pay title passes.
        TestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing() && screen.getString(R.string.sco_pay_title).equals(titleOf(ShadowDialog.getLatestDialog())));
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> backend.submittedOrders.size() == posted + 1);
        TestSupport.await(() -> screen.getString(R.string.sco_order_posted).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tendered", order(paid).get("orderState").getAsString());
        // The order id is kept as a string on the view model and sent as an integer OrderID.
        assertEquals(Integer.parseInt(paid), backend.submittedOrders.get(posted).get("OrderID").getAsInt());
        Dialog receipt = ShadowDialog.getLatestDialog();
        // The receipt total, 23.56, is larger than the 21.64 subtotal; only the "Total 23.56"
        // substring is checked.
        assertTrue(((TextView) receipt.findViewById(android.R.id.message)).getText().toString().contains("Total 23.56"));
        press(receipt, DialogInterface.BUTTON_POSITIVE);
        // Closing the receipt starts a new order, seen as a changed order id.
        TestSupport.await(() -> !paid.equals(vm.scoOrder.id));

        // suspend, then cancel: each starts a new order
        String suspended = vm.scoOrder.id;
        enter(screen, R.id.btnScan, "041220000123");
        TestSupport.await(() -> cartSize(vm) == 1);
        // Option 0 of the store button's list suspends the order and option 1 voids it; each ends
        // with a new, empty order.
        chooseOption(screen, 0);
        TestSupport.await(() -> !suspended.equals(vm.scoOrder.id));
        assertEquals("Suspended", order(suspended).get("orderState").getAsString());
        String cancelled = vm.scoOrder.id;
        chooseOption(screen, 1);
        TestSupport.await(() -> !cancelled.equals(vm.scoOrder.id));
        assertEquals("Voided", order(cancelled).get("orderState").getAsString());
        assertEquals(0, cartSize(vm));
    }

    /**
     * Returns -1 while no order exists, so waits on a count can't pass before the order is loaded.
     */
    private static int cartSize(SelfCheckOutViewModel vm) {
        return vm.scoOrder == null ? -1 : vm.scoOrder.orderProducts.size();
    }

    /**
     * Returns null when the dialog has no AppCompat title view, e.g. a platform dialog.
     */
    private static String titleOf(Dialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /**
     * The row view passed is null when the list has no laid-out child at that index; the position
     * is what selects the option.
     */
    private static void chooseOption(SelfCheckOut screen, int which) {
        screen.findViewById(R.id.btnSelectStore).performClick();
        idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(which), which, which);
        idle();
    }
}
