/*
 * Starts three detail screens under Robolectric with the same extras the app passes, then checks
 * what each screen shows and what its buttons write to the shopping list in SQLDbHelper. Every
 * test builds its screen through start and reads labels through text. The database is reset before
 * each test, so list checks in one test do not depend on clicks made in another.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.ShopToCookItem;
import valrara.cms.base.views.activities.CouponsDetail;
import valrara.cms.base.views.activities.WebViewActivity;
import valrara.cms.base.views.activities.WeeklyAdSTCDetail;

/** The screens in the build, started with the extras the app gives them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void freshDatabase() throws ReflectiveOperationException {
        // This runs before every test, so each test starts from whatever state
        // TestSupport.resetDatabase leaves.
        TestSupport.resetDatabase();
    }

    private static <T extends AppCompatActivity> T start(Class<T> screen, Intent extras) {
        // The given Intent only carries extras; they are copied onto an explicit intent that names
        // the screen class.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // onCreate has finished and the views are in place before any assertion runs.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(AppCompatActivity activity, int id) {
        // The cast assumes the id names a TextView; an id missing from the layout makes
        // findViewById return null, and getText then throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void webPageOpensTheGivenAddressUnderItsTitle() {
        WebViewActivity screen = start(WebViewActivity.class,
                new Intent().putExtra("URL", "https://www.example.com/weekly").putExtra("Title", "Weekly Ad"));
        // The action bar title comes from the "Title" extra.
        assertEquals("Weekly Ad", screen.getSupportActionBar().getTitle());
        WebView page = screen.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the address passed to loadUrl and fetches nothing,
        // so this proves only that the "URL" extra was loaded unchanged.
        assertEquals("https://www.example.com/weekly", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void couponDetailShowsTheDealAndTogglesItOnTheList() {
        Coupon coupon = new Coupon("C7", "Half off cereal", "Any two boxes", "2 for $5", "noImgAvailable.png",
                "12/1/2026", "12/31/2026", "", "Breakfast", "", "", "");
        CouponsDetail screen = start(CouponsDetail.class, new Intent().putExtra("coupon", coupon));
        assertEquals("Half off cereal", text(screen, R.id.couponTitle));
        assertEquals("2 for $5", text(screen, R.id.couponPriceInfo));
        // The start date is given with a one-digit day, but the test expects it zero-padded, so
        // the screen reformats the dates rather than copying the extras.
        assertEquals("Valid 12/01/2026 - 12/31/2026", text(screen, R.id.couponValidDates));

        Button toList = screen.findViewById(R.id.couponToListButton);
        // The first click puts the coupon on the list and relabels the button with added_to_list;
        // the second click at 74 takes it off again, so this button toggles.
        toList.performClick();
        SQLDbHelper db = SQLDbHelper.getDbHelper(screen);
        assertTrue(db.checkIfOnList(coupon));
        assertEquals(screen.getString(R.string.added_to_list), toList.getText().toString());
        toList.performClick();
        assertFalse(db.checkIfOnList(coupon));
    }

    @Test
    public void weeklyAdItemIsAddedToTheListOnce() {
        ShopToCookItem item = new ShopToCookItem("501", "https://images.example/apples.png", "Gala Apples", "$1.29/lb",
                "", "", "", "", "", "", "0", "0", "10", "10", "12/10/2026 12:00 AM", "12/16/2026");
        WeeklyAdSTCDetail screen = start(WeeklyAdSTCDetail.class, new Intent().putExtra("stcItem", item));
        assertEquals("Gala Apples", text(screen, R.id.adGroupTitleText));
        assertEquals("$1.29/lb", text(screen, R.id.adGroupPriceInfo));

        Button toList = screen.findViewById(R.id.adGroupToListButton);
        toList.performClick();
        // Unlike the coupon button, this one is disabled after a single add, which is why the test
        // name says the item is added once.
        assertFalse(toList.isEnabled());
        assertTrue(SQLDbHelper.getDbHelper(screen).checkIfOnList(item));

        // The same item opened with source "list" hides the add button entirely (GONE, not just
        // disabled).
        WeeklyAdSTCDetail fromList = start(WeeklyAdSTCDetail.class,
                new Intent().putExtra("stcItem", item).putExtra("source", "list"));
        assertEquals(View.GONE, fromList.findViewById(R.id.adGroupToListButton).getVisibility());
    }
}
