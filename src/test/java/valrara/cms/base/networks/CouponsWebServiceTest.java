/*
 * Calls the static WebService coupon methods and the QuotientWebService Retrofit interface against
 * the local backend set up by TestSupport, then checks the returned models and the adapters built
 * from them. Each test starts with a reset database. Within a test, that database and the backend
 * keep their state from call to call, so the tests can check that a fetch replaces the stored
 * coupons and that a clip or an activation shows up on the next fetch. Two shopper numbers, MARIA
 * and JAMES, show that clips and activations stay with the shopper who made them.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.adapters.QuotientCouponAdapter;
import valrara.cms.base.adapters.YoutechCouponClippingExpandableListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.FrqShopperData;
import valrara.cms.base.models.QuotientCoupon;
import valrara.cms.base.models.YoutechCoupon;
import valrara.cms.base.networks.DAOs.QuotientWebService;

/** The coupon calls against the backend stand-in: store coupons, Youtech, frequent-shopper prices, Quotient. */
@RunWith(RobolectricTestRunner.class)
public class CouponsWebServiceTest {
    /**
     * Shopper numbers passed to the clip, association and offer calls.
     */
    private static final String MARIA = "41000123456";
    private static final String JAMES = "41000987654";
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Clears the stored coupons, so coupons saved by one test cannot turn up in another.
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Keeps the list order, so the assertions check order as well as content.
     */
    private static List<String> ids(List<Coupon> coupons) {
        List<String> ids = new ArrayList<>();
        for (Coupon c : coupons) {
            ids.add(c.CouponID);
        }
        return ids;
    }

    @Test
    public void storeCouponsAreTheStoresCurrentOnesAndReplaceTheStoredOnes() {
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        // The first argument is the app id ("99" is the unknown one below) and the second is the
        // store, so "41" and "23" give different coupon lists.
        List<Coupon> coupons = WebService.fetchCouponWebService(context, "12", "41", db);
        // C4105 has expired and C4106 was withdrawn
        assertEquals(Arrays.asList("C4101", "C4102", "C4103", "C4104"), ids(coupons));
        assertEquals("Holiday Savings", coupons.get(0).getHeader());
        assertEquals("8110100123451", coupons.get(0).GS1);
        assertEquals("Miscellaneous", coupons.get(3).getCategory());

        // Fetching store 23 replaces everything stored from store 41, so the database then holds
        // only C2301.
        assertEquals(Arrays.asList("C2301"), ids(WebService.fetchCouponWebService(context, "12", "23", db)));
        assertEquals(Arrays.asList("C2301"), ids(db.getValidCoupons()));
        // an unknown app gets nothing, and the stored coupons stay
        assertEquals(Arrays.asList("C2301"), ids(WebService.fetchCouponWebService(context, "99", "41", db)));

        // a coupon stays through its last day
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        db.addCoupon(new Coupon("C9001", "Bread", "Loaf", "$1 off", null, "01/01/2026", today, "9", "Bakery", "", "store", "0"));
        assertEquals(Arrays.asList("C2301", "C9001"), ids(db.getValidCoupons()));
    }

    @Test
    public void youtechCouponsAreGroupedFeaturedClippedThenCategoriesAndSearched() throws Exception {
        // youtechGetCoupons fetches the coupons, and youtechGetAssociations adds MARIA's clip
        // state to them.
        List<YoutechCoupon> coupons = WebService.youtechGetAssociations(context, MARIA, WebService.youtechGetCoupons(context));
        assertEquals(4, coupons.size()); // YT104's display dates are over

        YoutechCouponClippingExpandableListAdapter adapter = new YoutechCouponClippingExpandableListAdapter(context, coupons);
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groups.add(adapter.getGroup(i));
        }
        // Groups come in a fixed order: featured, then clipped, then one group per category. Child
        // (1, 0) is therefore MARIA's clipped coupon.
        assertEquals(Arrays.asList("Featured Coupons", "Clipped Coupons", "Dairy", "Household"), groups);
        assertEquals("YT101", adapter.getChild(1, 0).coupon_id);
        assertEquals("YT103", adapter.getChild(2, 0).coupon_id);

