/*
 * Lists the stores and marks them on a Google map, keeping the store data, distances and map in a
 * StoreLocatorViewModel that outlives a recreated activity. onCreate wires the list taps and asks
 * for fine location. When online it starts the view model's load, unless a load is already
 * running, and the finished load arrives through the isDataLoaded observer; when offline it shows
 * the stores at once. showStores and onMapReady both end in addMarkers. A long press saves the
 * home store locally through HomeStore and, with the ValraRa API and a signed-in shopper, in the
 * account too.
 */
package valrara.cms.base.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import valrara.cms.base.R;
import valrara.cms.base.adapters.StoreLocatorCustomMapMarkerAdapter;
import valrara.cms.base.adapters.StoresAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.viewmodels.StoreLocatorViewModel;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The chain's stores, nearest first, in a list and as markers on a map. A tap on a store (or on
 * its marker's info window) opens the store's detail screen; a long press makes it the home store.
 */
public class StoreLocator extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * True while a store locator exists; the drawer then brings it to the front instead of
     * creating another. Set in onCreate and cleared in onDestroy.
     */
    public static boolean Active = false;

    /**
     * Built in onCreate. Its toggle is synced in onPostCreate and receives configuration changes
     * and menu taps, so it must exist before those run.
     */
    private NavigationDrawer NavDrawer;
    private StoreLocatorViewModel viewModel;
    private SQLDbHelper db;
    /**
     * Null until the first showStores and replaced by a new one on each later call. onResume, the
     * permission result and addMarkers check it for null before using it.
     */
    private StoresAdapter adapter;
    private ListView storeListView;
    private ProgressBar progressBar;
    private TextView noStoresText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_locator_layout);
        Active = true;

        Drawable background = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(background);
        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.store_locator_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        db = SQLDbHelper.getDbHelper(this);
        storeListView = findViewById(R.id.storeList);
        progressBar = findViewById(R.id.storeListProgress);
        noStoresText = findViewById(R.id.noStoresText);

        // A tap finds its store through the adapter that showStores set most recently.
        storeListView.setOnItemClickListener((parent, view, position, id) -> openStore((Stores) adapter.getItem(position)));
        storeListView.setOnItemLongClickListener((parent, view, position, id) -> {
            setHomeStore((Stores) adapter.getItem(position));
            // Returning true consumes the long press, so it does not also count as a tap.
            return true;
        });

        // AndroidViewModelFactory gives the view model the Application. A rotated activity gets
        // the same instance back, with its loaded stores.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(StoreLocatorViewModel.class);
        // Only a true value shows the stores; a null or false leaves the progress bar up.
        viewModel.getIsDataLoaded().observe(this, loaded -> {
            if (loaded != null && loaded) {
                showStores();
            }
        });

        // Distances need the shopper's location; without it the stores keep their stored order.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives later in onRequestPermissionsResult; the rest of onCreate runs
            // without waiting for it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        if (viewModel.isOnline()) {
            // A recreated activity starts no second load while the first still runs, and the
            // result still reaches this screen through the isDataLoaded observer above.
            if (!viewModel.isRunning()) {
                viewModel.loadLocatorData();
            }
        } else {
            // Offline: the stores saved by the last load.
            showStores();
        }

        // Called after the data load has started, so the map may become ready before or after the
        // stores.
        mapSetup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail screen may have changed the home store.
        if (adapter != null) {
            // Only redraws the rows; distances and order are not recomputed here.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        Active = false;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant that comes after the stores are shown rebuilds the list, so distances and order
        // use the new location. A grant before that needs nothing, since showStores reads the
        // location itself.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && adapter != null) {
            showStores();
        }
    }

    /**
     * Fills the list with the view model's stores, nearest first, and puts them on the map.
     */
    private void showStores() {
        progressBar.setVisibility(View.GONE);
        // setDistances reads the coordinates stored just before, so it must follow setMyCords, and
        // sortStores runs last on the result.
        viewModel.setMyCords(lastLocation());
        viewModel.setDistances(viewModel.getMyCords());
        viewModel.sortStores();
        // An empty store list shows the no-stores text but still gets an adapter, so addMarkers
        // goes on and only clears the map.
        noStoresText.setVisibility(viewModel.getStoreList().isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter over the view model's lists, so the list follows the order just
        // computed.
        adapter = new StoresAdapter(this, R.layout.store_list_item, viewModel.getStoreList(),
                viewModel.getDistanceList(), viewModel.getStoreFlags());
        storeListView.setAdapter(adapter);
        addMarkers();
    }

    /**
     * The shopper's last known position, or null without the location permission or a fix.
     */
    private LatLng lastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is tried first and the network provider only when GPS has no fix. Both return cached
        // positions and request no new one.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Opens the store's detail screen: the one this app's settings use.
     */
    private void openStore(Stores store) {
        Class<?> detail;
        // Checked in order, so the ValraRa API flag wins over the app ID: app_id "12" with
        // using_valrara_api "1" still opens StoreLocatorDetailAPI.
        if (getString(R.string.using_valrara_api).equals("1")) {
            detail = StoreLocatorDetailAPI.class;
        } else if (getString(R.string.app_id).equals("12")) {
            detail = StoreLocatorDetailFB.class;
        } else {
            detail = StoreLocatorDetailOld.class;
        }
        Intent intent = new Intent(getApplicationContext(), detail);
        // The whole store goes as the "detailStore" extra, so Stores must be Parcelable or
        // Serializable.
        intent.putExtra("detailStore", store);
        startActivity(intent);
    }

    /**
     * Makes the store the home store, and the signed-in shopper's account store as the detail
     * screen does.
     */
    private void setHomeStore(Stores store) {
        HomeStore.setHomeStore(getApplicationContext(), store);
        // Redraws at once so the list shows the new home store.
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), getString(R.string.store_locator_home_store_set, store.getDescription()),
                Toast.LENGTH_SHORT).show();
        // The server update runs only with the ValraRa API and a signed-in shopper; the local home
        // store is set either way.
        if (getString(R.string.using_valrara_api).equals("1") && db.isLoggedOn()) {
            new UpdateHomeStore().execute(store.getStoreID());
        }
    }

    /**
     * Sets up the Google Play Services map.
     */
    private void mapSetup() {
        // Only the four statuses below get the dialog. Any other failing status shows nothing and
        // requests no map.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        } else if (status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_INVALID ||
                status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                status == ConnectionResult.SERVICE_DISABLED) {
            AlertDialog.Builder playServicesDialog = new AlertDialog.Builder(this);
            playServicesDialog.setTitle("Google Play Services Required");
            playServicesDialog.setMessage("Google Play Services are required to view the map. \n\n " +
                    "Please install or update at your nearest convenience to view. \n\n Error Code " + status);
            playServicesDialog.setPositiveButton(getResources().getString(R.string.ok), null);
            playServicesDialog.setNegativeButton("Update Now", (dialog, which) -> {
                try {
                    // The catch keeps a device with nothing to handle a market link from crashing
                    // the screen.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            playServicesDialog.setCancelable(true);
            playServicesDialog.create().show();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The shopper's own position shows on the map only with the permission; without it the map
        // works as usual.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // A tap on a store's info window opens that store, found by the marker's position.
        map.setOnInfoWindowClickListener(marker -> {
            for (Stores store : viewModel.getStoreList()) {
                // The store is matched by comparing its LatLng with the marker's position. If two
                // stores share a point, the first in list order opens.
                if (store.getCoordinates().equals(marker.getPosition())) {
                    openStore(store);
                    break;
                }
            }
        });
        // Kept in the view model, so addMarkers and later showStores calls can reach the map.
        viewModel.setMap(map);
        addMarkers();
    }

    /**
     * Puts a marker on the map for each store (and fuel station) once both are there, and moves
     * the camera to the shopper or to the nearest store.
     */
    private void addMarkers() {
        GoogleMap map = viewModel.getMap();
        // The map arrives asynchronously and the adapter only after showStores, so whichever of
        // the two comes last does the drawing.
        if (map == null || adapter == null) {
            return;
        }
        // Clearing the map and the marker list first keeps repeated calls, such as after a
        // permission grant, from stacking duplicate markers.
        map.clear();
        viewModel.getMarkerList().clear();
        // The info windows get the same store list and flags as the list adapter.
        map.setInfoWindowAdapter(new StoreLocatorCustomMapMarkerAdapter(this, viewModel.getStoreList(), viewModel.getStoreFlags()));
        for (MarkerOptions options : viewModel.addStoreMarkers()) {
            viewModel.getMarkerList().add(map.addMarker(options));
        }
        // The camera goes to the shopper when a location is known, and otherwise to the first
        // store in sorted order. With neither, the camera stays where it is.
        LatLng centre = viewModel.getMyCords();
        if (centre == null && !viewModel.getStoreList().isEmpty()) {
            centre = viewModel.getStoreList().get(0).getCoordinates();
        }
        if (centre != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 10));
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle sees menu taps first, and a tap it handles, such as the home button
        // acting as the drawer indicator, stops here.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the new home store in the signed-in shopper's account; the other fields stay.
     */
    private class UpdateHomeStore extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... storeId) {
            // Among the nulls, only the store ID is passed, together with the saved token and the
            // frequent shopper number from the local database. The call's result is ignored.
            WebService.valraraAPIUpdateAccount(getApplicationContext(),
                    ValraRaAPI.getToken(getApplicationContext()),
                    db.getFrqShopperNum(), null,
                    null, null, null,
                    null, null, null,
                    storeId[0], null,
                    null, null, null, null);
            return null;
        }
    }
}
