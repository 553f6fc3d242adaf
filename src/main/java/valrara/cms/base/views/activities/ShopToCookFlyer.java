/*
 * Shows the weekly ad flyer for the user's home store one page image at a time, and lets the user
 * tap items on a page to open their detail screen. onCreate checks that a home store is set and
 * starts a background task that fetches circulars and stores through WebService, matches the home
 * store to a circular group, and fills pageListing (circular id to pages) and groupListing
 * (circular id to matched group). The task also narrows circularList to circulars whose group is
 * active. When it finishes, it either opens a selection dialog, if more than one circular has
 * pages, or loads the first page. loadPage fetches the page image with Picasso. The touch listener
 * maps a tap through the image matrix into each item's rectangle. onResume clears everything and
 * fetches again when the home store id has changed.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.STCFlyerListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ShopToCookCircular;
import valrara.cms.base.models.ShopToCookGroupPages;
import valrara.cms.base.models.ShopToCookGroups;
import valrara.cms.base.models.ShopToCookItem;
import valrara.cms.base.models.ShopToCookPages;
import valrara.cms.base.models.ShopToCookStore;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.widgets.NavigationDrawer;
import valrara.cms.base.views.widgets.TouchImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * currentCircularID is the key into pageListing and groupListing, and currentPage is the index
 * into that circular's page list. loadPage reads both, so they must be set together before it is
 * called.
 */
public class ShopToCookFlyer extends AppCompatActivity {
    private NavigationDrawer NavDrawer;
    /**
     * Zero-based index into the current circular's pages; the title bar shows it plus one.
     */
    private int currentPage = 0;
    private String currentHomeStoreID;
    private List<ShopToCookCircular> circularList;
    private List<ShopToCookPages> pageList;

    private TouchImageView image;
    /**
     * Each loadPage call replaces this, so only the most recent page request is kept alive.
     */
    private Target pageTarget;
    /**
     * Keyed by circular_id. Holds the group matched for each circular, and loadPage reads its
     * active and termination dates when grouping is on.
     */
    private HashMap<String, ShopToCookGroups> groupListing;
    /**
     * Keyed by circular_id. Its size decides whether the selection dialog opens, whether the
     * selection menu button shows, and whether the no-flyer view reopens the dialog or fetches
     * again.
     */
    private HashMap<String, List<ShopToCookPages>> pageListing;

    /**
     * Stays empty until the fetch task picks the first circular left after filtering.
     */
    private String currentCircularID = "";
    /**
     * Group id of the circular group matched to the home store; an empty string means no store
     * matched.
     */
    private String circularID = "";
    /**
     * singleCircularFlag makes any group of a circular count as a match. instructionsSent keeps
     * the interactive hint toast to once per activity instance.
     */
    private Boolean singleCircularFlag = false, instructionsSent = false;
    private GestureDetector gestureDetector;
    /**
     * Horizontal position recorded on each ACTION_DOWN in the touch listener.
     */
    private float initialX;

    /**
     * Validity window of the shown circular, copied onto an item just before its detail screen
     * opens.
     */
    private String fromDate, toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set view
        setContentView(R.layout.stc_view);
        Drawable d = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(d);
        getSupportActionBar().setTitle(getResources().getString(R.string.weekly_ad_title));

        // The drawer must exist before onPostCreate and onConfigurationChanged, which both use its
        // toggle.
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Set up an image view for the flyer
        image = (TouchImageView) findViewById(R.id.stcImageView);
        // Created before the home store check because onResume and the no-flyer click listener
        // read these maps even when no fetch was started.
        pageListing = new HashMap<>();
        groupListing = new HashMap<>();

