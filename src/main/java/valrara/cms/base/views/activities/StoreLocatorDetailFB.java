/*
 * Shows one store's details, its opening hours and its location on a map. The store comes from the
 * launching intent in multi-store mode, or from a fresh fetch into the local database in
 * single-store mode. Either way standardSetup fills the views and starts StoreHoursWebService,
 * which adds hour rows once the fetch returns. The map loads on its own through onMapReady.
 * Because the map and the single-store fetch may finish in either order, whichever finishes second
 * calls showStoreOnMap.
 */
package valrara.cms.base.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreLocatorDetailFB extends AppCompatActivity implements OnMapReadyCallback {

    private SQLDbHelper db;
    /**
     * Holds the store on display. It comes from the intent extra in multi-store mode. In
     * single-store mode it stays null until LocatorWebService finishes, so onMapReady checks it
     * before use.
     */
    private Stores detailStore;
    /**
     * Written on the background thread by StoreHoursWebService and read back in its onPostExecute
     * on the UI thread.
     */
    private List<StoreHours> storeHoursList;
    /**
     * Stays null when custom_font_2 is "None", so every view keeps its default font; each
     * setTypeface call below is guarded by a null check.
     */
    private Typeface customFont;

    private LinearLayout storeHoursLayout;

    /**
     * Created only in single-store mode. It is null otherwise, which is why onPostCreate and
     * onConfigurationChanged check it.
     */
    private NavigationDrawer NavDrawer;

    /**
     * Null until onMapReady runs; LocatorWebService uses this to decide whether it must place the
     * store itself.
     */
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_detail_layout_fb);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            bar.setBackgroundDrawable(colorDrawable);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
        }

        // Builds a custom action bar title: the default title is turned off above and replaced by
        // this inflated view, whose text uses the custom_font asset.
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_activity_label, null);
        TextView mTitleTextView = mCustomView.findViewById(R.id.title);

        mTitleTextView.setText(getString(R.string.store_detail_title));
        Typeface titleFont = Typeface.createFromAsset(getAssets(), getString(R.string.custom_font));
        mTitleTextView.setTypeface(titleFont);

        this.getSupportActionBar().setCustomView(mCustomView);

        // As in StoresAdapter, a "None" value leaves the default font in place.
        if (!getString(R.string.custom_font_2).equals("None"))
            customFont = Typeface.createFromAsset(getAssets(), getString(R.string.custom_font_2));

        //Get SQLiteDb
        db = SQLDbHelper.getDbHelper(this);

        // Single-store mode sets up the navigation drawer and fetches the store asynchronously.
        // Otherwise standardSetup runs at once, and the false passed to it makes it read the store
        // from the intent.
        if (HomeStore.isSingleStore(getApplicationContext())) {
            View drawer = findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout);
            NavDrawer = new NavigationDrawer(this, drawer);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            singleStore();
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            standardSetup(HomeStore.isSingleStore(getApplicationContext()));
        }

        // The map is requested whatever the store mode. In single-store mode the store is placed
        // on the map by whichever of onMapReady and the fetch finishes last.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Only four Play Services results raise the install/update dialog. Any other non-success
        // result neither loads the map nor shows a dialog, so the map area stays empty.
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result == ConnectionResult.SUCCESS) {
            getMapFragment().getMapAsync(this);
        } else if (result == ConnectionResult.SERVICE_MISSING
                | result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                | result == ConnectionResult.SERVICE_DISABLED
                | result == ConnectionResult.SERVICE_INVALID) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Google Play Services Required");
            dialog.setMessage("Google Play Services are required to view the map. \n\n Please install or update at your nearest convenience to view. \n\n Error Code " + result);
            dialog.setPositiveButton(getResources().getString(R.string.ok), null);
            // The "Update Now" button opens the Play Services listing in the app store; if no app
            // can handle that intent, the exception is only printed.
            dialog.setNegativeButton("Update Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setCancelable(true);
            dialog.create().show();
        }
    }

    /**
     * A true flag means detailStore is already set by the single-store fetch. False reads it from
     * the "detailStore" parcelable extra, so callers must launch this activity with that extra.
     * Each view is filled only if the layout contains it.
     */
    private void standardSetup(Boolean flag) {
        if (!flag) {
            Bundle bundle = getIntent().getExtras();
            detailStore = bundle.getParcelable("detailStore");
        }

        TextView addressST = findViewById(R.id.addressST);
        if (addressST != null) {
            if (customFont != null) {
                addressST.setTypeface(customFont);
            }
        }

        TextView storeDetailAddress = findViewById(R.id.storeDetailAddress);
        if (storeDetailAddress != null) {
            storeDetailAddress.setText(detailStore.getAddress());
            if (customFont != null) {
                storeDetailAddress.setTypeface(customFont);
            }
        }

        TextView storeDetailCityStateZip = findViewById(R.id.storeDetailCityStateZip);
        if (storeDetailCityStateZip != null) {
            // Formats as "City, ST 12345" from the three separate fields.
            storeDetailCityStateZip.setText(detailStore.getCity() + ", " + detailStore.getState() + " " + detailStore.getZip());
            if (customFont != null) {
                storeDetailCityStateZip.setTypeface(customFont);
            }
        }

        TextView storeDetailPhone = findViewById(R.id.storeDetailPhone);
        if (storeDetailPhone != null) {
            storeDetailPhone.setText(getString(R.string.phone) + " " + detailStore.getPhone());
            if (customFont != null) {
                storeDetailPhone.setTypeface(customFont);
            }
        }

        TextView homeStoreST = findViewById(R.id.homeStoreST);
        if (homeStoreST != null) {
            if (customFont != null) {
                homeStoreST.setTypeface(customFont);
            }
        }

        Button homeStoreButton = findViewById(R.id.homeStoreButton);
        if (homeStoreButton != null) {
            if (customFont != null) {
                homeStoreButton.setTypeface(customFont);
            }
            // A click while enabled saves this store as the home store, then disables the button
            // and relabels it, so a second tap does nothing.
            View.OnClickListener homeStoreButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.isEnabled()) {
                        HomeStore.setHomeStore(getApplicationContext(), detailStore);
                        view.setEnabled(false);
                        Button HomeStoreButton = (Button) view;
                        HomeStoreButton.setText(getResources().getString(R.string.store_home_store));
                    }
                }
            };
            homeStoreButton.setOnClickListener(homeStoreButtonListener);
            // In single-store mode the whole home-store section is hidden. Otherwise the button
            // starts disabled and labelled as home when the saved home store id equals this
            // store's id.
            if (HomeStore.isSingleStore(getApplicationContext())) {
                findViewById(R.id.storeDetailHomeStoreLayout).setVisibility(View.GONE);
            } else {
                String homeStoreID = HomeStore.getHomeStoreID(getApplicationContext());
                if (homeStoreID != null) {
                    if (homeStoreID.equals(detailStore.getStoreID())) {
                        homeStoreButton.setEnabled(false);
                        homeStoreButton.setText(getResources().getString(R.string.store_home_store));
                    }
                }
            }
        }

        // The hours task only reads storeHoursLayout in onPostExecute, which runs on the UI thread
        // after this method returns, so the assignment just below is in place by then.
        new StoreHoursWebService().execute();

        storeHoursLayout = findViewById(R.id.storeDetailStoreHoursLayout);

        TextView storeHoursST = findViewById(R.id.storeHoursST);
        if (storeHoursST != null) {
            if (customFont != null) {
                storeHoursST.setTypeface(customFont);
            }
        }

        TextView amenitiesST = findViewById(R.id.amenitiesST);
        if (amenitiesST != null) {
            if (customFont != null) {
                amenitiesST.setTypeface(customFont);
            }
        }

        // A null or "[]" flag string means no amenities; otherwise every flag known to the
        // database whose name the store's flags contain gets a 100 by 100 icon with 5-pixel
        // margins.
        if (detailStore.StringFlags != null && !detailStore.StringFlags.equals("[]")) {

            LinearLayout flagsLayout = findViewById(R.id.flagsList);

            List<StoreFlag> storeFlags = db.getAllFlags();

            for (StoreFlag storeFlag : storeFlags) {

                if (detailStore.getFlags().contains(storeFlag.getFlagName())) {
                    ImageView flagImage = new ImageView(this);

                    LinearLayout.LayoutParams mImageViewParams = new LinearLayout.LayoutParams(100, 100);
                    mImageViewParams.setMargins(5,5,5,5);
                    flagImage.setLayoutParams(mImageViewParams);

                    String flagURL = storeFlag.getFlagImage();
                    // A flag image path without "http" is treated as relative and prefixed with
                    // the CMS base address, so "icons/wifi.png" becomes the base followed by that
                    // path.
                    if (!flagURL.contains("http")) {
                        flagURL = "http://cms.vendor.example/" + flagURL;
                    }

                    Picasso.get()
                            .load(flagURL)
                            .into(flagImage);
                    flagsLayout.addView(flagImage);
                }
            }
        } else {

            Log.e("Detail Store", "No Flags Found");

            // Without flags the entire amenities section is hidden, not just left empty.
            View amenityLayout = findViewById(R.id.storeDetailAmenityLayout);
            amenityLayout.setVisibility(View.GONE);
        }
    }

    private void singleStore() {
        new LocatorWebService().execute();
    }

    /**
     * Uses the mode as it stands now; in single-store mode it relies on NavDrawer having been
     * built in onCreate. Otherwise the up arrow closes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (HomeStore.isSingleStore(getApplicationContext())) {
            return NavDrawer.mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
        } else {
            if (item.getItemId() == android.R.id.home) {
                this.finish();
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (NavDrawer != null) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            NavDrawer.mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (NavDrawer != null) {
            NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Looks up the map fragment declared in the layout through the framework FragmentManager, not
     * the support one.
     */
    private MapFragment getMapFragment() {
        FragmentManager fm = getFragmentManager();

        return (MapFragment) fm.findFragmentById(R.id.map);
    }

    /**
     * The my-location layer is enabled only if fine location was already granted; no permission is
     * requested here.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        // In single-store mode the store may not be loaded yet; the fetch places it later.
        if (detailStore != null) {
            showStoreOnMap();
        }
    }

    /**
     * Needs both map and detailStore to be non-null. The camera is built from the separate
     * latitude and longitude, while the marker uses getCoordinates.
     */
    private void showStoreOnMap() {
        // Zoom 13 centres on the store.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(detailStore.getLatitude(), detailStore.getLongitude()), 13));
        map.addMarker(new MarkerOptions().position(detailStore.getCoordinates()));
    }

    /**
     * Fetches the single configured store for single-store mode: it refreshes store data into the
     * database, then reads the store back by its configured id.
     */
    private class LocatorWebService extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the store read in the background until onPostExecute hands it to detailStore on
         * the UI thread.
         */
        private Stores loadedStore;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            WebService.fetchStoreWebService(getResources().getString(R.string.app_id), db);
            loadedStore = db.getStore(HomeStore.getSingleStoreID(getApplicationContext()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null result, such as an id not found in the database, leaves the screen unfilled.
            // Otherwise setup runs with flag true, so the intent is not read.
            detailStore = loadedStore;
            if (detailStore != null) {
                standardSetup(HomeStore.isSingleStore(getApplicationContext()));
                // If the map is not ready yet, onMapReady will place the store once it is.
                if (map != null) {
                    showStoreOnMap();
                }
            }
        }
    }

    /**
     * Loads this store's opening hours by its id; it needs detailStore to be set before execute.
     */
    private class StoreHoursWebService extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            //Fetch the opening hours of this store
            storeHoursList = WebService.getStoreHours(getApplicationContext(),
                    getResources().getString(R.string.app_id),
                    detailStore.getStoreID());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty or null list leaves the hours section as the layout defines it. Only
            // entries whose hours are equal on all days produce a row; any other entry adds
            // nothing.
            if (storeHoursList != null && !storeHoursList.isEmpty()) {
                storeHoursLayout.setVisibility(View.VISIBLE);

                for (StoreHours hours : storeHoursList) {
                    if (hours.allHoursEqual()) {

                        // Each row is a RelativeLayout: the "open 7 days" label is pinned left
                        // with a 15-pixel left margin, and the hours are pinned right with a
                        // 15-pixel right margin.
                        RelativeLayout mLayout = new RelativeLayout(getApplicationContext());

                        TextView mDaysTextView = new TextView(getApplicationContext());
                        mDaysTextView.setTextSize(17);
                        mDaysTextView.setTextColor(getResources().getColor(android.R.color.black));
                        RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        mLayoutParams1.setMargins(15, 0, 0, 0);
                        mDaysTextView.setLayoutParams(mLayoutParams1);

                        if (customFont != null) {
                            mDaysTextView.setTypeface(customFont);
                        }
    
                        mDaysTextView.setText(getString(R.string.open_7_days));

                        mLayout.addView(mDaysTextView);

                        TextView mDatesTextView = new TextView(getApplicationContext());
                        mDatesTextView.setTextSize(17);
                        mDatesTextView.setTextColor(getResources().getColor(android.R.color.black));
                        RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mLayoutParams2.setMargins(0, 0, 15, 0);
                        mDatesTextView.setLayoutParams(mLayoutParams2);

                        if (customFont != null) {
                            mDatesTextView.setTypeface(customFont);
                        }

                        // Since all days are equal, day 0's open and close times stand for the
                        // whole week, giving for example "8:00 - 22:00".
                        if (hours.open24hours()) {
                            mDatesTextView.setText(getString(R.string.open_24_hours));
                        } else {
                            mDatesTextView.setText(hours.getOpenHour(0) + " - " + hours.getCloseHour(0));
                        }

                        // The finished row is appended to the hours layout, found again here by
                        // id.
                        mLayout.addView(mDatesTextView);

                        ((LinearLayout) findViewById(R.id.storeDetailStoreHoursLayout)).addView(mLayout);
                    }
                }
            }
        }
    }
}
