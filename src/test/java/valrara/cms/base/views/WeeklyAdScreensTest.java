/*
 * Starts each weekly ad screen under Robolectric with the intent the app would use, after
 * resetting the database, loading the stores for group "12" and setting home store 41. The tests
 * cover the expandable weekly ad list with its search and detail screen, the e-commerce flyer
 * picker, page and ad space detail, the shop-to-cook circular picker and item detail, PDF choice,
 * the HTML and web pages, and the misc images. Helpers read adapter contents as text and run the
 * main looper. A tap helper dispatches touches at an image pixel mapped through the image's
 * current matrix, so a tap lands on an ad region at any zoom.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.EcomAdSpace;
import valrara.cms.base.models.Header;
import valrara.cms.base.models.ShopToCookItem;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.activities.EcomMultipleFlyerSelection;
import valrara.cms.base.views.activities.PDFViewActivity;
import valrara.cms.base.views.activities.ShopToCookFlyer;
import valrara.cms.base.views.activities.WebViewActivity;
import valrara.cms.base.views.activities.WeeklyAdActivity;
import valrara.cms.base.views.activities.WeeklyAdDetail;
import valrara.cms.base.views.activities.WeeklyAdEcomDetail;
import valrara.cms.base.views.activities.WeeklyAdSTCDetail;
import valrara.cms.base.views.widgets.HTMLView;
import valrara.cms.base.views.widgets.MiscImageView;
import valrara.cms.base.views.widgets.TouchImageView;
import valrara.cms.base.views.widgets.XMLAdView;

/**
 * The weekly ad screens, each started as the app starts it, against the backend stand-in's
 * ads.json: Maria's home store 41 (Brooklyn) unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyAdScreensTest {
    /**
     * The Robolectric application, used for string resources, preferences and the database helper.
     */
    private Context app;
    /**
     * Database helper for the same application, used to check whether an ad group, ad space or
     * item is on the list.
     */
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        // Called only for the backend setup it does; its return value isn't kept.
        TestSupport.backend();
        TestSupport.resetDatabase();
        app = RuntimeEnvironment.getApplication();
        db = SQLDbHelper.getDbHelper(app);
        WebService.fetchStoreWebService("12", db); // the stores as the app keeps them
        HomeStore.setHomeStore(app, "41");
    }

    /**
     * setClass replaces any component on the intent, so callers pass bare intents carrying only
     * extras; setup() takes the activity through create, start and resume.
     */
    private static <T extends AppCompatActivity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Fails with ClassCastException if the id is not a TextView, or with NullPointerException if
     * it isn't found.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** What the list shows: each header with its rows' titles. */
    private static List<String> rows(ExpandableListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            StringBuilder row = new StringBuilder(((Header) adapter.getGroup(g)).getTitle() + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                row.append(" ").append(((AdGroup) adapter.getChild(g, c)).getAdGroupTitle());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap (down, up) at a point of the view. */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** The point of the view where the image's pixel (x, y) is shown now. */
    private static float[] onScreen(ImageView image, float x, float y) {
        float[] point = {x, y};
        image.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void weeklyAdListsTheStoresGroupsUnderHeadersSearchesAndOpensTheDetail() throws Exception {
        WeeklyAdActivity screen = start(WeeklyAdActivity.class, new Intent());
        assertEquals("Store: 100 Broadway, Brooklyn, NY", text(screen.getWindow().getDecorView(), R.id.storeInfo));
        ExpandableListView list = screen.findViewById(R.id.expandListView);
        // The adapter is set once the ads have loaded in the background, so it is awaited before
        // being read.
        TestSupport.await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // last season's pumpkin pie and last year's ad are gone; the chicken is also under its special header
        assertEquals(List.of("Special Offers:", "Hot Deals: Boneless Chicken Breast", "Categories:",
                "Produce: Hass Avocados", "Meat: Boneless Chicken Breast", "Grocery: Goya Black Beans"), rows(adapter));

        // the search item of the action bar, tapped open
        MenuItem searchItem = ((Toolbar) screen.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(R.id.search_widget);
        searchItem.expandActionView();
        SearchView search = (SearchView) searchItem.getActionView();
        search.setQuery("beans", false);
        // Filtering is asynchronous: "beans" keeps the Grocery row and drops Produce, "caviar"
        // matches nothing, and an empty query restores the full list.
        TestSupport.await(() -> rows(adapter).contains("Grocery: Goya Black Beans") && !rows(adapter).contains("Produce: Hass Avocados"));
        search.setQuery("caviar", false);
        TestSupport.await(() -> !rows(adapter).contains("Grocery: Goya Black Beans"));
        search.setQuery("", false);
        TestSupport.await(() -> rows(adapter).contains("Produce: Hass Avocados"));

        screen.findViewById(R.id.pdfViewButton).performClick();
        assertEquals(PDFViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // a tap opens the detail: the group and where it sits in the store
        AdGroup beans = (AdGroup) adapter.getChild(5, 0);
        ExpandableListView groups = screen.findViewById(R.id.expandListView);
        groups.expandGroup(5);
        // The group must be expanded first, or its child has no flat list position to click.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(5, 0)), 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(beans.AdGroupID, ((AdGroup) opened.getParcelableExtra("adGroup")).AdGroupID);
        WeeklyAdDetail detail = Robolectric.buildActivity(WeeklyAdDetail.class, opened).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("Goya Black Beans", text(page, R.id.adGroupTitleText));
        assertEquals("$0.99", text(page, R.id.adGroupPriceInfo));
        assertEquals("Valid: 01/01/2026 - 12/31/2030", text(page, R.id.adGroupValidDates));
        // The location row becomes visible only after the store location lookup finishes.
        TestSupport.await(() -> detail.findViewById(R.id.adGroupLocationInfo).getVisibility() == View.VISIBLE);
        assertEquals("Aisle: 7 Section: B4 Shelf: 3 ", text(page, R.id.adGroupLocationInfo));
        Button toList = detail.findViewById(R.id.adGroupToListButton);
        // The button toggles: the first press adds the group and relabels the button, the second
        // takes it off the list.
        toList.performClick();
        assertTrue(db.checkIfOnList(beans));
        assertEquals(app.getString(R.string.added_to_list), toList.getText().toString());
        toList.performClick();
        assertFalse(db.checkIfOnList(beans));

        // the chicken has no known place in this store: no location row
        AdGroup chicken = (AdGroup) adapter.getChild(1, 0);
        WeeklyAdDetail other = start(WeeklyAdDetail.class, new Intent().putExtra("adGroup", chicken));
        idle();
        // Awaiting GONE could pass before the location lookup finishes, so the test waits a fixed
        // half second and idles on both sides to run whatever the lookup posts.
        Thread.sleep(500);
        idle();
        assertEquals(View.GONE, other.findViewById(R.id.adGroupLocationInfo).getVisibility());
    }

    @Test
    public void ecomFlyerOpensItsPagesAndAnAdSpaceGoesOnTheList() throws Exception {
        EcomMultipleFlyerSelection selection = start(EcomMultipleFlyerSelection.class, new Intent());
        ListView flyers = selection.findViewById(R.id.ecomFlyerSelectionList);
        TestSupport.await(() -> flyers.getAdapter() != null);
        // the weekly one first, then by end date (10 AM before 9 PM); last year's flyer is gone
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flyers.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a fresh row for each position, so every
            // flyer name is read.
            names.add(text(flyers.getAdapter().getView(i, null, flyers), R.id.flyerName));
        }
        assertEquals(List.of("Weekly Circular", "Holiday Specials", "Meat Sale"), names);
        flyers.performItemClick(null, 0, 0);
        Intent opened = shadowOf(selection).getNextStartedActivity();
        assertEquals(XMLAdView.class.getName(), opened.getComponent().getClassName());

        XMLAdView flyer = Robolectric.buildActivity(XMLAdView.class, opened).setup().get();
        // The title is read through String.valueOf because it can still be null before the pages
        // have loaded.
        TestSupport.await(() -> "Page 1/2".equals(String.valueOf(flyer.getSupportActionBar().getTitle())));
        // the page's picture, as Picasso loads it from the stand-in
        TouchImageView image = flyer.findViewById(R.id.stcImageView);
        TestSupport.awaitPicture(() -> TestSupport.showsPicture(image));
        // a tap inside the Goya space (300 x 200 at 100, 50) opens its detail
        float[] point = onScreen(image, 200, 100);
        tap(image, point[0], point[1]);
        Intent detailIntent = shadowOf(flyer).getNextStartedActivity();
        assertEquals(WeeklyAdEcomDetail.class.getName(), detailIntent.getComponent().getClassName());
        EcomAdSpace space = detailIntent.getParcelableExtra("adSpace");
        assertEquals("041331021234", space.UPC);
        // XMLAdView keeps the detail image in a static field that the detail screen reads; only
        // its width is checked here.
        assertEquals(280, XMLAdView.currentDetailImage.getWidth());
        // outside every space nothing opens
        point = onScreen(image, 50, 900);
        tap(image, point[0], point[1]);
        // null means the tap started no activity.
        assertNull(shadowOf(flyer).getNextStartedActivity());

        shadowOf(flyer).clickMenuItem(R.id.forward_arrow);
        assertEquals("Page 2/2", flyer.getSupportActionBar().getTitle().toString());

        WeeklyAdEcomDetail detail = start(WeeklyAdEcomDetail.class, detailIntent);
        View page = detail.getWindow().getDecorView();
        assertEquals("Goya Black Beans", text(page, R.id.adGroupTitleText));
        assertEquals("$0.99", text(page, R.id.adGroupPriceInfo));
        assertEquals("Low sodium", text(page, R.id.adGroupDescriptionText));
        assertEquals("15.5 oz", text(page, R.id.adGroupSize));
        TestSupport.await(() -> detail.findViewById(R.id.adGroupLocationInfo).getVisibility() == View.VISIBLE);
        assertEquals("Aisle: 7 Section: B4 Shelf: 3 ", text(page, R.id.adGroupLocationInfo));
        Button toList = detail.findViewById(R.id.adGroupToListButton);
        toList.performClick();
        // After the add, the button is disabled rather than toggled as on the weekly ad detail.
        assertFalse(toList.isEnabled());
        assertTrue(db.checkIfOnList(space));
        // an ad space with no items and no stored price opens without the price row
        EcomAdSpace bare = new EcomAdSpace("Goya", "S9", "041331021234", "", "", "200", "300", "100", "50", "Grocery");
        WeeklyAdEcomDetail unpriced = start(WeeklyAdEcomDetail.class, new Intent().putExtra("adSpace", bare));
        assertEquals(View.GONE, unpriced.findViewById(R.id.adGroupPriceInfo).getVisibility());

        // a store with no flyers: the screen says so and closes on OK
        HomeStore.setHomeStore(app, "99");
        EcomMultipleFlyerSelection none = start(EcomMultipleFlyerSelection.class, new Intent());
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.shop_to_cook_no_flyers_long), text(dialog.getWindow().getDecorView(), R.id.tvFirstBox));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK on the notice finishes the screen.
        assertTrue(none.isFinishing());
    }

    @Test
    public void shopToCookFlyerOffersTheStoresCircularsAndAnItemGoesOnTheList() throws Exception {
        ShopToCookFlyer flyer = start(ShopToCookFlyer.class, new Intent());
        // The circular picker is shown as a dialog once the circulars have loaded.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        // two current circulars for Brooklyn's group; last year's is left out
        ListView circulars = ShadowDialog.getLatestDialog().findViewById(R.id.stcFlyerList);
        assertEquals(2, circulars.getAdapter().getCount());
        assertEquals("Holiday Book", text(circulars.getAdapter().getView(1, null, circulars), R.id.stcFlyerName));
        circulars.performItemClick(null, 0, 0);
        assertEquals("Page 1/2", flyer.getSupportActionBar().getTitle().toString());

        // the page arrives as Picasso's target would set it; a tap on the strawberries opens their detail
        TouchImageView image = flyer.findViewById(R.id.stcImageView);
        image.setImageBitmap(Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888));
        // Zooms to half the maximum with focus at (0, 0), so the matrix scales the image and the
        // mapped point differs from the raw pixel.
        image.setZoom(image.getMaxZoom() / 2, 0, 0);
        float[] point = onScreen(image, 150, 150);
        int[] origin = new int[2];
        image.getLocationOnScreen(origin);
        // Unlike the e-commerce flyer tap, the view's on-screen origin is added here, so the point
        // is given in screen coordinates.
        tap(image, point[0] + origin[0], point[1] + origin[1]);
        Intent opened = shadowOf(flyer).getNextStartedActivity();
        assertNotNull(opened);
        ShopToCookItem item = opened.getParcelableExtra("stcItem");
        assertEquals("Strawberries", item.item_name);

        WeeklyAdSTCDetail detail = start(WeeklyAdSTCDetail.class, opened);
        // The expected text has two spaces before the dash and must match exactly.
        assertEquals("Valid: 01/01/2026  - 12/31/2030", text(detail.getWindow().getDecorView(), R.id.adGroupValidDates));
        detail.findViewById(R.id.adGroupToListButton).performClick();
        assertTrue(db.checkIfOnList(item));

        shadowOf(flyer).clickMenuItem(R.id.forward_arrow);
        assertEquals("Page 2/2", flyer.getSupportActionBar().getTitle().toString());

        // without a home store the screen asks for one
        app.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit().remove("HomeStore").commit();
        start(ShopToCookFlyer.class, new Intent());
        assertEquals(app.getString(R.string.store_selection_req), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void pdfIsChosenByPriorityOrByTheUser() throws Exception {
        // The PDF's own URL is appended to this viewer prefix as it is, without encoding.
        String viewer = "https://docs.google.com/gview?embedded=true&url=";
        // With a ccPriority extra the screen loads a PDF directly and shows the title extra in its
        // custom action bar view.
        PDFViewActivity menu = start(PDFViewActivity.class, new Intent().putExtra("ccPriority", "1").putExtra("title", "Catering Menu"));
        assertEquals("Catering Menu", text(menu.getSupportActionBar().getCustomView(), R.id.customTitle));
        WebView web = menu.findViewById(R.id.TableLayout);
        TestSupport.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(viewer + "https://cms.example/pdf/41-catering-menu.pdf", shadowOf(web).getLastLoadedUrl());

        // no priority and two current PDFs: the user picks one by its dates
        PDFViewActivity ad = start(PDFViewActivity.class, new Intent());
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        // Choosing row 0 loads that PDF through the same viewer prefix.
        shadowOf(chooser).clickOnItem(0);
        assertEquals(viewer + "https://cms.example/pdf/41-weekly-ad.pdf", shadowOf((WebView) ad.findViewById(R.id.TableLayout)).getLastLoadedUrl());
    }

    @Test
    public void htmlViewShowsTheWeeklyAdOrTheBottleShopPage() {
        // the menu's weekly ad (weekly_ad_to_html_view), and "Richmond Bottle Shop" with its extra
        HTMLView weekly = start(HTMLView.class, new Intent());
        // Without extras the page loads the weekly_ad_url resource under the title "Weekly Ad".
        assertEquals(app.getString(R.string.weekly_ad_url), shadowOf((WebView) weekly.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Weekly Ad", weekly.getSupportActionBar().getTitle().toString());
        // The boolean "Bottle Shop" extra switches both the loaded page and the title.
        HTMLView bottleShop = start(HTMLView.class, new Intent().putExtra("Bottle Shop", true));
        assertEquals("https://www.example.com/bottle-shop", shadowOf((WebView) bottleShop.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Richmond Bottle Shop", bottleShop.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void webPageAsksBeforeGoingBack() {
        WebViewActivity screen = start(WebViewActivity.class, new Intent().putExtra("URL", "https://www.example.com/weekly").putExtra("Title", "Weekly Ads"));
        // Back doesn't finish at once; it shows a confirmation dialog first.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.webview_back_text), shadowOf(dialog).getMessage().toString());
        // The negative button keeps the page open; only the positive button on a second back press
        // finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void miscImagesShowTheServersCurrentOnes() throws Exception {
        // the current images are downloaded from the stand-in into the screen's cache (not last year's 490)
        MiscImageView screen = start(MiscImageView.class, new Intent());
        ImageView image = screen.findViewById(R.id.imageViewTouch);
        // The drawable is set only after the images have downloaded, so the wait is on a
        // BitmapDrawable.
        TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable);
        // The images are cached under external storage in a folder for group 12, one file per
        // image id.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ValraRa/MiscImages/VALRARA12");
        // Fails with NullPointerException if the folder was never created, since dir.list() then
        // gives null.
        assertEquals(Set.of("501", "502"), Set.of(dir.list()));
        assertEquals(2, db.getValidMiscImages("12").size());
        // The top-left pixel tells the two images apart; two forward steps return to the first
        // image, so paging wraps around after the second image.
        int first = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
        shadowOf(screen).clickMenuItem(R.id.forward_arrow);
        assertNotEquals(first, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        shadowOf(screen).clickMenuItem(R.id.forward_arrow);
        assertEquals(first, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
