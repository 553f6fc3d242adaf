/*
 * Displays frequent-shopper discounts in a grid for the relevant store, refreshing each time the
 * screen resumes. onResume decides which store applies: in single-store builds it always fetches,
 * and otherwise it needs a saved home store, showing a tap-to-choose prompt when there is none.
 * The background task pulls the list from WebService into the shared discountList field. Its
 * UI-thread callbacks switch between the status panel (progress, no-coupons or no-store message)
 * and the grid. Tapping the store label opens StoreLocator, and on return onResume runs again with
 * the new choice.
 */
package valrara.cms.base.views.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.FrqShopperDiscountsGridAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.FrqShopperData;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.util.ArrayList;
import java.util.List;

public class FrqShopperDiscounts extends AppCompatActivity {

    // GUI
    private NavigationDrawer NavDrawer;
    private TextView homeStoreDisplay;
    private ProgressBar progressBar;
    private GridView discountListView;
    private LinearLayout statusLayout;
    private TextView noCouponsText, noStoreText;
    /**
     * Replaced by each fetch in the background task; the grid adapter is given this list once the
     * fetch completes.
     */
    private List<FrqShopperData> discountList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frq_shopper_discounts);
        // Set background
        Drawable background = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(background);

        // Navigation drawer
        getSupportActionBar().setTitle(R.string.coupons_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        // Inflate GUI
        homeStoreDisplay = (TextView)findViewById(R.id.storeDisplay);
        statusLayout = (LinearLayout)findViewById(R.id.statusLayout);
        noCouponsText = (TextView)findViewById(R.id.noCouponsText);
        noStoreText = (TextView)findViewById(R.id.noStoreSelected);
        progressBar = (ProgressBar)findViewById(valrara.cms.base.foodbazaar.R.id.progressBar);
        discountListView = (GridView)findViewById(R.id.couponList);
        discountList = new ArrayList<FrqShopperData>();

        // Initialize SQL Database
        SQLDbHelper.getDbHelper(getApplicationContext());

        // After StoreLocator closes, onResume runs again and reloads discounts for whichever home
        // store is then saved.
        homeStoreDisplay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), StoreLocator.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        String home_store_id = HomeStore.getHomeStoreID(getApplicationContext());
        // Compared with the string "1", so any other value of single_store means multi-store mode,
        // where a home store is required. In single-store mode the store label is left unchanged.
        if (getString(R.string.single_store).equals("1")){
            new pullFrqShopperDiscounts().execute();
        } else if (home_store_id == null) {
            homeStoreDisplay.setText(getString(R.string.no_home_store_set_tap));
            discountListView.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            noCouponsText.setVisibility(View.GONE);
            noStoreText.setVisibility( View.VISIBLE );
        } else {
            // With a store id of 42, the label reads the home_store string, a space, then 42.
            String home_store_display = getString(R.string.home_store)+" "+home_store_id;
            homeStoreDisplay.setText(home_store_display);
            new pullFrqShopperDiscounts().execute();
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
    // Drawer toggle
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // Fetch data from web service
    private class pullFrqShopperDiscounts extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            // Resets every status view so that a previous result or message does not show while
            // loading.
            discountListView.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            noCouponsText.setVisibility(View.GONE);
            noStoreText.setVisibility( View.GONE );
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            String home_store_id;
            // Repeats the check from onResume, because in single-store mode the id comes from a
            // fixed resource rather than the saved home store.
            if (getString(R.string.single_store).equals("1")){
                home_store_id = getString(R.string.single_store_store_id);
            } else {
                // Get the home store ID
                home_store_id = HomeStore.getHomeStoreID(getApplicationContext());
            }
            discountList = WebService.fetchFrqShopperDiscounts(getApplicationContext(), getResources().getString(R.string.app_id), home_store_id);
            return null;
        }
        // After Finished
        @Override
        protected void onPostExecute(Void result) {
            progressBar.setVisibility(View.GONE);
            // An empty result leaves statusLayout visible with only the no-coupons text, since the
            // progress bar was hidden just above.
            if (discountList.isEmpty()) {
                noCouponsText.setVisibility(View.VISIBLE);
            } else {
                // Set Adapter
                statusLayout.setVisibility(View.GONE);
                discountListView.setVisibility(View.VISIBLE);
                // A new adapter is built on each load rather than the previous one being updated.
                discountListView.setAdapter(new FrqShopperDiscountsGridAdapter(getApplicationContext(), discountList));
            }
        }
    }
}