        // Matching ignores case, since "BUTTER" finds YT103. An Android Filter publishes its
        // result asynchronously, so the test polls with TestSupport.await instead of asserting
        // straight away.
        adapter.getFilter().filter("BUTTER");
        TestSupport.await(() -> adapter.getGroupCount() == 1);
        assertEquals("Dairy", adapter.getGroup(0));
        assertEquals("YT103", adapter.getChild(0, 0).coupon_id);
        // Empty filter text brings all four groups back.
        adapter.getFilter().filter("");
        TestSupport.await(() -> adapter.getGroupCount() == 4);
    }

    @Test
    public void clippingAYoutechCouponShowsOnTheNextCall() {
        List<YoutechCoupon> before = WebService.youtechGetAssociations(context, JAMES, WebService.youtechGetCoupons(context));
        assertFalse(find(before, "YT102").isClipped());

        // The clip succeeds only for a coupon that exists, on a known shopper number, and only the
        // first time. A repeat, an unknown coupon id and an unknown number all return false.
        assertTrue(WebService.youtechClipCoupon(context, "YT102", JAMES));
        assertFalse(WebService.youtechClipCoupon(context, "YT102", JAMES)); // already clipped
        assertFalse(WebService.youtechClipCoupon(context, "YT999", JAMES));
        assertFalse(WebService.youtechClipCoupon(context, "YT100", "00000000000"));

        List<YoutechCoupon> after = WebService.youtechGetAssociations(context, JAMES, WebService.youtechGetCoupons(context));
        assertTrue(find(after, "YT102").isClipped());
        assertFalse(find(after, "YT101").isClipped()); // Maria's clip is hers
    }

    /**
     * Throws with the id in the message, so a missing coupon fails the test with the id shown.
     */
    private static YoutechCoupon find(List<YoutechCoupon> coupons, String id) {
        for (YoutechCoupon c : coupons) {
            if (c.coupon_id.equals(id)) {
                return c;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void frequentShopperDiscountsAreTheStoresCurrentOnes() {
        List<FrqShopperData> discounts = WebService.fetchFrqShopperDiscounts(context, "12", "41");
        assertEquals(2, discounts.size()); // the cereal price has ended
        assertEquals("Goya Black Beans", discounts.get(1).Description);
        assertEquals(2, discounts.get(1).FrqPrcQty);
        // The float price is compared with a 0.001 tolerance.
        assertEquals(5.00f, discounts.get(1).FrqPrice, 0.001);
        assertEquals("Corn Tortillas", WebService.fetchFrqShopperDiscounts(context, "12", "23").get(0).Description);
    }

    private String quotientToken(QuotientWebService service) throws Exception {
        String client = context.getString(R.string.valrara_api_client_id);
        // The time is in whole seconds, so each signature is tied to the moment the token is
        // requested.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(context.getString(R.string.valrara_api_pass).getBytes("UTF-8"), "HmacSHA256"));
        // HMAC-SHA256 keyed with the app's pass string, computed over client id + app id + time
        // and Base64 encoded. NO_WRAP keeps line breaks out of the signature.
        String signature = Base64.encodeToString(mac.doFinal((client + "12" + time).getBytes("UTF-8")), Base64.NO_WRAP);
        // The token comes back with the "Bearer " prefix, ready to pass as the authorization
        // argument.
        return "Bearer " + service.getToken(client, "12", time, signature).execute().body().getToken();
    }

    private static List<String> offerIds(List<QuotientCoupon> coupons) {
        List<String> ids = new ArrayList<>();
        for (QuotientCoupon c : coupons) {
            ids.add(c.offerId);
        }
        return ids;
    }

    @Test
    public void quotientOffersNeedATokenAndActivatingMovesThem() throws Exception {
        QuotientWebService service = RetrofitServiceGenerator.createService(QuotientWebService.class);
        String client = context.getString(R.string.valrara_api_client_id);
        // A made-up bearer token gets 401, so the offers are only returned with a signed token.
        assertEquals(401, service.getCoupons("12", JAMES, "Bearer forged", client).execute().code());

        String token = quotientToken(service);
        QuotientWebService.QuotientCouponResponse offers = service.getCoupons("12", JAMES, token, client).execute().body();
        assertEquals(Arrays.asList("Q500", "Q501", "Q502", "Q503"), offerIds(offers.getTargetedCoupons())); // Q504 has expired
        assertTrue(offers.getActivatedCoupons().isEmpty());

        // Activates one current offer and one expired offer. Only the expired offer, Q504, comes
        // back in getFailure.
        QuotientWebService.ActivateCouponResponse result = service.activateCoupons("12", JAMES,
                new QuotientWebService.ActivateCouponBody(Arrays.asList("Q500", "Q504")), token, client).execute().body();
        assertEquals(1, result.getFailure().size());
        assertEquals("Q504", result.getFailure().get(0).getOfferId());

        // After activation Q500 moves from the targeted list to the activated list.
        offers = service.getCoupons("12", JAMES, token, client).execute().body();
        assertEquals(Arrays.asList("Q501", "Q502", "Q503"), offerIds(offers.getTargetedCoupons()));
        assertEquals(Arrays.asList("Q500"), offerIds(offers.getActivatedCoupons()));
    }

    @Test
    public void quotientAdapterShowsTheChosenCategoryAndTheFilterText() throws Exception {
        QuotientWebService service = RetrofitServiceGenerator.createService(QuotientWebService.class);
        List<QuotientCoupon> offers = service.getCoupons("12", MARIA, quotientToken(service),
                context.getString(R.string.valrara_api_client_id)).execute().body().getTargetedCoupons();
        AtomicReference<QuotientCoupon> clicked = new AtomicReference<>();
        // The listener takes a Kotlin function, so the Java lambda has to return Unit.INSTANCE.
        QuotientCouponAdapter adapter = new QuotientCouponAdapter(new QuotientCouponAdapter.QuotientCouponClickListener(c -> {
            clicked.set(c);
            return kotlin.Unit.INSTANCE;
        }));

        adapter.submitCoupons(offers);
        assertEquals(3, adapter.getItemCount()); // Q503 is Maria's already
        // The category is applied when coupons are submitted, so it takes effect only after the
        // next submitCoupons.
        adapter.setCategory("Dairy");
        adapter.submitCoupons(offers);
        assertEquals(2, adapter.getItemCount());
        // Filter text is applied only when filter() is called.
        adapter.setFilterText("horizon");
        adapter.filter();
        assertEquals(1, adapter.getItemCount());

        // A FrameLayout serves as the parent to inflate the row into. Position 0 is the only row
        // left after filtering.
        QuotientCouponAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Horizon", row.getBinding().tvBrand.getText().toString());
        // A click on the row hands its bound coupon to the listener.
        row.itemView.performClick();
        assertEquals("Q502", clicked.get().offerId);

        // clearFiltering drops the text but keeps the category, so the two Dairy offers remain.
        adapter.clearFiltering(); // the category stays
        assertEquals(2, adapter.getItemCount());
        adapter.setCategory(null);
        adapter.submitCoupons(offers);
        assertEquals(3, adapter.getItemCount());
    }
}
