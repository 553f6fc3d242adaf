/*
 * Shows the shopper's coupons in an expandable list, filters them by search text, and clips a
 * coupon when it is tapped. On each resume, a logged-in user gets a getCoops task that fetches
 * every coupon and then this shopper's associations, and builds a new adapter from the result.
 * Tapping an unclipped coupon stores its group and child position in static fields, then starts
 * youtechActivateOffer, which copies those positions when it is built. If the clip succeeds, the
 * task marks the coupon clipped in the shared static adapter and moves it. Users who are not
 * logged in get a dialog that leaves this screen either way.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.YoutechCouponClippingExpandableListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.YoutechCoupon;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * displays youtech coupons
 */

public class YoutechCouponClippingCategorized extends AppCompatActivity implements SearchView.OnQueryTextListener{

    /**
     * Replaced by every finished getCoops load and read by the search and clip code; it stays null
     * until the first load completes.
     */
    public static YoutechCouponClippingExpandableListAdapter listAdapter;
    private static ExpandableListView couponLV;
    /**
     * Reassigned on the getCoops background thread and handed to the new adapter in onPostExecute.
     */
    public static List<YoutechCoupon> couponList;
    private Boolean activatedMode = false;
    /**
     * Group and child position of the coupon being clipped, saved on tap and copied by the clip
     * task when it is created.
     */
    private static int tempCouponPos;
    private static int tempCouponPos2;

    /**
     * Holds the drawer toggle, which the lifecycle, configuration and menu callbacks below forward
     * to.
     */
    private NavigationDrawer NavDrawer;

