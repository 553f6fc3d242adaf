/*
 * Tests the rewards area. It covers the loyalty overview and receipts read with the token fetched
 * in setUp, the wallet calls that use a separately requested token, and point redemptions. It also
 * covers the progress figures the level adapter and the donut derive, and the ten-minute life of
 * redeemed rewards in SQLDbHelper and on CouponRewardDetail. The redemption test puts back what it
 * takes, so the shared point balance stays as the other tests expect.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.adapters.AFSLevelPromotionValraRaLoyaltyAdapter;
import valrara.cms.base.adapters.AFSLifetimeListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AFSRewardListObject;
import valrara.cms.base.models.AccelitecPromotions;
import valrara.cms.base.models.CouponRewardObject;
import valrara.cms.base.models.ValraRaLoyaltyOffer;
import valrara.cms.base.models.ValraRaLoyaltyOverviewResponse;
import valrara.cms.base.models.ValraRaLoyaltyReceipt;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.views.activities.CouponRewardDetail;
import valrara.cms.base.views.widgets.AFSProgressDonut;

/** The rewards area's calls against the backend stand-in, and the rules the reward screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RewardsWebServiceTest {
    private static final String MARIA = "41000123456";
    private static final String JAMES = "41000987654";
    private Context context;
    private String loyaltyToken;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
        SharedPreferences settings = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        WebService.valraraLoyaltyFetchToken(context, settings);
        loyaltyToken = ValraRaAPI.getLoyaltyToken(context);
    }

    /**
     * Sorts the IDs so the comparisons ignore the order in which promotions are returned.
     */
    private static List<String> ids(List<AccelitecPromotions> promotions) {
        List<String> ids = new ArrayList<>();
        for (AccelitecPromotions p : promotions) {
            ids.add(p.PromotionID);
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void loyaltyOverviewAndReceiptsShowTheCurrentOffersAndNeedTheToken() {
        ValraRaLoyaltyOverviewResponse overview = WebService.valraraLoyaltyGetOverview(context, MARIA, loyaltyToken);
        assertEquals(3, overview.Offers.size());
        assertEquals(1, overview.Premiums.size());
        assertEquals(5.0f, overview.Credits.get(0).Balance, 0.001f);
        // The second card is read here for its fuel reward, whose rate is compared as a string.
        assertEquals("0.30", WebService.valraraLoyaltyGetOverview(context, JAMES, loyaltyToken).FuelRewards.get(0).RewardSubscriptionAvailableCentsPerGallon);

        List<ValraRaLoyaltyReceipt> receipts = WebService.valraraLoyaltyGetReceipts(context, MARIA, loyaltyToken);
        assertEquals(2, receipts.size());
        assertEquals("64.20", receipts.get(0).Amount);
        assertNotNull(receipts.get(0).ReceiptDate);

        // Failures differ by call: the overview gives null for a bad token or an unknown card,
        // while receipts give an empty list.
        assertNull(WebService.valraraLoyaltyGetOverview(context, MARIA, "not-a-token"));
        assertNull(WebService.valraraLoyaltyGetOverview(context, "41000000000", loyaltyToken));
        assertTrue(WebService.valraraLoyaltyGetReceipts(context, MARIA, "not-a-token").isEmpty());
    }

    @Test
    public void walletCallsNeedTheWalletTokenAndGiveTheStoresCurrentPromotions() {
        // The stored wallet token is removed first, so the first wallet open runs without one and
        // returns an object whose points are null.
        context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit().remove("accelitecToken").commit();
        assertNull(WebService.accelitecWalletOpen(context, MARIA).instore_points);

        WebService.accelitecRequestToken(context);
        // Requesting a token stores an expiry in milliseconds under the accelitec_expiration key,
        // and that expiry must lie in the future.
        long expiration = context.getSharedPreferences("ConnectPreferences", 0).getLong(context.getString(R.string.accelitec_expiration), 0);
        assertTrue(expiration > System.currentTimeMillis());

        // The wallet's in-store points equal the loyalty overview's points as a string, so both
        // calls read the same balance; credit is formatted with two decimals.
        int points = WebService.valraraLoyaltyGetOverview(context, MARIA, loyaltyToken).Points.get(0).Points;
        assertEquals(String.valueOf(points), WebService.accelitecWalletOpen(context, MARIA).instore_points);
        assertEquals("5.00", WebService.accelitecWalletOpen(context, MARIA).instore_credit);
        assertNull(WebService.accelitecWalletOpen(context, "41000000000").instore_points);
        assertEquals(1, WebService.accelitecOrderTransactionSummary(context, MARIA).size());

        // Instant promotions are keyed by store ID only; the available and level lists also take
        // the card, and the redeemed and targeted lists take only the card.
        assertEquals(Collections.singletonList("I400"), ids(WebService.accelitecInstantPromotions(context, "41")));
        assertEquals(Collections.singletonList("I401"), ids(WebService.accelitecInstantPromotions(context, "23")));
        assertEquals(List.of("P100", "P101"), ids(WebService.accelitecPromotionAvailable(context, MARIA, "41")));
        // Of the two available promotions, only P100 shows level progress, with 3 purchases
        // counted.
        List<AccelitecPromotions> levels = WebService.accelitecPromotionLevels(context, MARIA, "41");
        assertEquals(Collections.singletonList("P100"), ids(levels));
        assertEquals("3", levels.get(0).getPurchaseCount());
        assertEquals(Collections.singletonList("R300"), ids(WebService.accelitecPromotionRedeemed(context, MARIA)));
        assertEquals(Collections.singletonList("T200"), ids(WebService.accelitecPromotionTargeted(context, MARIA)));
    }

    @Test
    public void aRedemptionLowersThePointsAndOneThePointsDontCoverIsRefused() {
        int before = WebService.valraraLoyaltyGetOverview(context, JAMES, loyaltyToken).Points.get(0).Points;

        // Asking for one point more than the balance is refused, and the balance stays as it was.
        WebService.pointAdjustment(context, "12", JAMES, -(before + 1));
        assertEquals(before, (int) WebService.valraraLoyaltyGetOverview(context, JAMES, loyaltyToken).Points.get(0).Points);

        // A 300-point redemption is checked, and the finally block adds the points back even if
        // the assertion fails, so later runs see the same balance.
        WebService.pointAdjustment(context, "12", JAMES, -300);
        try {
            assertEquals(before - 300, (int) WebService.valraraLoyaltyGetOverview(context, JAMES, loyaltyToken).Points.get(0).Points);
        } finally {
            WebService.pointAdjustment(context, "12", JAMES, 300);
        }
    }

    @Test
    public void progressToTheNextRewardShowsOnTheLevelRowsAndTheDonut() {
        // Only offers with the Accumulated qualifier level reach the adapter, in overview order,
        // so rows 0 and 1 are the first two such offers.
        List<ValraRaLoyaltyOffer> levels = new ArrayList<>();
        for (ValraRaLoyaltyOffer offer : WebService.valraraLoyaltyGetOverview(context, MARIA, loyaltyToken).Offers) {
            if (offer.QualifierLevel.equals("Accumulated")) {
                levels.add(offer);
            }
        }
        AFSLevelPromotionValraRaLoyaltyAdapter levelAdapter = new AFSLevelPromotionValraRaLoyaltyAdapter(context, levels, true);
        FrameLayout parent = new FrameLayout(context);
        // $130 spent toward every $100 is 30% of the way to the next $10; 4 of 10 Goya items is 40%
        assertEquals("30.0%", ((TextView) levelAdapter.getView(0, null, parent).findViewById(R.id.tvPercentage)).getText().toString());
        assertEquals("40.0%", ((TextView) levelAdapter.getView(1, null, parent).findViewById(R.id.tvPercentage)).getText().toString());

        // TriggerQty 5 and PurchaseCount 3 give the donut a progress of 3/5 = 0.6 and the label
        // 3/5.
        AccelitecPromotions coffee = new Gson().fromJson(
                "{\"PromotionID\":\"P100\",\"Description\":\"Coffee\",\"ExpirationDate\":\"2030-12-31T23:59:59\",\"TriggerQty\":\"5\",\"PurchaseCount\":\"3\"}",
                AccelitecPromotions.class);
        List<AFSRewardListObject> list = new ArrayList<>(Collections.singletonList(coffee));
        View row = new AFSLifetimeListAdapter(context, list).getView(0, null, parent);
        AFSProgressDonut donut = row.findViewById(R.id.promotionProgressDonut);
        assertEquals(0.6f, donut.getProgress(), 0.001f);
        assertEquals("3/5", donut.getText());
    }

    @Test
    public void redeemedRewardsExpireAfterTenMinutes() throws Exception {
        TestSupport.resetDatabase();
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        long now = System.currentTimeMillis();
        // Redeemed two minutes ago, this reward is inside the ten-minute window; the other, eleven
        // minutes old, is outside it, so only the first one is valid.
        CouponRewardObject fresh = new CouponRewardObject("$10 Off", "Ten dollars off", "100,000", null, "7087", new Date(now - 2 * 60000));
        db.addRedeemedReward(fresh);
        db.addRedeemedReward(new CouponRewardObject("$25 Off", "Old", "200,000", null, "7088", new Date(now - 11 * 60000)));

        List<CouponRewardObject> valid = db.getValidRedeemedRewards();
        assertEquals(1, valid.size());
        assertEquals("7087", valid.get(0).PLU);

        // the detail counts down what is left of the ten minutes
        Intent intent = new Intent(context, CouponRewardDetail.class).putExtra("thisObject", valid.get(0));
        CouponRewardDetail detail = Robolectric.buildActivity(CouponRewardDetail.class, intent).setup().get();
        String remaining = ((TextView) detail.findViewById(R.id.rewardTimeRemaining)).getText().toString();
        // Ten minutes less the two already gone leaves 8:00, and the seconds the test takes can
        // bring it down to 7:59 or below, so the minute is 7 or 8.
        assertTrue(remaining, remaining.matches("Time Remaining: [78]:\\d\\d"));

        // Deleting the only valid reward leaves the valid list empty.
        db.deleteRedeemedReward(valid.get(0));
        assertTrue(db.getValidRedeemedRewards().isEmpty());
    }
}
