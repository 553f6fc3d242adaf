/*
 * Shows one store's details: name, address, phone, a home-store button, optional store flags,
 * weekly hours fetched in the background, and a map marker. onCreate takes one of three paths,
 * based on single store mode and a string resource flag for the remote API. Each path reaches
 * standardSetup and then mapSetup, either directly or from a background task's onPostExecute. The
 * static detailStore is the shared state: it is set from intent extras, the saved home store, or a
 * database lookup, and read by the views, the hours task and onMapReady, so it must be set before
 * either setup method runs.
 */
package valrara.cms.base.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.StoreHours;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.CustomFontTextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity that displays the detail for a store.
 */
public class StoreLocatorDetailAPI extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Static, so all instances of this activity and every inner task share one value, and
     * whichever path assigns it last wins.
     */
    private static Stores detailStore;
    /**
     * Written on the background thread by StoreHoursWebService and read on the main thread in its
     * onPostExecute; it stays null if the fetch returns null.
     */
    private List<StoreHours> storeHoursList;
    /**
     * Assigned in standardSetup just after the hours task starts; this still works because
     * onPostExecute is posted to the main thread, which first finishes standardSetup.
     */
    private LinearLayout storeHoursLayout;
    /**
     * Used for flags, login state, the frequent shopper number and store lookups, so it must be
     * assigned before any branch below runs.
     */
    private SQLDbHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is styled and set only when an action bar exists.
        setContentView(R.layout.store_detail_layout_revised);
        Drawable background = getResources().getDrawable(R.drawable.navigationbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setBackgroundDrawable(background);
            getSupportActionBar().setHomeButtonEnabled(true);
            Utils.setCustomFontTitle(this.getApplicationContext(), this, getString(R.string.store_detail_title));
        }

        // Set before the branch because every path below, including the background tasks, reads
        // this helper.
        this.db = SQLDbHelper.getDbHelper(this);

        // If using ValraRa's API and if single store mode, obtain token.
        if ((HomeStore.isSingleStore(getApplicationContext())) && (getString(R.string.using_valrara_api).equals("1"))) {
            // Fetch the stores through the API, then set up the view.
            new singleStoreAPIFetchStores().execute();
        } else if (HomeStore.isSingleStore(getApplicationContext())) {
            // Display back button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The map is not set up here: detailStore is unknown until LocatorWebService finishes,
            // and that task runs standardSetup and mapSetup itself.
            singleStore();
        } else {
            // Display back button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Only reached outside single store mode, so the argument is false and detailStore
            // comes from the intent extras.
            standardSetup(HomeStore.isSingleStore(getApplicationContext()));
            // Set up the Google Play Services map.
            mapSetup();
        }
    }

    /**
     * Sets up the Google Play Services map.
     */
    private void mapSetup() {
        // Checks Google Play Services before touching the map, because getMapAsync needs them.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            // The map loads asynchronously, and onMapReady is called later with the ready map.
            getMapFragment().getMapAsync(this);
        } else if (status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_INVALID ||
                status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                status == ConnectionResult.SERVICE_DISABLED) {
            // A dialog appears only for these four statuses; any other failing status shows
            // neither the map nor a message.
            AlertDialog.Builder playServicesDialog = new AlertDialog.Builder(this);
            playServicesDialog.setTitle("Google Play Services Required");
            playServicesDialog.setMessage("Google Play Services are required to view the map. \n\n " +
                    "Please install or update at your nearest convenience to view. \n\n Error Code " + status);
            playServicesDialog.setPositiveButton(getResources().getString(R.string.ok), null);
            // Opens the store listing for Google Play Services; if no app handles the market link,
            // the exception is printed and nothing else happens.
            playServicesDialog.setNegativeButton("Update Now", (dialog, which) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            playServicesDialog.setCancelable(true);
            AlertDialog alert = playServicesDialog.create();
            alert.show();
        }
    }

    /**
     * Fills the store detail views with the detail store's data.
     * @param isSingleStore True if single store, false otherwise.
     */
    private void standardSetup(Boolean isSingleStore) {
        // Get detail item.
        Bundle data = getIntent().getExtras();

        // Precondition: outside single store mode, the launching intent must carry a parcelable
        // store under the key detailStore.
        if (!isSingleStore) {
            // Not a single store.
            detailStore = data.getParcelable("detailStore");
        } else {
            // Running in single store mode, fetch the home store and display its data.
            detailStore = HomeStore.getHomeStore(getApplicationContext(), db);
        }

        TextView textView = findViewById(R.id.storeDetailName);
        if (textView != null) {
            String appTitle = getApplicationContext().getString(R.string.store_locator_revised_app_name);
            String STORE_TITLE = appTitle;
            // The description is appended only if the title does not already contain it; for
            // example, title "Shop" and description "Main St" give "Shop Main St". A null
            // description would make contains throw.
            if (!STORE_TITLE.contains(detailStore.getDescription())) {
                STORE_TITLE += " " + detailStore.getDescription();
            }
            textView.setText(STORE_TITLE);
        }

        textView = findViewById(R.id.storeDetailAddress);
        if (textView != null) {
            textView.setText(detailStore.getAddress());
        }

        textView = findViewById(R.id.storeDetailCityStateZip);
        if (textView != null) {
            // For example, city "Springfield", state "IL" and zip "62701" give "Springfield, IL
            // 62701".
            textView.setText(detailStore.getCity() + ", " + detailStore.getState() + " " + detailStore.getZip());
        }

        textView = findViewById(R.id.storeDetailPhone);
        if (textView != null) {
            // Formats the raw phone string by the device locale's conventions.
            textView.setText(PhoneNumberUtils.formatNumber(detailStore.getPhone()));
        }

        // If single store mode, home store buttons are not displayed.
        Button homeStoreButton = findViewById(R.id.homeStoreButton);
        if (homeStoreButton != null) {
            // The enabled check ignores clicks once the store is already home. The store is saved
            // locally before the remote call, because UpdateHomeStore reads the home store ID back
            // from HomeStore.
            homeStoreButton.setOnClickListener(v -> {
                if (v.isEnabled()) {
                    HomeStore.setHomeStore(getApplicationContext(), detailStore);
                    v.setEnabled(false);
                    ((Button) v).setText(getResources().getString(R.string.store_home_store));
                    // Update home store on BR data API.
                    if (getString(R.string.using_valrara_api).equals("1") && db.isLoggedOn()) {
                        // The remote update runs only when the API flag is "1" and a user is
                        // logged on; otherwise the choice stays local.
                        new UpdateHomeStore().execute();
                    }
                }
            });

            // Remove home store buttons in single store mode.
            if (HomeStore.isSingleStore(getApplicationContext())) {
                // Hides the whole home-store section, so the listener attached above can never
                // fire in this mode.
                findViewById(R.id.storeDetailHomeStoreLayout).setVisibility(View.GONE);
            } else {
                // Not single store mode - ensure disabled state if user has this as their home store.
                String sHomeStore = HomeStore.getHomeStoreID(getApplicationContext());
                // The null check covers users who have not yet picked a home store; a match shows
                // the button already disabled.
                if (sHomeStore != null && sHomeStore.equals(detailStore.getStoreID())) {
                    homeStoreButton.setEnabled(false);
                    homeStoreButton.setText(getResources().getString(R.string.store_home_store));
                }
            }
        }

        // Fetch store hours from Web Service and add to layout
        new StoreHoursWebService().execute();
        // The hours task was started just before this; see the note on storeHoursLayout about why
        // this ordering holds.
        storeHoursLayout = findViewById(R.id.storeHourLayout);

        // The flags section is shown only when this string resource is "1".
        if (this.getString(R.string.display_store_flags).equals("1")) {
            LinearLayout storeFlagLayout = findViewById(R.id.storeFlagLayout);
            storeFlagLayout.setVisibility(View.VISIBLE);

            LinearLayout storeFlagHolder = findViewById(R.id.storeFlagHolder);
            // Cleared first so that a repeated call to standardSetup does not add the same flags
            // twice.
            storeFlagHolder.removeAllViews();
            TextView flagTextView;
            List<StoreFlag> storeFlagList = db.getAllFlags();

            for (StoreFlag flag : storeFlagList) {
                // A flag is listed only when the store's flags contain its name, so flags unknown
                // to the database never appear.
                if (detailStore.getFlags().contains(flag.getFlagName())) {
                    flagTextView = new CustomFontTextView(this);
                    flagTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    flagTextView.setText(flag.getFlagName());
                    flagTextView.setTextColor(getResources().getColor(R.color.store_locator_detail_text));
                    // This overload of setTextSize takes scaled pixels.
                    flagTextView.setTextSize(17);
                    storeFlagHolder.addView(flagTextView);
                }
            }
        }
    }

    /**
     * Configure layout for single-store mode. Fetch the store webservice and then set up.
     */
    private void singleStore() {
        // Passes the application context and database helper, which the task holds only through
        // weak references.
        new LocatorWebService(getApplicationContext(), db).execute();
    }

    /**
     * Executes when user selects a menu item; closes the activity in single store mode or on home.
     * @param item - Menu item selected.
     * @return - boolean flag indicating whether item selected was processed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In single store mode any menu item, not only home, finishes the activity.
        if (HomeStore.isSingleStore(getApplicationContext())) {
            finish();
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a reference to the map fragment used to display the map.
     * @return - Map fragment.
     */
    private MapFragment getMapFragment() {
        // Uses the platform fragment manager because MapFragment is a platform fragment; it
        // returns null if the layout has no view with the id map.
        return (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    }

    /**
     * This method is executed when the map is ready for use.
     * @param map - GoogleMap object that will be used to display the detail store's location.
     */
    @Override
    public void onMapReady(final GoogleMap map) {
        // Show the user's location if permitted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // The location dot is enabled only if fine location is already granted; no permission
            // is requested here.
            map.setMyLocationEnabled(true);
        }
        // Move the camera to the store's location.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(detailStore.getLatitude(), detailStore.getLongitude()), 13));
        // Add a marker for the store's location.
        map.addMarker(new MarkerOptions()
                .position(detailStore.getCoordinates()));
    }

    /**
     * Used to obtain store hour information from an AsyncTask.
     */
    private class StoreHoursWebService extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; the result goes to the shared field, and the return value
            // is unused.
            storeHoursList = WebService.getStoreHours(getApplicationContext(), getResources().getString(R.string.app_id), detailStore.getStoreID());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null or empty result leaves the hours layout as it is.
            if (storeHoursList != null && !storeHoursList.isEmpty()) {
                storeHoursLayout.setVisibility(View.VISIBLE);
                // Cleared so that a second run does not stack duplicate rows.
                storeHoursLayout.removeAllViews();
                // Each StoreHours entry adds seven rows, Sunday to Saturday; two entries would add
                // fourteen rows.
                for (StoreHours storeHours : storeHoursList) {
                    for (int i = 0; i < 7; i++) {
                        LinearLayout dayLinearLayout = new LinearLayout(getApplicationContext());
                        dayLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        // Both the day and hours views use weight 1, so they split the row width
                        // evenly.
                        dayLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        CustomFontTextView hours;
                        CustomFontTextView day = new CustomFontTextView(getApplicationContext());
                        day.setTextColor(getResources().getColor(R.color.store_locator_detail_text));
                        day.setTextSize(17);
                        day.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                        String strDay;
                        // Index 0 is Sunday and 6 is Saturday; the default is never reached, since
                        // i stays within 0 to 6.
                        switch (i) {
                            case 0: {
                                strDay = "Sunday";
                                break;
                            }
                            case 1: {
                                strDay = "Monday";
                                break;
                            }
                            case 2: {
                                strDay = "Tuesday";
                                break;
                            }
                            case 3: {
                                strDay = "Wednesday";
                                break;
                            }
                            case 4: {
                                strDay = "Thursday";
                                break;
                            }
                            case 5: {
                                strDay = "Friday";
                                break;
                            }
                            case 6: {
                                strDay = "Saturday";
                                break;
                            }
                            default: {
                                strDay = "Sunday";
                                break;
                            }
                        }
                        day.setText(strDay);
                        dayLinearLayout.addView(day);
                        hours = new CustomFontTextView(getApplicationContext());
                        hours.setTextColor(getResources().getColor(R.color.store_locator_detail_text));
                        hours.setTextSize(17);
                        hours.setGravity(Gravity.END);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        // A 60-pixel right margin keeps the end-aligned hours away from the edge.
                        params.setMargins(0, 0, 60, 0);
                        hours.setLayoutParams(params);
                        // Each case passes its own index to the getters; for example, open "9:00"
                        // and close "21:00" for index 1 give "9:00-21:00" on the Monday row.
                        switch (i) {
                            case 0: {
                                hours.setText(storeHours.getOpenHour(0) + "-" + storeHours.getCloseHour(0));
                                break;
                            }
                            case 1: {
                                hours.setText(storeHours.getOpenHour(1) + "-" + storeHours.getCloseHour(1));
                                break;
                            }
                            case 2: {
                                hours.setText(storeHours.getOpenHour(2) + "-" + storeHours.getCloseHour(2));
                                break;
                            }
                            case 3: {
                                hours.setText(storeHours.getOpenHour(3) + "-" + storeHours.getCloseHour(3));
                                break;
                            }
                            case 4: {
                                hours.setText(storeHours.getOpenHour(4) + "-" + storeHours.getCloseHour(4));
                                break;
                            }
                            case 5: {
                                hours.setText(storeHours.getOpenHour(5) + "-" + storeHours.getCloseHour(5));
                                break;
                            }
                            case 6: {
                                hours.setText(storeHours.getOpenHour(6) + "-" + storeHours.getCloseHour(6));
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        dayLinearLayout.addView(hours);
                        storeHoursLayout.addView(dayLinearLayout);
                    }
                }
            }
        }
    }

    /**
     * AsyncTask to fetch all stores via the ValraRa API. Once that is done, the current view is
     * chosen and configured.
     */
    private class singleStoreAPIFetchStores extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... strings) {
            // Obtain access token and fetch stores.
            String sToken = ValraRaAPI.getToken(getApplicationContext());
            // Without a token, no stores are fetched, but onPostExecute still runs setup with
            // whatever is already stored.
            if (sToken != null) {
                WebService.valraraAPIFetchStores(getApplicationContext(), sToken, db);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Display back button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Fills the screen from the current home store. singleStore then starts
            // LocatorWebService, which downloads the stores and, if it finds the single store,
            // runs standardSetup and mapSetup again.
            standardSetup(HomeStore.isSingleStore(getApplicationContext()));
            // Set up single store stuff.
            singleStore();
            // Set up the Google Play Services map.
            mapSetup();
        }
    }

    /**
     * Used to update the home shopper's home store. Executes in an AsyncTask to not hinder the
     * user experience.
     */
    private class UpdateHomeStore extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... strings) {
            // Sends the frequent shopper number and the current home store ID, with every other
            // field null. There is no onPostExecute, so the response is not used.
            WebService.valraraAPIUpdateAccount(getApplicationContext(),
                    ValraRaAPI.getToken(getApplicationContext()),
                    db.getFrqShopperNum(), null,
                    null, null, null,
                    null, null, null,
                    HomeStore.getHomeStoreID(getApplicationContext()), null,
                    null, null, null, null);
            return null;
        }
    }

    /**
     * Downloads the store web service in single store mode and sets up the store for display.
     */
    private class LocatorWebService extends AsyncTask<Void, Void, Void> {

        /**
         * Weak references keep the task from holding the context and helper strongly while it
         * runs.
         */
        WeakReference<Context> context;
        WeakReference<SQLDbHelper> db;

        LocatorWebService(Context context, SQLDbHelper db) {
            this.context = new WeakReference<>(context);
            this.db = new WeakReference<>(db);
        }

        @Override
        protected Void doInBackground(Void... strings) {
            // Fetch the web service.
            WebService.fetchStoreWebService(this.context.get().getResources().getString(R.string.app_id), this.db.get());
            // Pick the store we want.
            detailStore = this.db.get().getStore(HomeStore.getSingleStoreID(this.context.get()));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Perform setups.
            if (detailStore != null) {
                // Setup runs only if the lookup found the store; otherwise the screen stays
                // unfilled and no map is set up.
                standardSetup(HomeStore.isSingleStore(this.context.get()));
                // Set up the Google Play Services map.
                mapSetup();
            }
        }
    }
}
