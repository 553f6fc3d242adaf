/*
 * Runs the rewards activities under Robolectric against the test backend. Each test resets backend
 * and database, logs a card in through SQLDbHelper, and builds a screen to its resumed state. It
 * then waits with TestSupport.await for the asynchronous loads, checks the views, and follows each
 * started intent into its detail screen. Two tests change shared backend records: a customer's
 * subscriptions and a balance in points. They undo these changes in finally blocks, so the
 * following checks and tests see the values they expect.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AccelitecPromotions;
import valrara.cms.base.models.AccelitecReceipt;
import valrara.cms.base.models.CouponRewardObject;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.views.activities.AFSRewardDetail;
import valrara.cms.base.views.activities.AFSRewardDetailValraRaLoyalty;
import valrara.cms.base.views.activities.AFSRewards;
import valrara.cms.base.views.activities.AFSRewardsValraRaLoyalty;
import valrara.cms.base.views.activities.CouponRewardDetail;
import valrara.cms.base.views.activities.CouponRewardRedemption;

/**
 * The rewards screens run from their start against the backend stand-in: Maria (41000123456,
 * home store 41) has loyalty and wallet data; Rosa (41000555000, 250,000 points) has neither and
 * is the shopper of the redemption job.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RewardsScreensTest.RealTabHost.class, RewardsScreensTest.RealTabSpec.class})
public class RewardsScreensTest {
    /**
     * Robolectric's own TabHost stand-in keeps the tabs to itself and leaves the TabWidget empty,
     * where the reward screens tint the current tab: these let the platform's TabHost run as on a
     * device.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Paired with RealTabHost: with no shadow methods declared, the platform's own TabSpec code
    // runs, so tab indicators are built as they are on a device.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Both card numbers are matched against each customer's CustomerNum in the backend data, so
    // they must equal those stored values exactly.
    private static final String MARIA = "41000123456";
    private static final String ROSA = "41000555000";
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before every test. Tests that change backend records still restore those records
        // themselves in finally blocks.
        TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
    }

    // Returns the shared helper from getDbHelper, so the redemption test can query redeemed
    // rewards on the same instance that did the login.
    private SQLDbHelper login(String card) {
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        db.login(card);
        return db;
    }

    // setup() drives the activity through create, start, resume and visible, so its views exist
    // and its loads have begun; results arrive asynchronously, which is why callers await before
    // asserting.
    private static <T extends AppCompatActivity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The cast covers both ListView and GridView. If the adapter is not set yet this throws, so it
    // is only called after an await.
    private static int count(AppCompatActivity activity, int id) {
        return ((android.widget.AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
    }

    // Each call takes one intent off the shadow's started queue, so two clicks in a row need two
    // calls. The returned intent can be passed to start to open the next screen with the extras
    // the click put in it.
    private static Intent nextStarted(AppCompatActivity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loyaltyRewardsFetchTheTokensShowPointsOffersAndReceiptsAndOpenAReceipt() throws Exception {
        // Removing both tokens makes the screen fetch them, which the getToken and getLoyaltyToken
        // asserts below confirm.
        context.getSharedPreferences("ConnectPreferences", 0).edit().remove("apiToken").remove("loyaltyToken").commit();
        login(MARIA);
        AFSRewardsValraRaLoyalty screen = start(AFSRewardsValraRaLoyalty.class, new Intent(context, AFSRewardsValraRaLoyalty.class));
        ListView receipts = screen.findViewById(R.id.lifetimeList);
        // The receipts list gets its adapter only once loading has finished, so that adapter is
        // the signal that the screen is ready to check.
        TestSupport.await(() -> receipts.getAdapter() != null);

        assertNotNull(ValraRaAPI.getToken(context));
        assertNotNull(ValraRaAPI.getLoyaltyToken(context));
        assertEquals(View.VISIBLE, screen.findViewById(android.R.id.tabhost).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rewardProgressBar).getVisibility());
        assertEquals("12500", text(screen, R.id.perkPointsEarned));
        assertEquals("$5.00", text(screen, R.id.perkAvailableWalletCredit));
        // app 12 has the default tiers, which end at 900 points: nothing left to the next reward
        assertEquals("0", text(screen, R.id.perkPointsNeeded));
        // the two accumulated offers are levels; the current premium and the one-trip offer are instant
        assertEquals(2, count(screen, R.id.lvLevels));
        assertEquals(2, count(screen, R.id.availableGrid));
        assertEquals(2, receipts.getAdapter().getCount());

        // A null view and id 0 are enough: this fires the list's item click listener for position
        // 0, the first receipt.
        receipts.performItemClick(null, 0, 0);
        // The detail screen is built from the intent the list started, so it receives exactly the
        // extras the click supplied.
        AFSRewardDetailValraRaLoyalty detail = start(AFSRewardDetailValraRaLoyalty.class,
                nextStarted(screen, AFSRewardDetailValraRaLoyalty.class));
        assertEquals("Earned 64 Points", text(detail, R.id.titleTV));
        assertEquals("Food Bazaar - Brooklyn", text(detail, R.id.longDescriptionTV));
        assertTrue(text(detail, R.id.receiptDisplayTV).contains("GOYA BLACK BEANS"));

        // a shopper without a loyalty account is told so, and the screen ends
        SQLDbHelper.getDbHelper(context).logout();
        login(ROSA);
        AFSRewardsValraRaLoyalty none = start(AFSRewardsValraRaLoyalty.class, new Intent(context, AFSRewardsValraRaLoyalty.class));
        // The account lookup is asynchronous, so the alert only exists after it answers.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reward account not found! Please try again.", shadowOf(alert).getMessage().toString());
        // The negative button is the one that ends the screen; awaiting isFinishing checks that.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.await(none::isFinishing);

        // a fuel member sees the wallet credit in the third box; the screen keeps the program it
        // saw last, so grocery is shown once more at the end
        SQLDbHelper.getDbHelper(context).logout();
        login(MARIA);
        // Finds this card's record in the backend data. The edits below are made on this object
        // and are what the next screen is expected to show.
        JsonObject maria = null;
        for (JsonElement customer : TestSupport.backendData().getAsJsonArray("customers")) {
            if (MARIA.equals(customer.getAsJsonObject().get("CustomerNum").getAsString())) {
                maria = customer.getAsJsonObject();
            }
        }
        try {
            maria.add("RewardSubscriptions", JsonParser.parseString("[{\"RewardSubscriptionName\": \"Fuel Program\"}]"));
            AFSRewardsValraRaLoyalty fuel = start(AFSRewardsValraRaLoyalty.class, new Intent(context, AFSRewardsValraRaLoyalty.class));
            // The wait is on the "/gal" text rather than an adapter, because in the fuel layout
            // the loaded values land in different boxes.
            TestSupport.await(() -> text(fuel, R.id.perkAvailableWalletCredit).endsWith("/gal"));
            assertEquals("$5.00", text(fuel, R.id.perkPointsNeeded));
        } finally {
            maria.add("RewardSubscriptions", JsonParser.parseString("[{\"RewardSubscriptionName\": \"Grocery Program\"}]"));
            AFSRewardsValraRaLoyalty grocery = start(AFSRewardsValraRaLoyalty.class, new Intent(context, AFSRewardsValraRaLoyalty.class));
            TestSupport.await(() -> text(grocery, R.id.perkAvailableWalletCredit).equals("$5.00"));
            maria.remove("RewardSubscriptions");
        }
    }

    @Test
    public void walletRewardsShowPromotionsOfTheHomeStoreAndOpenTheirDetail() throws Exception {
        // Home store 41 decides which store's promotions make up the instant grid.
        context.getSharedPreferences("ConnectPreferences", 0).edit().putString("HomeStore", "41").commit();
        login(MARIA);
        AFSRewards screen = start(AFSRewards.class, new Intent(context, AFSRewards.class));
        ListView lifetime = screen.findViewById(R.id.lifetimeList);
        TestSupport.await(() -> lifetime.getAdapter() != null);

        assertEquals("12500", text(screen, R.id.perkPointsEarned));
        assertEquals("$5.00", text(screen, R.id.perkAvailableWalletCredit));
        // instant: the store's instant promotion, the available one that is no level, the targeted one
        GridView instant = screen.findViewById(R.id.availableGrid);
        assertEquals(3, instant.getAdapter().getCount());
        assertEquals(1, count(screen, R.id.lvLevels));
        // lifetime: the receipt, then the redemption
        assertEquals(2, lifetime.getAdapter().getCount());

        // Finds the position of promotion P101 instead of assuming the adapter's order.
        int eggs = 0;
        while (!((AccelitecPromotions) instant.getAdapter().getItem(eggs)).PromotionID.equals("P101")) {
            eggs++;
        }
        instant.performItemClick(null, eggs, 0);
        AFSRewardDetail detail = start(AFSRewardDetail.class, nextStarted(screen, AFSRewardDetail.class));
        assertEquals("$1 off a dozen eggs", text(detail, R.id.titleTV));
        assertEquals("Save $1.00", text(detail, R.id.pointsRemainingTV));
        assertEquals("Limit 2", text(detail, R.id.limitTV));
        // The expiration is shown in month-day-year order with dashes.
        assertEquals("Expires: 12-31-2030", text(detail, R.id.expirationTV));

        // the level row's "learn more" opens the level promotion with the shopper's progress
        ListView levels = screen.findViewById(R.id.lvLevels);
        // Builds the first level row straight from the adapter, with no recycled view and a
        // throwaway parent, so its learn-more button can be clicked whether or not the list has
        // laid out its rows.
        levels.getAdapter().getView(0, null, new FrameLayout(screen)).findViewById(R.id.btnLevelLearnMore).performClick();
        detail = start(AFSRewardDetail.class, nextStarted(screen, AFSRewardDetail.class));
        assertEquals("Buy 5 coffees, get 1 free", text(detail, R.id.titleTV));
        // Shows the shopper's progress on the level as the count still missing, not as points.
        assertEquals("2 Remaining", text(detail, R.id.pointsRemainingTV));

        lifetime.performItemClick(null, 0, 0);
        Intent receipt = nextStarted(screen, AFSRewardDetail.class);
        // A receipt click passes the receipt itself under currentObject, and AFSRewardDetail then
        // shows it in receipt form.
        assertTrue(receipt.getParcelableExtra("currentObject") instanceof AccelitecReceipt);
        detail = start(AFSRewardDetail.class, receipt);
        assertEquals("Earned 64 Points", text(detail, R.id.titleTV));
        // The description joins the store name and its address with a newline.
        assertEquals("Food Bazaar Brooklyn\n21 Bay St, Brooklyn", text(detail, R.id.longDescriptionTV));
    }

    // Turns a group and child into the flat row position that performItemClick needs. For example,
    // with both groups expanded and group 0 empty, group 1 child 0 is position 2: header 0 at 0,
    // header 1 at 1, then the child.
    private static void clickChild(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }

    @Test
    public void redeemingARewardLowersThePointsAndKeepsItToShowThenDelete() throws Exception {
        SQLDbHelper db = login(ROSA);
        CouponRewardRedemption screen = start(CouponRewardRedemption.class, new Intent(context, CouponRewardRedemption.class));
        // The balance is formatted with a thousands separator; the wait ends once the account has
        // loaded.
        TestSupport.await(() -> text(screen, R.id.accountPoints).equals("Points: 250,000"));
        ExpandableListView list = screen.findViewById(R.id.rewardListView);
        // Group 0 holds redeemed rewards and starts empty; group 1 holds the two rewards this
        // balance can take.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

        clickChild(list, 1, 0);
        // No await is needed here, because the confirmation dialog is shown during the click
        // itself.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to redeem this reward for 100000 points?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Set only after the redemption shows up locally, so the finally block gives points back
        // only when they were actually spent.
        boolean redeemed = false;
        try {
            TestSupport.await(() -> db.getValidRedeemedRewards().size() == 1);
            redeemed = true;
            // The redemption cost 100,000 points, so 250,000 − 100,000 leaves 150,000.
            TestSupport.await(() -> text(screen, R.id.accountPoints).equals("Points: 150,000"));
            assertEquals("7087", db.getValidRedeemedRewards().get(0).PLU);
            // the $25 reward is no longer covered; only one redeemed reward at a time
            assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
            assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
            clickChild(list, 1, 0);
            // A second redemption while one is held is refused with a toast instead of a dialog.
            assertEquals(screen.getString(R.string.existing_redeemed), ShadowToast.getTextOfLatestToast());

            // the first tap shows the redeemed reward, the next offers to delete it
            clickChild(list, 0, 0);
            Intent shown = nextStarted(screen, CouponRewardDetail.class);
            assertEquals("7087", ((CouponRewardObject) shown.getParcelableExtra("thisObject")).PLU);
            // The same child is tapped a second time; this tap opens the deletion dialog instead
            // of the detail screen.
            clickChild(list, 0, 0);
            AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Confirm Reward Deletion", shadowOf(delete).getTitle().toString());
            delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Deletion is asynchronous, so the test waits until the local store is empty before
            // checking that the group has emptied.
            TestSupport.await(() -> db.getValidRedeemedRewards().isEmpty());
            assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
        } finally {
            if (redeemed) {
                // Calls the point adjustment for ROSA under app 12 with the 100000 that the
                // redemption took, so the balance returns to its starting value.
                WebService.pointAdjustment(context, "12", ROSA, 100000);
            }
        }
    }
}
