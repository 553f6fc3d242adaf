/*
 * Shows a weekly flyer one page image at a time and opens a detail screen when a tap lands inside
 * an ad space. onCreate starts ProcessXMLTask, whose background step processFlyer downloads and
 * parses the flyer XML into pages and a map of ad spaces keyed by page image name. onPostExecute
 * then counts the page images in the ad's Image map and loads the first one with Picasso. Swipes
 * and the arrow menu items step through pages with wrap-around, and the touch listener maps a tap
 * into image coordinates, gathers the ad spaces it hits and passes them to WeeklyAdEcomDetail.
 * detailFlag links the tap handler to onStop, so the activity is not finished when it stops to
 * show the detail screen.
 */
package valrara.cms.base.views.widgets;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.models.EcomAdPage;
import valrara.cms.base.models.EcomAdSpace;
import valrara.cms.base.models.EcomValraRaAd;
import valrara.cms.base.models.EcomItem;
import valrara.cms.base.models.EcomStore;
import valrara.cms.base.utils.GestureHelper;
import valrara.cms.base.views.activities.WeeklyAdEcomDetail;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class displays the images of all flyer pages.
 */
public class XMLAdView extends AppCompatActivity {
    /**
     * Holds the crop of the tapped ad's first PICTURE item from the current page bitmap. Each tap
     * that gets past the empty-map check clears it first, so it stays null when nothing could be
     * cropped.
     */
    public static Bitmap currentDetailImage;

    /**
     * Parcelable ad taken from the launching intent; its ECommXML URL feeds processFlyer and its
     * Image map supplies the page image URLs, in key order.
     */
    private EcomValraRaAd currentAd;
    private GestureHelper gestureHelper;
    /**
     * Key from currentAd.Image for the page on screen; the part before its last dot is used to
     * look up that page's ad spaces.
     */
    private String currentImageName;
    private NavigationDrawer NavDrawer;
    private View progressBar;
    private TouchImageView imageView;
    private View noFlyerView;
    private List<EcomAdPage> adPages;
    /**
     * Ad spaces per page, keyed by the page element's ImageName attribute and filled by
     * processFlyer off the main thread.
     */
    private HashMap<String, List<EcomAdSpace>> adSpaceHash;
    private GestureDetector gestureDetector;
    /**
     * currentPage is the zero-based index into the Image keys, and currentFlyerPageNum is the
     * number of those keys, set once after parsing and used for wrap-around and the title.
     */
    private int currentPage = 0, currentFlyerPageNum = 0;

