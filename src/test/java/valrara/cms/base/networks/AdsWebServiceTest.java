/*
 * Calls the weekly ad endpoints of WebService against the shared backend. It checks what each
 * returns per store, what is written to SQLDbHelper, and the rules the ad screens depend on. Those
 * rules cover the order of a flyer's pages, end dates read as 12-hour times, and mapping a tap on
 * a zoomed TouchImageView back into a flyer's ad space. setUp gives each test a new database,
 * because several fetches store what they return.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.adapters.STCFlyerListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.EcomValraRaAd;
import valrara.cms.base.models.LocationInfo;
import valrara.cms.base.models.MiscImage;
import valrara.cms.base.models.PDFContainer;
import valrara.cms.base.models.ShopToCookCircular;
import valrara.cms.base.models.ShopToCookStore;
import valrara.cms.base.views.widgets.TouchImageView;

/** The weekly ad area's calls against the backend stand-in, and the rules the ad screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdsWebServiceTest {
    private Context context;
    private SQLDbHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetDatabase();
        context = RuntimeEnvironment.getApplication();
        db = SQLDbHelper.getDbHelper(context);
    }

    /**
     * Ad group titles in list order, so one assertion checks both content and order.
     */
    private static List<String> titles(List<AdGroup> groups) {
        List<String> titles = new ArrayList<>();
        for (AdGroup group : groups) {
            titles.add(group.getAdGroupTitle());
        }
        return titles;
    }

    @Test
    public void adGroupsAreTheStoresCurrentOnesAndAreStoredForTheList() {
        List<AdGroup> groups = WebService.fetchAdsWebService(context, "12", "41", db);
        assertEquals(List.of("Hass Avocados", "Boneless Chicken Breast", "Goya Black Beans"), titles(groups));
        assertEquals("041331021234", groups.get(2).MasterUPC);
        // Fetching also stores the groups, and the stored count matches the 3 returned.
        assertEquals(3, db.getValidAdGroups().size());
        // the shopping list reads a group back by id, with its dates in the stored format
        assertEquals("Hot Deals", db.fetchAdGroup("G4102").getSpecialHeader());

        // After fetching store 23, only its one group reads back as valid, so the stored groups
        // follow the latest fetch.
        assertEquals(List.of("Mangoes"), titles(WebService.fetchAdsWebService(context, "12", "23", db)));
        assertEquals(1, db.getValidAdGroups().size());
        // An unmatched first argument gives an empty list, not null.
        assertTrue(WebService.fetchAdsWebService(context, "99", "41", db).isEmpty());

        LocationInfo location = WebService.getItemLocation(context, "12", "041331021234", "41");
        assertEquals("7", location.Aisle);
        assertEquals("B 4", location.Section);
        // The same item has no location in store 23, and the call returns null.
        assertNull(WebService.getItemLocation(context, "12", "041331021234", "23"));
    }

    @Test
    public void ecomFlyersComeWithTheirPagesAndHotspotsLandOnTheZoomedPage() throws Exception {
        List<EcomValraRaAd> flyers = WebService.fetchEcomAdsWebService(context, "12", "41");
        assertEquals(3, flyers.size());
        // Flyers are picked out by description, so nothing here depends on the order of the
        // returned list.
        EcomValraRaAd weekly = null, holiday = null, meat = null;
        for (EcomValraRaAd flyer : flyers) {
            if (flyer.Description.equals("Weekly Circular")) weekly = flyer;
            if (flyer.Description.equals("Holiday Specials")) holiday = flyer;
            if (flyer.Description.equals("Meat Sale")) meat = flyer;
        }
        // the pages in the order of the Image map, which is the order XMLAdView pages through
        Iterator<String> pages = weekly.Image.keys();
        assertEquals("weekly41-p1.jpg", pages.next());
        assertEquals("weekly41-p2.jpg", pages.next());
        // the flyer list sorts by end date read as 12-hour times: 9 PM ends after 10 AM that day
        SimpleDateFormat endDate = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        // The meat flyer's end date must parse as later than the holiday flyer's under this
        // 12-hour pattern.
        assertTrue(endDate.parse(meat.ToDate).after(endDate.parse(holiday.ToDate)));

        // the first ad space of page 1 in the flyer's XML: Goya, 300 x 200 at (100, 50)
        Element space = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new URL(weekly.ECommXML).openStream()).getElementsByTagName("AdSpace").item(0);
        assertEquals("041331021234", space.getAttribute("UPC"));
        assertEquals("weekly41-p1", ((Element) space.getParentNode()).getAttribute("ImageName"));

        // the page (800 x 1000) in a 400 x 500 view, zoomed to half the maximum at the top left
        TouchImageView image = new TouchImageView(context);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(image, 400, 500);
        // Measuring and laying out the parent gives the image view its 400 x 500 size before the
        // bitmap is set and zoomed.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 500);
        image.setImageBitmap(Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888));
        // Half the maximum zoom shows the page at its natural size: scale 1 and no horizontal
        // shift, pinned to the top left.
        image.setZoom(image.getMaxZoom() / 2, 0, 0);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
        // a tap at (250, 150) in the view is, as XMLAdView maps it back, inside the Goya space
        float[] tap = {250, 150};
        Matrix inverse = new Matrix();
        image.getImageMatrix().invert(inverse);
        inverse.mapPoints(tap);
        int x = Integer.parseInt(space.getAttribute("OffsetX")), y = Integer.parseInt(space.getAttribute("OffsetY"));
        assertTrue(tap[0] >= x && tap[0] <= x + Integer.parseInt(space.getAttribute("Width")));
        assertTrue(tap[1] >= y && tap[1] <= y + Integer.parseInt(space.getAttribute("Height")));

        // at the smallest zoom the whole page fits: half size, so the same spot is at (125, 75)
        image.setZoom(image.getMinZoom());
        image.getImageMatrix().getValues(values);
        // At minimum zoom, 800 x 1000 fits 400 x 500 at 0.5. Page x 250 lands at 0 + 250 x 0.5 =
        // 125, so the horizontal shift is 0.
        assertEquals(0.5f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(125f, values[Matrix.MTRANS_X] + 250 * values[Matrix.MSCALE_X], 0.001f);

        // Store 23 gets its own flyer first in the list.
        assertEquals("Weekly Circular Paterson", WebService.fetchEcomAdsWebService(context, "12", "23").get(0).Description);
    }

    @Test
    public void shopToCookCircularsAreTheCurrentOnesWithTheirStoreGroups() {
        // Circulars come in the order C100, C101, each with its store groups, the group's pages,
        // and the items on each page.
        List<ShopToCookCircular> circulars = WebService.fetchShopToCookCircular(context);
        assertEquals(2, circulars.size());
        assertEquals("C100", circulars.get(0).circular_id);
        assertEquals("C101", circulars.get(1).circular_id);
        assertEquals("G41", circulars.get(0).groups.get(0).group_id);
        assertEquals("C100-P1", circulars.get(0).groups.get(0).group_pages.get(0).page_id);
        assertEquals("Strawberries", circulars.get(0).pages.get(0).items.get(0).item_name);

        // A store row ties a group name to the group id that the first circular's groups use.
        List<ShopToCookStore> stores = WebService.fetchShopToCookStores(context);
        assertEquals("41", stores.get(0).circularGroupName);
        assertEquals("G41", stores.get(0).circularGroupID);

        Robolectric.setupContentProvider(PicassoProvider.class); // Picasso.get() needs its provider started
        STCFlyerListAdapter adapter = new STCFlyerListAdapter(context, circulars);
        // Row 1 is the second circular, C101, so the adapter's rows follow the list's order.
        View row = adapter.getView(1, null, new FrameLayout(context));
        assertEquals("Holiday Book", ((TextView) row.findViewById(R.id.stcFlyerName)).getText().toString());
    }

    @Test
    public void pdfsAreTheStoresCurrentOnesOnePerPriority() {
        List<PDFContainer> pdfs = WebService.fetchPDFWebService("12", "41", context, false);
        // For store 41 the flag changes the count from 2 to 3; store 23 has just one.
        assertEquals(2, pdfs.size());
        // PDFViewActivity opens the one whose Priority is the ccPriority it was started with
        String catering = null;
        for (PDFContainer pdf : pdfs) {
            // Picks the PDF whose Priority is "1" by reading it, not by its position in the list.
            if (pdf.Priority.equals("1")) catering = pdf.pdfurl;
        }
        assertEquals("https://cms.example/pdf/41-catering-menu.pdf", catering);
        assertEquals(3, WebService.fetchPDFWebService("12", "41", context, true).size());
        assertEquals(1, WebService.fetchPDFWebService("12", "23", context, false).size());
    }

    @Test
    public void miscImagesAreTheCurrentOnesAndAreStored() {
        // The two current images are both returned and stored, and the stored ones are read back
        // by the same first argument.
        List<MiscImage> images = WebService.fetchMiscImages(context, "12", db);
        assertEquals(2, images.size());
        assertEquals("Chicken Tacos", images.get(0).Description);
        assertEquals(2, db.getValidMiscImages("12").size());
    }
}