        // Validate home store before starting the process
        if (HomeStore.haveHomeStore(getApplicationContext())) {
            // Kept so onResume can detect that the home store changed while this screen was in the
            // background.
            currentHomeStoreID = HomeStore.getHomeStoreID(getApplicationContext());
            //Fetch Ad Data
            new ShopToCookFetchAd().execute();
        } else {
            // Create the builder with required parameters
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.store_selection_req));
            builder.setMessage(getResources().getString(R.string.store_selc_det));
            // Not cancelable, so the user must pick OK (go to the store locator) or Cancel (close
            // this screen).
            builder.setCancelable(false);

            //Add postive button
            builder.setPositiveButton(getResources().getString(R.string.ok),
                    (dialog, id) -> {

                        StoreLocator.Active = true;

                        Intent StoreLocatorIntent = new Intent(getApplicationContext(), StoreLocator.class);
                        // REORDER_TO_FRONT brings an existing StoreLocator instance forward
                        // instead of stacking a new one, and finish removes this flyer screen from
                        // the back stack.
                        StoreLocatorIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(StoreLocatorIntent);
                        finish();
                    });

            //Add negative button
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    (dialog, id) -> finish());

            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        //Make touchimageview detect gestures
        gestureDetector = new GestureDetector(this, new SingleTapConfirm());
        // On a confirmed single tap, every item on the current page is tested against the tap and
        // the event is consumed. Any other event returns false, so TouchImageView's own touch
        // handling (panning, zooming) still receives it.
        image.setOnTouchListener((v, event) -> {

            //If tapped, send user to the detail page of the touched item
            if (gestureDetector.onTouchEvent(event)) {

                // The loop does not stop at the first hit, so each item whose rectangle contains
                // the tap starts its own detail screen.
                for (ShopToCookItem item : pageList.get(currentPage).items) {

                    int[] location = new int[2];
                    // Screen position of the view, used to turn raw screen coordinates into
                    // view-local ones.
                    v.getLocationOnScreen(location);

                    //Get boundaries and coordinates of event
                    int left, right, top, bottom;
                    try {
                        // Item coordinates are strings in unscaled image pixels; for example, x
                        // "100" and width "50" give left 100 and right 150. Items whose values
                        // don't parse are skipped.
                        left = Integer.parseInt(item.x);
                        right = Integer.parseInt(item.x) + Integer.parseInt(item.width);
                        top = Integer.parseInt(item.y);
                        bottom = Integer.parseInt(item.y) + Integer.parseInt(item.height);
                    } catch (NumberFormatException e) {
                        // Item has no usable coordinates
                        continue;
                    }
                    // For example, a raw x of 300 with the view's left edge at 20 gives a local x
                    // of 280.
                    float x = event.getRawX() - location[0];
                    float y = event.getRawY() - location[1];

                    //Perform bounds check and start activity
                    if (isBetweenX(x, left, right)) {
                        if (isBetweenY(y, top, bottom)) {
                            Intent i = new Intent(getApplicationContext(), WeeklyAdSTCDetail.class);

                            // The item carries the circular's dates into the detail screen along
                            // with the "ad" source marker.
                            item.fromDate = fromDate;
                            item.toDate = toDate;
                            i.putExtra("stcItem", item);
                            i.putExtra("source", "ad");
                            startActivity(i);
                        }
                    }
                }
                return true;
            }

            switch (event.getAction()) {
                //Register start x
                case MotionEvent.ACTION_DOWN:
                    // A down event is not a completed tap, so it falls through to return false and
                    // the image view keeps handling the gesture.
                    initialX = event.getX();
                    break;
            }
            return false;

        });

        // Handle no flyer view, on click
        findViewById(R.id.noFlyerView).setOnClickListener(v -> {
            // When pages already exist, the user just dismissed the selection dialog, so it
            // reopens. Otherwise the fetch runs again.
            if (pageListing.size() > 0) {
                launchCircularSelection();
            } else {
                new ShopToCookFetchAd().execute();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Check to see if the dynamic drawer is being used, if so re-inflate it
        if (getString(R.string.dynamic_nav_drawer).equals("1")) {
            NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        }

        if (HomeStore.haveHomeStore(getApplicationContext())) {

            // Check for home store change if the app is not built for SINGLE_STORE based
            if (!getString(R.string.single_store).equals("1")) {

                // The comparison is against the id saved when the last fetch started, so a refetch
                // happens only after a real change.
                if (!currentHomeStoreID.equals(HomeStore.getHomeStoreID(getApplicationContext()))) {

                    // Clear the Current ad
                    image.setImageDrawable((Drawable) null);
                    getSupportActionBar().setTitle(getResources().getString(R.string.weekly_ad_title));
                    // The fetch task only adds entries and never removes them. Without these
                    // clears, circulars and groups of the previous store would stay selectable.
                    pageListing.clear();
                    groupListing.clear();

                    // Re-do the process
                    currentHomeStoreID = HomeStore.getHomeStoreID(getApplicationContext());
                    new ShopToCookFetchAd().execute();
                }
            }
        }
    }

    /**
     * Maps image-pixel bounds to view coordinates as translateX + bound * scaleX, then tests the
     * tap inclusively. For example, with translateX -40, scale 2 and bounds 100..150, the view
     * range is 160..260, so a tap at 200 is inside.
     */
    protected boolean isBetweenX(float x, float lower, float upper) {
        float[] f = new float[9];
        image.getImageMatrix().getValues(f);

        // Calculate real scaled dimensions
        float scale = f[Matrix.MSCALE_X];

        float lowerScale = f[Matrix.MTRANS_X] + lower * scale;
        float upperScale = f[Matrix.MTRANS_X] + upper * scale;
        return ((x <= upperScale) && (x >= lowerScale));
    }

    /**
     * Same mapping as isBetweenX on the vertical axis, using MTRANS_Y and MSCALE_Y from the image
     * matrix.
     */
    protected boolean isBetweenY(float y, float lower, float upper) {
        float[] f = new float[9];
        image.getImageMatrix().getValues(f);

        // Calculate real scaled dimensions
        float scale = f[Matrix.MSCALE_Y];

        float lowerScale = f[Matrix.MTRANS_Y] + lower * scale;
        float upperScale = f[Matrix.MTRANS_Y] + upper * scale;
        return ((y <= upperScale) && (y >= lowerScale));
    }


    /**
     * Returning true from onSingleTapUp makes the gesture detector report true for the up event of
     * a single tap. The other callbacks keep SimpleOnGestureListener's default of false.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stc_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The circular selection button is only useful when more than one circular has pages.
        // invalidateOptionsMenu in onPostExecute makes this run again after each fetch.
        MenuItem change = menu.findItem(R.id.selection_button);

        try {
            if (pageListing.size() > 1) {
                change.setVisible(true);
            } else {
                change.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Steps back one page and wraps to the last page; with 5 pages, page 0 goes to -1 and then 4.
     * If the lookup throws, the index is reset to 0 without loading a page.
     */
    private void previousImage() {
        // Cleared first so the old page is not shown while the new image downloads.
        image.setImageDrawable((Drawable) null);
        currentPage--;

        try {
            if (currentPage < 0) {
                currentPage = pageListing.get(currentCircularID).size() - 1;
            }

            loadPage(currentPage);

        } catch (Exception e) {
            e.printStackTrace();
            currentPage = 0;
        }
    }

    /**
     * Steps forward and wraps to the first page; with 5 pages, index 4 goes to 5 and then 0. If
     * anything throws, it resets to page 0 and tries to load that page.
     */
    private void nextImage() {
        image.setImageDrawable((Drawable) null);

        try {
            currentPage++;

            if (currentPage >= pageListing.get(currentCircularID).size()) {
                currentPage = 0;
            }

            loadPage(currentPage);
        } catch (Exception e) {
            e.printStackTrace();
            currentPage = 0;
            loadPage(currentPage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item, so the home button opens the drawer
        // before the switch runs.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()) {

            case R.id.selection_button:
                launchCircularSelection();
                return true;

            case R.id.back_arrow:
                previousImage();
                return true;

            case R.id.forward_arrow:
                nextImage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Load either a specific page, or the first page in the page listing, if applicable
     *
     * @param page index of the page to show in the current circular
     */
    private void loadPage(int page) {

        // Make image active
        findViewById(R.id.stcImageView).setVisibility(View.VISIBLE);

        // Get list of pages for selected circulars
        pageList = pageListing.get(currentCircularID);

        // Null when currentCircularID has no entry, such as when no circular survived filtering.
        // Nothing is loaded in that case.
        if (pageList != null) {
            // Inform user flyer is clickable, if it is
            if (!instructionsSent && pageList.size() > 0 && pageList.get(page).items.size() > 0) {
                // Only the first item of the page is checked; non-empty x and y values show that
                // the page has tappable regions.
                Boolean hasX = !pageList.get(page).items.get(0).x.equals("");
                Boolean hasY = !pageList.get(page).items.get(0).y.equals("");

                if ((hasX & hasY)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.inform_user_interactive), Toast.LENGTH_SHORT).show();
                    instructionsSent = true;
                }
            }

            // An empty page list leaves the image blank and the title unchanged.
            if (pageList.size() > 0) {
                //Transform image
                String url = pageList.get(page).image_full;

                // If image is relative, make url absolute
                if (!url.contains("http")) {
                    // Any url without "http" is treated as a path and prefixed with the configured
                    // flyer image base url.
                    url = getResources().getString(R.string.shoptocook_flyer_image_url) + url;
                }

                // Picasso keeps only a weak reference to a Target, so this anonymous target is also
                // held in a field until the bitmap arrives.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        image.setImageBitmap(bitmap);

                        // Zoom to half the maximum, focused on the top-left corner
                        image.setZoom(((image.getMaxZoom() / 2)), 0, 0);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        Log.e("Bitmap download failed", "");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // Picasso calls this before the download starts; resetting to minimum zoom
                        // lets the logo placeholder fit the view.
                        image.setZoom(image.getMinZoom());
                        image.setImageDrawable(placeHolderDrawable);
                    }
                };
                pageTarget = target;

                //Use picasso to get the image with placeholders and error handling
                Picasso.get()
                        .load(url.replace(" ", "%20"))
                        .placeholder(getApplicationContext().getResources().getDrawable(R.drawable.logo))
                        .error(getApplicationContext().getResources().getDrawable(R.drawable.logo))
                        .into(target);

                //Set the titlebar
                getSupportActionBar().setTitle(getString(R.string.page) + " " + (currentPage + 1) + "/" + pageList.size());


                // Set current from date and to date
                if (!getString(R.string.shoptocook_ignore_grouping).equals("1")) {
                    // With grouping on, the dates come from the group matched to this circular.
                    // With grouping off, the selection dialog or onPostExecute sets them instead.
                    fromDate = groupListing.get(currentCircularID).active_date;
                    toDate = groupListing.get(currentCircularID).termination_date;
                }
            }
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
        // The drawer toggle must follow configuration changes such as rotation to keep its icon
        // state in step.
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Lists circularList in a dialog. Picking one resets to page 0 of that circular and loads it.
     * Cancelling shows the no-flyer view again, whose click listener reopens this dialog.
     */
    private void launchCircularSelection() {
        // Hide no data view before dialog opens
        findViewById(R.id.noFlyerView).setVisibility(View.GONE);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.stc_flyer_selection);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Make no data view visible on cancel
                findViewById(R.id.noFlyerView).setVisibility(View.VISIBLE);
            }
        });

        ((ListView) dialog.findViewById(R.id.stcFlyerList)).setAdapter(new STCFlyerListAdapter(getApplicationContext(), circularList));

        ((ListView) dialog.findViewById(R.id.stcFlyerList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //Tell the user that items can be clicked
                Toast.makeText(getApplicationContext(), "Click any item to add to your shopping list!", Toast.LENGTH_SHORT).show();

                currentPage = 0;
                image.setImageDrawable((Drawable) null);

                // The position indexes the same circularList that was handed to the adapter, so
                // the pick maps to the circular shown in that row.
                currentCircularID = circularList.get(position).circular_id;

                // Set current from date and to date for ST Cook
                if (getString(R.string.shoptocook_ignore_grouping).equals("1")) {
                    // With grouping ignored there is no group to read dates from, so the
                    // circular's own dates are used.
                    fromDate = circularList.get(position).fromDate;
                    toDate = circularList.get(position).toDate;
                }

                loadPage(currentPage);
                // Dismissing does not trigger the cancel listener, so the no-flyer view stays
                // hidden after a pick.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //Background process that does all the work
    private class ShopToCookFetchAd extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Only the progress indicator shows while fetching; onPostExecute hides it again only
            // when pages were found.
            findViewById(R.id.stcProgress).setVisibility(View.VISIBLE);
            findViewById(R.id.noFlyerView).setVisibility(View.GONE);
            findViewById(R.id.stcImageView).setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reset on every run so a refetch after a store change does not reuse the previous
            // store's match.
            circularID = "";
            singleCircularFlag = false;

            //Get circular data
            circularList = WebService.fetchShopToCookCircular(getApplicationContext());

            // Get list of Stores
            List<ShopToCookStore> storeList = WebService.fetchShopToCookStores(getApplicationContext());
            // This local variable shadows the HomeStore class, so static calls in this method use
            // the fully qualified name.
            Stores HomeStore = valrara.cms.base.utils.HomeStore.getHomeStore(getApplicationContext(),
                    SQLDbHelper.getDbHelper(getApplicationContext()));

            // Find circulars for current HomeStore and setup pages listing
            for (ShopToCookStore store : storeList) {

                String ID = store.storeNumber;

                // When the app_id resource equals "12" and a group name is present, stores are
                // matched by that group name instead of store number.
                if (store.circularGroupName != null && getString(R.string.app_id).equals("12")) {
                    ID = store.circularGroupName;
                }

                if (HomeStore != null && ID != null) {
                    // Set circulars relative to home store
                    if (ID.equals(HomeStore.StoreID.replaceFirst("^0+(?!$)", ""))) {
                        circularID = store.circularGroupID;

                        if (store.singleCircularFlag.equals("1")) {
                            singleCircularFlag = true;
                        }

                        // Only the first matching store supplies the circular group.
                        break;
                    }
                } else {
                    // With no home store record or no store id, single-store builds take the group
                    // of the first store that reaches this branch.
                    if (valrara.cms.base.utils.HomeStore.isSingleStore(getApplicationContext())) {
                        circularID = store.circularGroupID;

                        if (store.singleCircularFlag.equals("1")) {
                            singleCircularFlag = true;
                        }

                        break;
                    }
                }
            }

            // New shop to cook ad list to generate
            List<ShopToCookCircular> stcCirculars = new ArrayList<>();

            // Generate the pages
            if (!circularList.isEmpty() && (singleCircularFlag || !circularID.equals(""))) {

                // Starts with every circular and removes those whose matched group is inactive or
                // has no pages.
                stcCirculars.addAll(circularList);

                for (int i = 0; i < circularList.size(); i++) {

                    // Iterate over each valid store to find circulars for the current HomeStore
                    if (!getString(R.string.shoptocook_ignore_grouping).equals("1")) {
                        Boolean validGroup = false;
                        for (ShopToCookGroups group : circularList.get(i).groups) {

                            // Groups relative to store
                            List<ShopToCookPages> circularPages = new ArrayList<>();
                            // A group matches by the home store's group id, or any group matches
                            // when singleCircularFlag is set.
                            if (group.group_id.equals(circularID) || singleCircularFlag) {

                                // The group's title and dates are copied onto the circular, where
                                // the selection dialog and the date checks below read them.
                                circularList.get(i).group_title = group.title;
                                circularList.get(i).fromDate = group.active_date;
                                circularList.get(i).toDate = group.termination_date;

                                boolean active = false;

                                try {
                                    // The termination date is parsed as a date only and then moved
                                    // to 23:59 so the whole last day counts. The active date must
                                    // include a time. If either fails to parse, active stays false
                                    // and the circular is treated as inactive.
                                    SimpleDateFormat sdfParse = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                                    SimpleDateFormat sdfCompare = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.US);

                                    Date terminationDate = sdfParse.parse(circularList.get(i).toDate);
                                    terminationDate.setHours(23);
                                    terminationDate.setMinutes(59);

                                    Date activeDate = sdfCompare.parse(circularList.get(i).fromDate);
                                    Date currentDate = new Date();

                                    // Both comparisons are strict, so a circular is not active at
                                    // the exact active timestamp.
                                    if (currentDate.after(activeDate) && currentDate.before(terminationDate)) {
                                        active = true;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Stored even for inactive groups; a later matching group for the
                                // same circular overwrites it.
                                groupListing.put(circularList.get(i).circular_id, group);

                                if (group.group_pages.size() > 0 && active) {
                                    validGroup = true;

                                    // Store pages in groups
                                    for (ShopToCookGroupPages pages : group.group_pages) {
                                        // Match pages
                                        for (ShopToCookPages page : circularList.get(i).pages) {
                                            if (page.page_id.equals(pages.page_id)) {
                                                circularPages.add(page);
                                            }
                                        }
                                    }

                                    pageListing.put(circularList.get(i).circular_id, circularPages);

                                    // Restore the circular if an earlier inactive group removed it
                                    if (!stcCirculars.contains(circularList.get(i))) {
                                        // The later circulars not yet processed are all still in
                                        // stcCirculars, so size minus that count is how many
                                        // earlier ones were kept. For example, with 4 circulars, i
                                        // = 1 and stcCirculars at size 3, it inserts at 3 - 2 = 1.
                                        stcCirculars.add(Math.max(0, stcCirculars.size() - (circularList.size() - 1 - i)), circularList.get(i));
                                    }

                                    // Break from group loop after finding relative group
                                    break;
                                } else {
                                    // Remove invalid ad from list
                                    for (Iterator<ShopToCookCircular> iter = stcCirculars.iterator(); iter.hasNext(); ) {
                                        ShopToCookCircular circular = iter.next();
                                        if (circular.circular_id.equals(circularList.get(i).circular_id)) {
                                            iter.remove();
                                        }
                                    }

                                    // Relative group found but inactive or empty, keep checking remaining groups
                                    validGroup = true;
                                }
                            }
                        }

                        // No group matched the home store, so the circular is dropped.
                        if (!validGroup) {
                            // Remove invalid ad from list
                            for (Iterator<ShopToCookCircular> iter = stcCirculars.iterator(); iter.hasNext(); ) {
                                ShopToCookCircular circular = iter.next();
                                if (circular.circular_id.equals(circularList.get(i).circular_id)) {
                                    iter.remove();
                                }
                            }
                        }
                    } else {
                        // No group check, add check group pages tag. Associate circular pages with pages listing
                        pageListing.put(circularList.get(i).circular_id, circularList.get(i).pages);
                    }
                }
            }

            // Assign new circular list
            circularList = stcCirculars;

            try {
                // An empty list throws here, which is caught, so currentCircularID keeps its
                // previous value.
                currentCircularID = circularList.get(0).circular_id;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // pageListing, not circularList, decides success, so an earlier fetch's pages also
            // count.
            if (pageListing.size() > 0) {
                //Hide progress
                findViewById(R.id.stcProgress).setVisibility(View.GONE);

                //Prompt user to select circular if there is more than one
                if (pageListing.size() > 1) {
                    launchCircularSelection();
                } else {
                    // Set current from date and to date when grouping is ignored
                    if (getString(R.string.shoptocook_ignore_grouping).equals("1")) {
                        // With a single circular and grouping ignored, its own dates become the
                        // validity window.
                        fromDate = circularList.get(0).fromDate;
                        toDate = circularList.get(0).toDate;
                    }
                    //Load the first page
                    loadPage(currentPage);
                }

                //Force onCreateOptionsMenu to be called
                ShopToCookFlyer.this.invalidateOptionsMenu();
            } else {
                try {
                    // Create the builder with required parameters
                    // Prompt user for no flyers available
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopToCookFlyer.this);
                    // Not cancelable, and OK closes the screen, because there is nothing to show
                    // for this store.
                    builder.setTitle(getString(R.string.shop_to_cook_no_flyers));
                    builder.setMessage(getString(R.string.shop_to_cook_no_flyers_long));
                    builder.setCancelable(false);

                    //Add postive button
                    builder.setPositiveButton(getResources().getString(R.string.ok),
                            (dialog, id) -> finish());

                    // Create the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