    final String PREFS_NAME = "ConnectPreferences";
    /**
     * Opened with mode 0, which is Context.MODE_PRIVATE.
     */
    private SharedPreferences appSettings;
    private SearchView searchView;
    private RelativeLayout background;
    private String zipCode;
    private String searchTerm;
    private SQLDbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtech_coupon_clipping_categorized);
        background = findViewById(R.id.coupon_clipping);
        appSettings = getSharedPreferences(PREFS_NAME, 0);

        ///Enable Navigation Drawer
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));


        couponLV = findViewById(R.id.couponList);
        // Only a non-null, not yet clipped coupon starts a clip; returning true marks the click as
        // handled in every case.
        couponLV.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            YoutechCoupon coupon = (YoutechCoupon) parent.getExpandableListAdapter()
                    .getChild(groupPosition, childPosition);

            if (coupon != null && !coupon.isClipped()) {
                if (db.isLoggedOn()) {
                    // These must be written before the task is constructed, because its field
                    // initializers copy them at that moment.
                    tempCouponPos = groupPosition;
                    tempCouponPos2 = childPosition;
                    // The coupon goes both to the constructor, which keeps it for moveToClipped,
                    // and to execute, which supplies its coupon_id to the web call.
                    new youtechActivateOffer(getApplicationContext(), db,this, coupon)
                            .execute(coupon);
                } else {
                    needsLoginAlert();
                }
            }
            return true;
        });

        couponList = new ArrayList<>();
        // The click listener above reads db only when a click arrives, which is after onCreate has
        // finished, so assigning it here is early enough.
        db = SQLDbHelper.getDbHelper(this);

        Drawable d = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(d);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.coupons_title));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the list is fetched again each time the
        // screen returns to the foreground.
        if (db.isLoggedOn()) {
            // Only app_id values "73" and "71" get a white background; other apps keep the
            // layout's default.
            if (getString(R.string.app_id).equals("73") || getString(R.string.app_id).equals("71")) {
                background.setBackgroundColor(getResources().getColor(R.color.white));
            }
            new getCoops(getApplicationContext(), db,this).execute();
        } else {
            needsLoginAlert();
        }
    }

    /**
     * Swaps in the not-logged-in background and shows a dialog whose two buttons both end with
     * finish().
     */
    private void needsLoginAlert() {
        background.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.notloggedbackground));

        // show login dialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater infInfater = getLayoutInflater();
        View dialogLayout = infInfater.inflate(R.layout.alert_layout, null);
        alert.setView(dialogLayout);
        // Not cancelable, so back or an outside tap cannot dismiss it; only its two buttons close
        // it.
        alert.setCancelable(false);

        dialogLayout.findViewById(R.id.loginButton).setOnClickListener(view -> {
            // A using_valrara_api flag of exactly "1" opens Account, and any other value opens
            // Login.
            if (getString(R.string.using_valrara_api).equals("1")) {
                startActivity(new Intent(getApplicationContext(), Account.class));
            } else {
                startActivity(new Intent(getApplicationContext(), Login.class));
            }
            // Finishing removes this activity from the back stack, so pressing back from the login
            // screen does not return here.
            finish();
        });

        dialogLayout.findViewById(R.id.cancelButton).setOnClickListener(view -> finish());
        alert.create().show();
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.youtech_search_menu, menu);

        // Associate searchable configuration with the SearchView
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchMenuItem = menu.findItem(R.id.ytSearch);

        // The search field is the menu item's action view, and the SearchManager supplies this
        // activity's searchable configuration.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(false);

        // Expands the field as soon as the icon is tapped. Returning false lets normal menu
        // handling go on.
        searchMenuItem.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.ytSearch) {
                searchView.setIconified(false);
            }
            return false;
        });

        //listeners for search view
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search));
        // Collapses both the view and its menu item, and returns true to mark the close as
        // handled.
        searchView.setOnCloseListener(() -> {
            searchView.onActionViewCollapsed();
            searchMenuItem.collapseActionView();
            return true;
        });

        return true;
    }

    // Sync the toggle state after onRestoreInstanceState has occurred.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    // Override onOptionsItemSelected() and to pass events to the mDrawerToggle
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first, and any item it does not consume falls through to
        // the default handling.
        return NavDrawer.mDrawerToggle.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters on every keystroke. The null check covers typing before the first load has built
        // an adapter.
        if (listAdapter != null) listAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns true with no further work, because filtering already happened as the text
        // changed.
        return true;
    }


    /**
     * Loads the coupon list off the main thread. It is static and holds its context, helper and
     * activity through weak references, so it does not pin the activity.
     */
    private static class getCoops extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> context;
        private final WeakReference<SQLDbHelper> dbHelper;
        private final WeakReference<YoutechCouponClippingCategorized> youtechActivity;

        getCoops(Context c, SQLDbHelper db, YoutechCouponClippingCategorized activity) {
            this.context = new WeakReference<>(c);
            dbHelper = new WeakReference<>(db);
            youtechActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            // Shows the progress bar before loading starts; onPostExecute hides it again.
            youtechActivity.get().findViewById(R.id.couponClippingProgress).setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The frequent-shopper number identifies whose associations the second call looks up.
            String shopperNumber = dbHelper.get().getFrqShopperNum();

            // get all coupons, then lookup associations for this shopper number
            couponList = WebService.youtechGetCoupons(context.get());

            // The second call takes the full list from the first call, so the two calls must run
            // in this order.
            couponList = WebService.youtechGetAssociations(context.get(),
                    shopperNumber, couponList);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hides the progress bar only if the view is found. A new adapter is built on every
            // load, so any earlier filter text is no longer applied.
            ProgressBar progress = youtechActivity.get().findViewById(R.id.couponClippingProgress);
            if (progress != null) progress.setVisibility(View.GONE);

            listAdapter = new YoutechCouponClippingExpandableListAdapter(context.get(), couponList);
            if (couponLV != null) couponLV.setAdapter(listAdapter);
        }
    }

    /**
     * For individually marking "clip" a coupon in list (clipping)
     */
    private static class youtechActivateOffer extends AsyncTask<YoutechCoupon, Void, Boolean> {

        /**
         * Like getCoops, this task reaches the activity and its helpers only through weak
         * references.
         */
        private final WeakReference<Context> context;
        private final WeakReference<SQLDbHelper> dbHelper;
        private final WeakReference<YoutechCouponClippingCategorized> youtechActivity;
        private final WeakReference<YoutechCoupon> coupon;
        /**
         * Copied from the static tap positions when the task is created, so a later tap does not
         * change which entry this task updates.
         */
        private final int groupPos = tempCouponPos;
        private final int childPos = tempCouponPos2;

        youtechActivateOffer(Context c, SQLDbHelper db, YoutechCouponClippingCategorized activity, YoutechCoupon coupon) {
            this.context = new WeakReference<>(c);
            dbHelper = new WeakReference<>(db);
            youtechActivity = new WeakReference<>(activity);
            this.coupon = new WeakReference<>(coupon);
        }

        @Override
        protected Boolean doInBackground(YoutechCoupon... coupons) {
            // coupons[0] is the argument given to execute, and its coupon_id is sent together with
            // the current shopper number.
            String shopperNumber = dbHelper.get().getFrqShopperNum();
            return WebService.youtechClipCoupon(context.get(),
                    coupons[0].coupon_id, shopperNumber);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The shopper number is checked again after a failure. If it is now null, the error
            // toast says the account may have been logged out; otherwise the toast asks the user
            // to retry.
            if (result) {
                // The saved positions index the adapter's current data; the entry is marked
                // clipped first, then moveToClipped moves it, and both notifications redraw the
                // list.
                listAdapter.getChild(groupPos, childPos).setClipped(true);
                listAdapter.moveToClipped(coupon.get(), groupPos, childPos);
                listAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetInvalidated();

                Toast.makeText(youtechActivity.get(),
                        context.get().getString(R.string.clipped_coupon_toast_success), Toast.LENGTH_SHORT).show();
            } else if (dbHelper.get().getFrqShopperNum() == null) {
                Toast.makeText(youtechActivity.get(), "Error clipping coupon! Your account may have been logged out.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(youtechActivity.get(), "Error clipping coupon! Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