    /**
     * Set just before starting the detail screen so onStop does not finish this activity; onResume
     * clears it on return.
     */
    private Boolean detailFlag = false;
    /**
     * Picasso keeps only a weak reference to a Target, so the current one is held in a field to
     * keep it alive until its load completes.
     */
    private static Target target;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stc_view);

        NavDrawer =	new NavigationDrawer(XMLAdView.this,findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        Drawable bgDrawable = getResources().getDrawable(R.drawable.navigationbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setBackgroundDrawable(bgDrawable);
        }
        //initializing action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Back arrow

        progressBar = findViewById(R.id.stcProgress);
        imageView = (TouchImageView) findViewById(R.id.stcImageView);
        noFlyerView = findViewById(R.id.noFlyerView);
        gestureHelper = new GestureHelper();//initializing gesture helper

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with a "currentAd" parcelable, because the next
        // steps and every page load read it.
        currentAd = extras.getParcelable("currentAd");

        // Parsing involves network I/O, so it runs on the thread pool; the listener below reads
        // adSpaceHash, which processFlyer fills on that pool thread.
        new ProcessXMLTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // SingleTapConfirm returns true from onSingleTapUp, so gestureDetector.onTouchEvent
        // reports true only when a tap ends, not on drags or the down event.
        gestureDetector= new GestureDetector(this, new SingleTapConfirm());
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // this gestureDetector is for single click

                if( gestureDetector.onTouchEvent(event)) {
                    //code for single tap goes here


                    if (adSpaceHash.isEmpty())
                    {
                        // The listener always returns true, so the image view consumes every touch
                        // whether or not it hits an ad.
                        return true;
                    }

                    currentDetailImage = null;

                    float x = 0, y = 0;

                    ArrayList<EcomAdSpace> ads = new ArrayList<EcomAdSpace>();
                    // The image key is expected to contain a dot; for example "page3.jpg" looks up
                    // the spaces stored under the page ImageName "page3".
                    final List<EcomAdSpace> adSpaces = adSpaceHash.get(currentImageName.substring(0, currentImageName.lastIndexOf('.')));

                    if (adSpaces == null || adSpaces.isEmpty())
                    {
                        return true;
                    }

                    for (EcomAdSpace adSpace : adSpaces)
                    {
                        // Ad space bounds come from integer strings in the XML and are compared in
                        // bitmap pixels. For example, OffsetX "100" and Width "50" give the
                        // inclusive range 100 to 150.
                        int startX = Integer.parseInt(adSpace.OffsetX);
                        int endX = Integer.parseInt(adSpace.OffsetX) + Integer.parseInt(adSpace.Width);
                        int startY = Integer.parseInt(adSpace.OffsetY);
                        int endY = Integer.parseInt(adSpace.OffsetY) + Integer.parseInt(adSpace.Height);


                        // The tap point does not depend on the loop, but it is mapped for each
                        // space. Mapping through the inverted image matrix turns view pixels into
                        // bitmap pixels, so zoom and pan do not change which space is hit.
                        float[] coordinates = getImageXY(event);
                        x = coordinates[0];
                        y = coordinates[1];

                        // The first space hit wins. A later overlapping hit is kept only when its
                        // UPC equals the first one's, so spaces split across one product are
                        // merged while unrelated overlaps are dropped.
                        if (isBetweenX(x, startX, endX) && isBetweenY(y, startY, endY)) {
                            if (ads.isEmpty()) // if empty then add the new selected ad
                            {
                                ads.add(adSpace);
                            } else { // if not empty then check if the ad upc is equal to selected ad upc
                                EcomAdSpace previousSelectedAd = ads.get(0);

                                if (adSpace.UPC.equals(previousSelectedAd.UPC)) {// if it is the same then add, else ignore
                                    ads.add(adSpace);
                                }

                            }
                        }

                    }

                    if (ads.size() > 0)
                    {
                        EcomAdSpace finalAd = ads.get(0);
                        // The first space's own item count is recorded so the items borrowed from
                        // other matching spaces can be cut off again, leaving the parsed data
                        // unchanged for the next tap.
                        final int ownItemCount = finalAd.itemList.size();
                        if (ads.size()>1)
                        {
                            for (int i = 1; i < ads.size(); i++)
                            {
                                // Items of matching spaces are appended to the first space's own
                                // list for this tap only; they are removed again once the
                                // detail screen has been started.
                                finalAd.itemList.addAll(ads.get(i).itemList);
                            }
                        }

                        // Two or fewer items after merging do not open the detail screen; the
                        // borrowed items are still removed before returning.
                        if (finalAd.itemList.size() <= 2) {
                            finalAd.itemList.subList(ownItemCount, finalAd.itemList.size()).clear();
                            return true;
                        }


                        // crop the first PICTURE item out of the page image
                        EcomItem prevItem = null;
                        for (EcomItem item : finalAd.itemList) {

                            // Only the first PICTURE item is tried. After a failed crop prevItem
                            // is set, so later PICTURE items are skipped, and a successful crop
                            // breaks the loop.
                            if (prevItem == null && item.ItemName.equals("PICTURE")) {
                                final Bitmap bit = ((BitmapDrawable)imageView.getDrawable()).getBitmap();

                                try {
                                    // Item offsets and sizes are in bitmap pixels. If the
                                    // rectangle runs outside the bitmap, Bitmap.createBitmap
                                    // throws, which is caught here and leaves no image.
                                    currentDetailImage = Bitmap.createBitmap(bit, Integer.parseInt(item.OffsetX), Integer.parseInt(item.OffsetY), Integer.parseInt(item.Width), Integer.parseInt(item.Height));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    currentDetailImage = null;
                                }
                                if (currentDetailImage != null)
                                    break;
                                prevItem = item;
                            }

                        }
                        // Must be set before startActivity, because starting the detail screen
                        // stops this one and onStop checks the flag.
                        detailFlag = true;
                        Intent i = new Intent(XMLAdView.this, WeeklyAdEcomDetail.class);
                        i.putExtra("adSpace", finalAd);
                        startActivity(i);
                        // Removes the borrowed items once the intent has been built, restoring
                        // finalAd's list to ownItemCount entries.
                        finalAd.itemList.subList(ownItemCount, finalAd.itemList.size()).clear();
                        return true;
                    }
                }

                return true;
            }
        });

    }


    //register swipes left, right, up, down
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is still passed to super at the end, so the image view's tap and zoom
        // handling keeps working next to swipe detection.
        String dir;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureHelper.logStart(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                dir = gestureHelper.logEnd(ev.getX(), ev.getY());
                // GestureHelper compares the down and up points and returns a direction name; a
                // right swipe goes back a page and a left swipe goes forward, and other results do
                // nothing.
                if (dir.equals("RightSwipe")) {
                    previousImage();
                } else if (dir.equals("LeftSwipe")) {
                    nextImage();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A string resource equal to "1" makes the drawer be rebuilt on each resume.
        if (getString(R.string.dynamic_nav_drawer).equals("1"))
        {
            NavDrawer =	new NavigationDrawer(XMLAdView.this,findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        }

        if (detailFlag)
        {
            detailFlag = false;
        }
    }

    /**
     * goes to the previous image
     */
    private void previousImage() {
        imageView.setImageDrawable(null);
        try {
            // Wraps from the first page to the last. For example, with 5 pages, going back from
            // index 0 gives -1 and then index 4.
            if (--currentPage < 0)
                currentPage = currentFlyerPageNum - 1;


            loadPage(currentPage);
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception from the load resets the view to the first page.
            currentPage = 0;
            loadPage(currentPage);
        }
    }

    /**
     * goes to the next image
     */
    private void nextImage() {
        imageView.setImageDrawable(null);
        try {
            // Wraps from the last page to the first. For example, with 5 pages, index 4 plus one
            // is 5, which is at least 5, so it becomes 0.
            if (++currentPage >= currentFlyerPageNum)
                currentPage = 0;
            loadPage(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
            currentPage = 0;
            loadPage(currentPage);
        }
    }

    /**
     * Get the x and y of the MotionEvent inside the image inside the imageView
     *
     * The x and y may be negative.  The origin of the coordinates is the top left of the image.
     * If the x is negative, the motion event is to the left of the image, if the x is greater than the width, it's
     * to the site of the image, etc
     *
     * @param event
     * @return x=index 0, y=index 1.
     */
    private float[] getImageXY(MotionEvent event) {

        int pointerIndex = event.getActionIndex();
        float[] coordinates = { event.getX(pointerIndex), event.getY(pointerIndex) };

        //convert coordinates to the scaled coordinates inside the image
        Matrix m = new Matrix();
        // The image matrix maps bitmap points to view points, so its inverse maps the touch back.
        // For example, with scale 2 and translation (100, 0) and no scroll, a touch at (300, 50)
        // becomes (100, 25).
        imageView.getImageMatrix().invert(m);
        m.postTranslate(imageView.getScrollX(), imageView.getScrollY());
        m.mapPoints(coordinates);

        return coordinates;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle gets first chance at the home button; after that, the back and forward
        // menu items page through the flyer like swipes do.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item))
            return true;

        int itemId = item.getItemId();
        if (itemId == R.id.back_arrow) {
            previousImage();
            return true;
        } else if (itemId == R.id.forward_arrow) {
            nextImage();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving for anything other than the detail screen ends this activity, so returning to it
        // reloads the flyer from scratch.
        if (!detailFlag)
            finish();
    }

    /**
     * Runs on a background thread and must not touch views. It fills adPages and adSpaceHash,
     * which onPostExecute and the tap handler read afterwards.
     */
    private void processFlyer() {


        List<EcomStore> storeList = new ArrayList<EcomStore>();
        adSpaceHash = new HashMap<String, List<EcomAdSpace>>();
        adPages = new ArrayList<EcomAdPage>();

        Document doc = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded while the downloaded XML is parsed.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            URL flyerUrl = new URL(currentAd.ECommXML);
            InputStream stream = flyerUrl.openStream();
            doc = db.parse(stream);
            doc.getDocumentElement().normalize();
        } catch (Exception e) {
            // A failed download or parse leaves doc null. The Store lookup below then throws
            // inside its own try, storeList stays empty and the activity finishes.
            e.printStackTrace();
        }

        // Check Store Attribute
        try
        {
            NodeList itemList = doc.getElementsByTagName("Store");
            for (int i = 0; i < itemList.getLength(); ++i) {
                EcomStore newStore = new EcomStore(((Element) itemList.item(i)).getAttribute("Name"),
                        ((Element) itemList.item(i)).getAttribute("AdDate"),
                        ((Element) itemList.item(i)).getAttribute("StartDate"),
                        ((Element) itemList.item(i)).getAttribute("EndDate")
                );

                storeList.add(newStore);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }




        // A flyer with no Store element is treated as unusable. finish() does not stop the task,
        // so onPostExecute still runs with no pages and shows the no-flyer view.
        if (storeList.size() == 0)
        {
            finish();
        }
        else {

            adSpaceHash = new HashMap<>();

            // Page elements are taken in document order, so index i in this list matches index i
            // in adPages.
            NodeList itemList = doc.getElementsByTagName("Page");


            for (int i = 0; i < itemList.getLength(); ++i) {
                EcomAdPage newPage = new EcomAdPage(((Element) itemList.item(i)).getAttribute("PageNumber"),
                        ((Element) itemList.item(i)).getAttribute("Section"),
                        ((Element) itemList.item(i)).getAttribute("ImageName"));
                adPages.add(newPage);


                NodeList children = itemList.item(i).getChildNodes();
                for (int j=0; j < children.getLength(); j++)
                {
                    Node currentNode = children.item(j);

                    // if it is an AdSpace
                    if (currentNode.getNodeName().equals("AdSpace"))
                    {
                        List<EcomAdSpace> adSpaceList = adSpaceHash.get(adPages.get(i).ImageName);

                        if (adSpaceList == null)
                        {
                            adSpaceList = new ArrayList<EcomAdSpace>();
                        }

                        Element currElement = (Element) currentNode;

                        EcomAdSpace newEcomAdSpace = new EcomAdSpace(currElement.getAttribute("brandName"),
                                                                    currElement.getAttribute("AdSpaceID"),
                                                                    currElement.getAttribute("UPC"),
                                                                    currElement.getAttribute("StartDate"),
                                                                    currElement.getAttribute("EndDate"),
                                                                    currElement.getAttribute("Height"),
                                                                    currElement.getAttribute("Width"),
                                                                    currElement.getAttribute("OffsetX"),
                                                                    currElement.getAttribute("OffsetY"),
                                                                    currElement.getAttribute("Category"));
                        NodeList children_items =  currentNode.getChildNodes();
                        for (int k = 0; k < children_items.getLength(); k++)
                        {
                            Node currItem = children_items.item(k);
                            if (currItem.getNodeName().equals("Item"))
                            {
                                currElement = (Element) currItem;

                                EcomItem newEcomItem =  new EcomItem(currElement.getAttribute("ItemName"),
                                                                    currElement.getAttribute("ItemValue"),
                                                                    currElement.getAttribute("Height"),
                                                                    currElement.getAttribute("Width"),
                                                                    currElement.getAttribute("OffsetX"),
                                                                    currElement.getAttribute("OffsetY") );

                                newEcomAdSpace.itemList.add(newEcomItem);

                            }

                        }

                        // Height and Width must be integer strings, since a missing attribute
                        // reads as an empty string that cannot be parsed.
                        int currentHeight = Integer.parseInt(newEcomAdSpace.Height), currentWidth = Integer.parseInt(newEcomAdSpace.Width);

                        // Zero, negative and 999 sizes are treated as not giving usable bounds, so
                        // minX, maxX, minY and maxY are left unset for such spaces.
                        if (currentHeight <= 0 || currentHeight == 999 || currentWidth <= 0 || currentWidth == 999)
                        {
                            EcomItem picItem = null;
                            for (EcomItem item : newEcomAdSpace.itemList)
                            {
                                if (picItem == null)
                                    picItem = item;
                                else
                                {
                                    if (Integer.parseInt(picItem.OffsetX + picItem.Width) < Integer.parseInt(item.OffsetX + item.Width))
                                    {
                                        picItem = item;
                                    }
                                }
                            }

                        }
                        else
                        {
                            newEcomAdSpace.minX = newEcomAdSpace.OffsetX;
                            // Bounds are stored as strings. For example, OffsetX "100" and Width
                            // "50" give minX "100" and maxX "150".
                            newEcomAdSpace.maxX = Integer.toString(Integer.parseInt(newEcomAdSpace.OffsetX) + Integer.parseInt(newEcomAdSpace.Width));
                            newEcomAdSpace.minY = newEcomAdSpace.OffsetY;
                            newEcomAdSpace.maxY = Integer.toString(Integer.parseInt(newEcomAdSpace.OffsetY) + Integer.parseInt(newEcomAdSpace.Height));
                        }

                        adSpaceList.add(newEcomAdSpace);
                        // Re-putting the same list each time keeps every AdSpace of one page under
                        // its ImageName, in document order.
                        adSpaceHash.put(adPages.get(i).ImageName, adSpaceList);
                    }
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.stc_menu, menu);
        return true;
    }


    /**
     * Change the image to the one at the given page
     * @param pageNumber page number to start at
     */
    private void loadPage(int pageNumber)
    {
        findViewById(R.id.stcImageView).setVisibility(View.VISIBLE);

        String imageURL = "";
        // Nothing is loaded when the ad has no page images.
        if (currentAd.Image.keys().hasNext())
        {

            Iterator iterKeys = currentAd.Image.keys();
            if (iterKeys.hasNext()) {

                int index = 0;
                // Steps the key iterator to position pageNumber. If pageNumber is past the last
                // key, imageURL stays empty and currentImageName keeps its old value.
                while (iterKeys.hasNext()) {

                    if (index == pageNumber) {
                        try {
                            currentImageName = (String) iterKeys.next();
                            imageURL = (String) currentAd.Image.get(currentImageName);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        iterKeys.next();
                    }
                    ++index;
                }
            }

            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Log.e("Bitmap Loaded", "");

                    imageView.setImageBitmap(bitmap);

                    // When the "using_ecom_zoom" flag is "1", a loaded page starts at half the
                    // maximum zoom, focused at (0, 0).
                    if (getString(R.string.using_ecom_zoom).equals("1"))
                        imageView.setZoom(imageView.getMaxZoom() / 2, 0, 0);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    Log.e("Bitmap download failed", "");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    Log.e("Prepare to Load","");
                    // The placeholder is shown at minimum zoom so it fits the view while the page
                    // downloads.
                    imageView.setZoom(imageView.getMinZoom());
                    imageView.setImageDrawable(placeHolderDrawable);
                }
            };
            // Spaces in image URLs are percent-encoded before loading, and the logo drawable
            // stands in until the bitmap arrives.
            Picasso.get().load(imageURL.replace(" ", "%20")).placeholder(getApplicationContext().getResources().getDrawable(
                    R.drawable.logo)).into(target);


            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                // The title is one-based. For example, index 2 of 5 pages shows the page label
                // followed by "3/5".
                ab.setTitle(getString(R.string.page) + " " + (currentPage + 1) + "/" + currentFlyerPageNum);
            }
        }
    }

    protected boolean isBetweenX(float x, float startX, float endX) {
        // Both ends are inclusive, so with a range of 100 to 150, x equal to 150 counts as a hit.
        return x <= endX && x >= startX;
    }

    protected boolean isBetweenY(float y, float startY, float endY) {
        return y <= endY && y >= startY;
    }

    /**
     * Hides the image and shows the spinner, parses off the main thread, then builds the page
     * count and shows the first page back on the main thread.
     */
    private class ProcessXMLTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            processFlyer();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressBar.setVisibility(View.GONE);
            Collection<List<EcomAdSpace>> adSpaceList = adSpaceHash.values();

            // An empty page list, whether from a failed parse or no Page elements, shows the
            // no-flyer view instead of an image.
            if (adPages.size() == 0)
            {
                noFlyerView.setVisibility(View.VISIBLE);
            }
            else
            {
                // The page count comes from the number of Image keys, not from the number of Page
                // elements, and it is computed only once.
                if (currentAd.Image.keys().hasNext() && currentFlyerPageNum == 0)
                {
                    Iterator iterKeys = currentAd.Image.keys();
                    while (iterKeys.hasNext())
                    {
                        ++currentFlyerPageNum;
                        iterKeys.next();
                    }
                }
                // loadPage makes the image view visible again after onPreExecute hid it.
                loadPage(currentPage);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Returning true lets gestureDetector.onTouchEvent report completed single taps to the
            // touch listener.
            return true;
        }
    }

}
