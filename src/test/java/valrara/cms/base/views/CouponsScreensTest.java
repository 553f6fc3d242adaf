/*
 * Runs each coupon screen under Robolectric against the local backend, from a new database with
 * the stores loaded and, per case, a signed-in card and a home store. The screens load over
 * Retrofit, which answers on the main thread, so every check first waits in TestSupport.await
 * until the adapter or row count the case expects is there. The helpers drive a screen as a user
 * does: start runs its full lifecycle, search types into an action bar search view, and tapChild
 * clicks a list row. The backend's data is the object that TestSupport.backendData reads from
 * Backend.shared(), so a case that clips a coupon removes the clip again in a finally block.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.adapters.QuotientCouponAdapter;
import valrara.cms.base.adapters.QuotientViewPagerAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.Header;
import valrara.cms.base.models.YoutechCoupon;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.activities.Account;
import valrara.cms.base.views.activities.Coupons;
import valrara.cms.base.views.activities.CouponsDetail;
import valrara.cms.base.views.activities.FrqShopperDiscounts;
import valrara.cms.base.views.activities.Login;
import valrara.cms.base.views.activities.QuotientCouponActivity;
import valrara.cms.base.views.activities.StoreLocator;
import valrara.cms.base.views.activities.YoutechCouponClippingCategorized;

/**
 * The coupon screens' jobs, each started as the app starts it, against the backend stand-in:
 * store coupons (store 41: C4101..C4104 current; store 23: C2301), Youtech clipping, Quotient
 * offers, frequent-shopper prices. Clips made here are taken back from the backend's data.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsScreensTest {
    /**
     * Two card numbers known to the backend's data: the first signs in for store coupons and
     * offers, the second for clipping.
     */
    private static final String MARIA = "41000123456";
    private static final String JAMES = "41000987654";
    private Context context;

    /**
     * The backend comes first, so that Retrofit picks its main-thread platform before any screen
     * builds a service; the database reset drops the last case's login and list.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
    }

    /** A shopper signed in with a home store, the stores loaded as the app loads them. */
    private void signIn(String card, String store) {
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        WebService.fetchStoreWebService("12", db);
        // A null card or store leaves the shopper signed out or without a home store, which the
        // sign-in and no-store cases need.
        if (card != null) {
            db.login(card);
        }
        if (store != null) {
            HomeStore.setHomeStore(context, store);
        }
    }

    /**
     * setup runs create, start, postCreate and resume, so the screen is showing and its first
     * loads have started when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Types into the search view of the screen's action bar. */
    private static void search(Activity screen, int itemId, String text) {
        // The search view is the menu item's action view, so the item is expanded first; passing
        // false sets the text without submitting, which is the path the screens filter on.
        MenuItem item = ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(itemId);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
    }

    /**
     * Some screens use Header objects as groups and others plain strings; both map to their shown
     * title.
     */
    private static List<String> groups(ExpandableListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            Object group = adapter.getGroup(i);
            titles.add(group instanceof Header ? ((Header) group).getTitle() : (String) group);
        }
        return titles;
    }

    private static int group(ExpandableListAdapter adapter, String title) {
        // Gives -1 for an absent title, which the clipping case uses to wait for a new group.
        return groups(adapter).indexOf(title);
    }

    /** Taps a child row of the list as a finger does. */
    private static void tapChild(ExpandableListView list, int group, int child) {
        // A child has a flat position only while its group is expanded; the row view passed is
        // newly drawn from the adapter.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list), flat, child);
    }

    @Test
    public void storeCouponsShowUnderHeadersAndCategoriesSearchAndGoOnTheList() throws Exception {
        signIn(MARIA, "41");
        Coupons screen = start(Coupons.class);
        ExpandableListView list = screen.findViewById(R.id.expandListView);
        // The coupons arrive over the network, so the adapter is set only after the main looper
        // has run their answer.
        TestSupport.await(() -> list.getExpandableListAdapter() != null);

        assertEquals("Store: 100 Broadway, Brooklyn, NY", ((TextView) screen.findViewById(R.id.storeInfo)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        // This flavour's flags show neither the barcode drawer nor a barcode footer.
        assertEquals(View.GONE, screen.findViewById(R.id.barcodeDrawer).getVisibility());
        assertEquals(0, list.getFooterViewsCount());

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // C4105 expired, C4106 was withdrawn; C4104 has no category
        assertEquals(Arrays.asList("Special Offers", "Holiday Savings", "Weekend Deals",
                "Categories", "Pantry", "Dairy", "Miscellaneous"), groups(adapter));
        // Two of the store's current coupons fall under "Holiday Savings".
        assertEquals(2, adapter.getChildrenCount(group(adapter, "Holiday Savings")));
        assertEquals(2, adapter.getChildrenCount(group(adapter, "Dairy")));

        // Upper case on purpose: "MILK" still finds the dairy coupon.
        search(screen, R.id.search_widget, "MILK");
        // Filtering may finish on a later looper pass, so this waits for the pantry group to empty
        // before reading counts.
        TestSupport.await(() -> adapter.getChildrenCount(group(adapter, "Pantry")) == 0);
        assertEquals(1, adapter.getChildrenCount(group(adapter, "Dairy")));
        int dairy = group(adapter, "Dairy");
        assertEquals("C4102", ((Coupon) adapter.getChild(dairy, 0)).CouponID);
        // Draws the one found row while the filter holds, so that the dairy row at position 1
        // after the filter clears is one drawn for the first time.
        adapter.getChildView(dairy, 0, false, null, list);
        // Groups stay listed with no children, so the group indexes found above stay valid across
        // searches.
        assertEquals(0, adapter.getChildrenCount(group(adapter, "Holiday Savings")));
        search(screen, R.id.search_widget, "no such coupon");
        TestSupport.await(() -> adapter.getChildrenCount(group(adapter, "Dairy")) == 0);
        // An empty query brings every coupon back.
        search(screen, R.id.search_widget, "");
        TestSupport.await(() -> adapter.getChildrenCount(group(adapter, "Pantry")) == 1);
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        // a row first drawn after the search widened its group takes its button too
        Button cheese = adapter.getChildView(dairy, 1, false, null, list).findViewById(R.id.addToListButton);
        cheese.performClick();
        assertTrue(db.checkIfOnList(adapter.getChild(dairy, 1)));
        // The second click takes the coupon off again, leaving the list empty for the pantry
        // checks.
        cheese.performClick();

        // the row's button puts the coupon on the list and takes it off again
        int pantry = group(adapter, "Pantry");
        View row = adapter.getChildView(pantry, 0, false, null, list);
        assertEquals("2 for $3 15.5 oz can, limit 4", ((TextView) row.findViewById(R.id.detail)).getText().toString());
        Button toList = row.findViewById(R.id.addToListButton);
        toList.performClick();
        assertTrue(db.checkIfOnList(adapter.getChild(pantry, 0)));
        // The button's text shows the coupon is on the list.
        assertEquals(screen.getString(R.string.added_to_list), toList.getText().toString());
        toList.performClick();
        assertFalse(db.checkIfOnList(adapter.getChild(pantry, 0)));

        // a tap opens the coupon's detail
        shadowOf(screen).clearNextStartedActivities();
        tapChild(list, pantry, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CouponsDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(((Coupon) adapter.getChild(pantry, 0)).getTitle(), ((Coupon) detail.getParcelableExtra("coupon")).getTitle());
        // and on a found coupon it opens that coupon
        search(screen, R.id.search_widget, "cheddar");
        // The dairy index found earlier still applies, since the searches keep every group listed.
        TestSupport.await(() -> adapter.getChildrenCount(dairy) == 1);
        tapChild(list, dairy, 0);
        assertEquals("C4103", ((Coupon) shadowOf(screen).getNextStartedActivity().getParcelableExtra("coupon")).CouponID);
    }

    @Test
    public void couponsChangeOfHomeStoreShowsTheNewStoresCoupons() throws Exception {
        signIn(MARIA, null);
        Coupons screen = start(Coupons.class);
        TextView storeInfo = screen.findViewById(R.id.storeInfo);
        // With no home store the screen shows the tap prompt and the no-store view instead of
        // coupons.
        assertEquals(screen.getString(R.string.no_home_store_set_tap), storeInfo.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noStoreView).getVisibility());

        // The store line opens the store locator and the coupons screen finishes, so a new one is
        // started after the store is set.
        storeInfo.performClick();
        assertEquals(StoreLocator.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        HomeStore.setHomeStore(context, "23"); // as the store locator does
        Coupons again = start(Coupons.class);
        ExpandableListView list = again.findViewById(R.id.expandListView);
        TestSupport.await(() -> list.getExpandableListAdapter() != null);
        assertEquals("Store: 250 Market St, Paterson, NJ", ((TextView) again.findViewById(R.id.storeInfo)).getText().toString());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The second store has a single coupon, under one category.
        assertEquals(Arrays.asList("Categories", "Bakery"), groups(adapter));
        assertEquals("Fresh Tortillas", ((Coupon) adapter.getChild(1, 0)).getTitle());
    }

    @Test
    public void couponsAskASignedOutShopperToSignIn() throws Exception {
        signIn(null, "41");
        Coupons screen = start(Coupons.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.sign_in_required), shadowOf(dialog).getTitle().toString());
        // The negative button leads to the login screen; idling the main looper lets the dialog's
        // click run before the started activity is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void youtechCouponsAreSearchedAndClippedBySignedInShoppers() throws Exception {
        signIn(null, "41");
        YoutechCouponClippingCategorized signedOut = start(YoutechCouponClippingCategorized.class);
        // Signed out, the dialog's login button opens the account screen and the clipping screen
        // finishes.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.loginButton).performClick();
        assertEquals(Account.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        // Signed in directly in the database, then a new screen is started, which reads the login
        // when it is created.
        SQLDbHelper.getDbHelper(context).login(JAMES);
        YoutechCouponClippingCategorized screen = start(YoutechCouponClippingCategorized.class);
        ExpandableListView list = screen.findViewById(R.id.couponList);
        TestSupport.await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Featured Coupons", groups(adapter).get(0)); // YT100; YT104 is no longer shown

        search(screen, R.id.ytSearch, "butter");
        // "butter" leaves only the dairy group with its one match.
        TestSupport.await(() -> adapter.getGroupCount() == 1);
        assertEquals("Dairy", adapter.getGroup(0));
        assertEquals("YT103", ((YoutechCoupon) adapter.getChild(0, 0)).coupon_id);
        search(screen, R.id.ytSearch, "");
        TestSupport.await(() -> adapter.getGroupCount() > 1);

        int dairy = group(adapter, "Dairy");
        // The dairy group holds two coupons whose order is not checked here, so the index of the
        // one to clip is looked up.
        int child = ((YoutechCoupon) adapter.getChild(dairy, 0)).coupon_id.equals("YT103") ? 0 : 1;
        try {
            tapChild(list, dairy, child);
            // Clipping answers over the network: the wait holds until the clipped group exists and
            // the success toast has shown.
            TestSupport.await(() -> group(adapter, "Clipped Coupons") >= 0
                    && screen.getString(R.string.clipped_coupon_toast_success).equals(ShadowToast.getTextOfLatestToast()));
            int clipped = group(adapter, "Clipped Coupons");
            // The newly clipped coupon is read from the last row of the clipped group.
            YoutechCoupon coupon = (YoutechCoupon) adapter.getChild(clipped, adapter.getChildrenCount(clipped) - 1);
            assertEquals("YT103", coupon.coupon_id);
            View row = adapter.getChildView(clipped, adapter.getChildrenCount(clipped) - 1, false, null, list);
            assertEquals(View.VISIBLE, row.findViewById(R.id.clipCouponOverlay).getVisibility());
            // The backend's own associations for the card must also mark the coupon clipped.
            for (YoutechCoupon c : WebService.youtechGetAssociations(context, JAMES, WebService.youtechGetCoupons(context))) {
                if (c.coupon_id.equals("YT103")) {
                    assertTrue(c.isClipped());
                }
            }
        } finally {
            // Runs even when a check fails, so later cases see the card's original clips.
            TestSupport.backendData().getAsJsonObject("couponsYoutechClipped").getAsJsonArray(JAMES).remove(new JsonPrimitive("YT103"));
        }
    }

    private static QuotientCouponActivity.CouponPageFragment page(QuotientCouponActivity screen, boolean activated) {
        QuotientViewPagerAdapter pager = (QuotientViewPagerAdapter) ((androidx.viewpager2.widget.ViewPager2)
                screen.findViewById(R.id.viewPager)).getAdapter();
        // One page lists the coupons still available, the other those already activated.
        return activated ? pager.getActivatedFragment() : pager.getCouponFragment();
    }

    private static RecyclerView.Adapter<?> rows(QuotientCouponActivity.CouponPageFragment page) {
        return ((RecyclerView) page.requireView().findViewById(R.id.rvCoupons)).getAdapter();
    }

    @Test
    public void quotientCouponsAreFilteredAndClippedBySignedInShoppers() throws Exception {
        // Signed out with no home store, the offers screen asks for sign-in; cancel finishes it.
        signIn(null, null);
        QuotientCouponActivity signedOut = start(QuotientCouponActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancelButton).performClick();
        assertTrue(signedOut.isFinishing());

        SQLDbHelper.getDbHelper(context).login(MARIA);
        QuotientCouponActivity screen = start(QuotientCouponActivity.class);
        QuotientCouponActivity.CouponPageFragment available = page(screen, false);
        QuotientCouponActivity.CouponPageFragment clipped = page(screen, true);
        // Both pages load separately; the card starts with three available and one activated.
        TestSupport.await(() -> rows(available).getItemCount() == 3 && rows(clipped).getItemCount() == 1);

        Spinner categories = available.requireView().findViewById(R.id.spinCategories);
        assertEquals("Filter by Category", categories.getSelectedItem());
        categories.setSelection(1); // Dairy: Q500, Q502
        // Idling runs the spinner's selection listener, which applies the category filter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(available).getItemCount());
        search(screen, R.id.ytSearch, "horizon");
        // The search applies within the chosen category, leaving one of its two coupons.
        assertEquals(1, rows(available).getItemCount());
        search(screen, R.id.ytSearch, "");
        // Clearing the filter with the search empty brings all three back.
        available.requireView().findViewById(R.id.clearFilterButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows(available).getItemCount());

        try {
            RecyclerView rv = available.requireView().findViewById(R.id.rvCoupons);
            QuotientCouponAdapter adapter = (QuotientCouponAdapter) rv.getAdapter();
            // The holder is made and bound directly rather than laid out; position 1 of the
            // unfiltered list is the cereal coupon.
            QuotientCouponAdapter.ViewHolder row = adapter.onCreateViewHolder(rv, 0);
            adapter.onBindViewHolder(row, 1); // Q501
            assertEquals("Cheerios", row.getBinding().tvBrand.getText().toString());
            row.itemView.performClick();
            // Activating moves the coupon between pages: available goes from 3 to 2 and activated
            // from 1 to 2.
            TestSupport.await(() -> rows(clipped).getItemCount() == 2 && rows(available).getItemCount() == 2);
            assertTrue(TestSupport.backendData().getAsJsonObject("couponsQuotientActivated").getAsJsonArray(MARIA)
                    .contains(new JsonPrimitive("Q501")));
        } finally {
            // Removes the activation so the counts below, and later cases, see the starting data.
            TestSupport.backendData().getAsJsonObject("couponsQuotientActivated").getAsJsonArray(MARIA).remove(new JsonPrimitive("Q501"));
        }

        // the screen turns, then the process is killed in the background and the shopper comes back
        ActivityController<QuotientCouponActivity> shown = Robolectric.buildActivity(QuotientCouponActivity.class,
                new Intent(context, QuotientCouponActivity.class)).setup();
        TestSupport.await(() -> rows(page(shown.get(), false)).getItemCount() == 3);
        // recreate stands in for a turn of the screen; both pages must load again to their
        // starting counts.
        shown.recreate();
        TestSupport.await(() -> rows(page(shown.get(), false)).getItemCount() == 3 && rows(page(shown.get(), true)).getItemCount() == 1);
        Bundle saved = new Bundle();
        // The saved bundle is what the system keeps for a stopped screen; setup(saved) starts a
        // new screen from it as after the process is killed.
        shown.pause().saveInstanceState(saved).stop();
        QuotientCouponActivity back = Robolectric.buildActivity(QuotientCouponActivity.class,
                new Intent(context, QuotientCouponActivity.class)).setup(saved).get();
        TestSupport.await(() -> rows(page(back, false)).getItemCount() == 3 && rows(page(back, true)).getItemCount() == 1);
    }

    @Test
    public void frequentShopperDiscountsShowTheHomeStoresPricesInAGrid() throws Exception {
        signIn(null, null);
        // With no home store the no-store view shows, and tapping the store line opens the store
        // locator.
        FrqShopperDiscounts noStore = start(FrqShopperDiscounts.class);
        assertEquals(View.VISIBLE, noStore.findViewById(R.id.noStoreSelected).getVisibility());
        TextView storeDisplay = noStore.findViewById(R.id.storeDisplay);
        storeDisplay.performClick();
        assertEquals(StoreLocator.class.getName(), shadowOf(noStore).getNextStartedActivity().getComponent().getClassName());

        HomeStore.setHomeStore(context, "41");
        FrqShopperDiscounts screen = start(FrqShopperDiscounts.class);
        GridView grid = screen.findViewById(R.id.couponList);
        TestSupport.await(() -> grid.getAdapter() != null);
        // The store line shows the home store's number.
        assertEquals("Home Store: 41", ((TextView) screen.findViewById(R.id.storeDisplay)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount()); // the cereal price has ended
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Goya Black Beans (15.5 OZ)", ((TextView) cell.findViewById(R.id.frqShopperDescription)).getText().toString());
        // Cell 1 shows the item description and its price as multiples for a total.
        assertEquals("Now Only 2 / $5.00", ((TextView) cell.findViewById(R.id.frqShopperDiscount)).getText().toString());
    }
}
