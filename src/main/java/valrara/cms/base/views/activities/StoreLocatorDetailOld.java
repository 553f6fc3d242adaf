/*
 * Shows one store's details as text, image and action buttons, without a map. In multi-store mode
 * the store comes from the launching intent and standardSetup fills the views at once. In
 * single-store mode onCreate first checks connectivity. When online, LocatorWebService refreshes
 * the database and reads the configured store before calling standardSetup. When offline, a dialog
 * that cannot be dismissed sends the user back to the main menu.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreLocatorDetailOld extends AppCompatActivity{

    private SQLDbHelper db;
    private Stores detailStore;

    /**
     * Created only in single-store mode; the lifecycle hooks below check it for null.
     */
    private NavigationDrawer NavDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_detail_layout);

        // Uses a drawable as the action bar background, and the title is set through the shared
        // custom-font helper.
        Drawable d = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(d);

        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.store_detail_title));
        //Get SQLiteDb
        db = SQLDbHelper.getDbHelper(this);

        if(HomeStore.isSingleStore(getApplicationContext())) {
            View drawer = findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout);
            NavDrawer = new NavigationDrawer(this, drawer);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            singleStore();
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            standardSetup(HomeStore.isSingleStore(getApplicationContext()));
        }
    }

    /**
     * A true flag means detailStore was loaded by LocatorWebService; false reads it from the
     * "detailStore" intent extra. The detail layout is made visible first, then each view is
     * filled only if the layout contains it.
     */
    private void standardSetup(Boolean flag) {
        findViewById(R.id.storeDetailLayout).setVisibility(View.VISIBLE);
        
        if(!flag) {
            Bundle bundle = getIntent().getExtras();
            detailStore = bundle.getParcelable("detailStore");
        }

        TextView addressTitle = findViewById(R.id.addressTitle);
        if(addressTitle != null) {
            addressTitle.setText(detailStore.getDescription());
        }

        TextView addressLine = findViewById(R.id.addressLine1);
        if(addressLine != null) {
            addressLine.setText(detailStore.getAddress());
        }

        TextView addressLine2 = findViewById(R.id.addressLine2);
        if(addressLine2 != null){
            // Only a null second address line hides the row; an empty string still shows an empty
            // line.
            if(detailStore.getAddress2() == null) {
                addressLine2.setVisibility(View.GONE);
            } else {
                addressLine2.setText(detailStore.getAddress2());
            }
        }

        TextView addressLine3 = findViewById(R.id.addressLine3);
        if(addressLine3 != null) {
            addressLine3.setText(detailStore.getCity() + ", " + detailStore.getState() + " " + detailStore.getZip());
        }

        ImageView storeImage = findViewById(R.id.storeimage);
        if(storeImage != null) {
            if(detailStore.getImage() != null) {
                // A relative image path is prefixed with the CMS base address and spaces are
                // encoded, so "store 1.jpg" becomes the base followed by "store%201.jpg". The
                // stores icon serves as both placeholder and error image.
                String url = "";
                if(!detailStore.getImage().contains("http")) {
                    url = "http://cms.vendor.example/";
                }
                url = url.concat(detailStore.getImage());
                String encodedURL = url.replace(" ", "%20");
                Picasso.get()
                        .load(encodedURL)
                        .placeholder(this.getApplicationContext().getResources().getDrawable(R.drawable.storesicon))
                        .error(this.getApplicationContext().getResources().getDrawable(R.drawable.storesicon))
                        .into(storeImage);
            }
        }

        ImageButton callButton = findViewById(R.id.callButton);
        if(callButton != null) {
            // The call button is hidden for a null or empty phone. Otherwise ACTION_DIAL opens the
            // dialer with the number filled in, without placing the call.
            if(detailStore.getPhone() == null || detailStore.getPhone().equals("")) {
                callButton.setVisibility(View.GONE);
            } else {
                callButton.setOnClickListener(l -> {
                    try {
                        String phoneString = "tel:" + detailStore.getPhone();
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneString));
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        ImageButton homeStoreButton = findViewById(R.id.homeStoreButton);
        if(homeStoreButton != null) {
            // Works like the multi-store home button, but marks the home store by swapping in the
            // hsset image. In single-store mode only the button is hidden.
            homeStoreButton.setOnClickListener(l -> {
                if(l.isEnabled()) {
                    HomeStore.setHomeStore(getApplicationContext(), detailStore);
                    l.setEnabled(false);
                    ImageButton b = (ImageButton) l;
                    b.setImageDrawable(getResources().getDrawable(R.drawable.hsset));
                }
            });
            if(HomeStore.isSingleStore(getApplicationContext())) {
                homeStoreButton.setVisibility(View.GONE);
            } else{
                String homeStoreID = HomeStore.getHomeStoreID(getApplicationContext());
                if(homeStoreID != null) {
                    if (homeStoreID.equals(detailStore.getStoreID())) {
                        homeStoreButton.setEnabled(false);
                        homeStoreButton.setImageDrawable(getResources().getDrawable(R.drawable.hsset));
                    }
                }
            }
        }

        ImageButton navigationButton = findViewById(R.id.navigationButton);
        if (navigationButton != null) {
            // Starts turn-by-turn navigation to the store's coordinates and restricts the intent
            // to the Google Maps package. If that cannot start, for example when Maps is missing,
            // a toast is shown.
            navigationButton.setOnClickListener(v -> {
                try{
                    String map = "google.navigation:q=" + detailStore.getLatitude() + "," + detailStore.getLongitude();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Couldn't open navigation!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            });
        }

        // Adds an "amenities" header, then one small text line per database flag whose name the
        // store's flags contain. The header is hidden only when the database holds no flags at
        // all, so it stays visible when none match.
        if (detailStore.StringFlags != null && ! detailStore.StringFlags.equals("[]")){
            LinearLayout flagsLayout = findViewById(R.id.flagsList);
            TextView amenitiesText = new TextView(this);
            amenitiesText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            amenitiesText.setTextColor(getResources().getColor(R.color.store_detail_text));
            amenitiesText.setText(getResources().getString(R.string.store_amenities));
            flagsLayout.addView(amenitiesText);

            List<StoreFlag> flags = db.getAllFlags();
            for (StoreFlag storeFlag : flags){
                if (detailStore.getFlags().contains(storeFlag.getFlagName())) {
                    TextView flagText = new TextView(this);
                    flagText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    flagText.setText(storeFlag.getFlagName());
                    flagText.setTextColor(getResources().getColor(R.color.store_detail_text));
                    flagText.setTextSize(10);
                    flagsLayout.addView(flagText);
                }
            }
            if (db.getAllFlags().isEmpty()){
                amenitiesText.setVisibility(View.GONE);
            }
        }else{
            Log.e("Detail Store", "No Flags Found");
        }

        // For store websites
        if(detailStore.URL != null && !detailStore.URL.equals("")){
            ImageButton storeURLButton = findViewById(R.id.urlButton);
            if (storeURLButton != null){
                storeURLButton.setVisibility(View.VISIBLE);
                storeURLButton.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(detailStore.URL));
                    startActivity(intent);
                });
            }
        }
    }

    /**
     * Fetches only when online. The offline dialog cannot be cancelled, so its single button is
     * the way out: it brings the main menu to the front and finishes this activity.
     */
    private void singleStore() {

        if(isOnline((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            new LocatorWebService().execute();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("No internet connection");
            alertDialogBuilder.setMessage("Cannot connect to web. Please check network settings and try again.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setNegativeButton("Return to Main Menu", (dialog, which) -> {
                Intent returnIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                returnIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(returnIntent);
                finish();
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Online means there is an active network that reports itself connected; no active network
     * counts as offline.
     */
    protected boolean isOnline(ConnectivityManager manager) {
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(HomeStore.isSingleStore(getApplicationContext())) {
            return NavDrawer.mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
        } else {
            if(item.getItemId() == android.R.id.home) {
                this.finish();
            }
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(NavDrawer != null) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            NavDrawer.mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(NavDrawer != null) {
            NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Refreshes store data into the database, then reads the configured single store. detailStore
     * is assigned on the background thread and checked in onPostExecute.
     */
    private class LocatorWebService extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            WebService.fetchStoreWebService(getResources().getString(R.string.app_id), db);
            detailStore = db.getStore(HomeStore.getSingleStoreID(getApplicationContext()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Passes true because single-store mode is expected here, so standardSetup keeps the
            // fetched store instead of reading the intent. A null store leaves the detail layout
            // unfilled.
            if(detailStore != null) {
                standardSetup(HomeStore.isSingleStore(getApplicationContext()));
            }
        }
    }
}
