/*
 * Shows the store's coupons in an expandable list grouped under special-offer headers and
 * categories, with a sliding drawer that shows either the shopper's loyalty barcode or a QR code
 * built from every loaded coupon. onCreate picks the layout and login mode from string resources,
 * pads the frequent shopper number, and wires the drawer, store label and list listeners. onResume
 * then starts a CouponWebService task, which fetches and groups coupons off the main thread and
 * binds the adapter in onPostExecute. couponList, headerArray and categorizedArray are shared
 * between that task, the drawer and the search filter. While the drawer shows a code, system
 * brightness is raised to full and restored on close, pause and destroy, which needs the
 * WRITE_SETTINGS permission.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.CouponAdapter;
import valrara.cms.base.adapters.CouponAdapterFullSize;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.Header;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.BarcodeGenerator;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import static android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
import static android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;

public class Coupons extends AppCompatActivity implements
        android.widget.SearchView.OnQueryTextListener {
    /**
     * Maps each group title (a header or category name) to its coupons; a coupon with both a
     * header and a category is stored under both keys.
     */
    private HashMap<String, List<Coupon>> categorizedArray;
    /**
     * Ordered group list for the adapter, including the section-title headers; rebuilt and sorted
     * on each fetch.
     */
    private List<Header> headerArray;
    /**
     * Flat list of fetched coupons after filtering; the drawer and footer read it to build the QR
     * code, so it must hold data before either can show one.
     */
    private List<Coupon> couponList;
    /**
     * Built in the background task as CouponAdapter or CouponAdapterFullSize depending on a
     * resource flag; null until the first fetch finishes, and the search filter casts it by the
     * same flag.
     */
    BaseExpandableListAdapter listAdapter;
    private NavigationDrawer NavDrawer;
    private Stores homeStore;
    private TextView storeInfo;

    private static final int requestCode = 1;

    ExpandableListView expListView;

    private SQLDbHelper db;

    SlidingDrawer sd;
    /**
     * Drawer background saved on open and put back on close, since opening swaps it for the
     * primary color.
     */
    Drawable originalDrawable;

    /**
     * Brightness level to restore when the drawer closes; it is read only when the mode was
     * automatic, otherwise it keeps its last value, starting at 128 on the 0–255 scale.
     */
    int brightness = 128;
    /**
     * True when this activity switched the brightness mode from automatic to manual, so the
     * restore knows to switch it back.
     */
    boolean auto_brightness = false;
    /**
     * Guards the restore so that repeated barcodeBrightnessOff calls (close, pause, destroy) write
     * settings only once per raise.
     */
    boolean brightness_raised = false;

    /**
     * Loyalty number, padded to 11 characters in onCreate; null when no number is stored or login
     * is not required.
     */
    private String FrqShopperNum = null;
    private Boolean needsLogin = true;
    /**
     * Static so the static animateListChild can reach it; loaded in onCreate.
     */
    private static Animation addToListAnim;

    /**
     * Set true in onCreate and false in onDestroy, so other screens can tell whether this one
     * exists.
     */
    public static Boolean Active = false;

    /**
     * Set when the detail screen is opened; the next onResume sees it, skips the reload once and
     * clears it, so returning from a detail keeps the current list.
     */
    public static Boolean detailFlag = false;

    /**
     * Order matters: the layout must be set before any findViewById, and the shopper number must
     * be read before the drawer and login dialog check it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resource flag "1" selects the QR-code layout; the same flag later decides whether the
        // drawer and footer build a QR code and whether onPause closes the drawer.
        if(getResources().getString(R.string.using_qr_barcode_coupons).equals("1")){
            setContentView(R.layout.coupon_layout);
        }else{
            setContentView(R.layout.coupon_layout_new);
        }

        Active = true;

        Drawable actionBarBackground = getResources().getDrawable(R.drawable.navigationbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setBackgroundDrawable(actionBarBackground);
            actionBar.setTitle(R.string.coupons_title);
        }

        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        db = SQLDbHelper.getDbHelper(this);

        // "0" means coupons require login: needsLogin is set and the stored number is read; any
        // other value skips the number entirely.
        if(getResources().getString(R.string.no_login_for_coupons).equals("0")){
            needsLogin = true;
            FrqShopperNum = db.getFrqShopperNum();

            if(FrqShopperNum != null){
                StringBuilder frqShopperNumBuilder = new StringBuilder(FrqShopperNum);
                // Left-pads with zeros by reversing, appending a 0 and reversing back; e.g.
                // "12345" becomes "00000012345" after six passes. A number already 11 or more
                // characters long is left unchanged.
                while (frqShopperNumBuilder.length() < 11) {
                    frqShopperNumBuilder.reverse();
                    frqShopperNumBuilder.append(0);
                    frqShopperNumBuilder.reverse();
                }
                FrqShopperNum = frqShopperNumBuilder.toString();
            }
        }else{
            needsLogin = false;
        }

        headerArray = new ArrayList<>();
        categorizedArray = new HashMap<>();
        couponList = new ArrayList<>();

        expListView = (ExpandableListView) findViewById(R.id.expandListView);
        sd = (SlidingDrawer) findViewById(R.id.barcodeDrawer);
        // Fills the drawer when it opens: in login mode with a 1D barcode of the padded number,
        // otherwise (QR layout only) with a QR code of all loaded coupons.
        sd.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Saved before the background is replaced so the close listener can restore it.
                originalDrawable = sd.getBackground();

                ImageView barcode = (ImageView) findViewById(R.id.barcode);
                TextView barcodeText = (TextView) findViewById(R.id.barcodeText);
                sd.setBackgroundResource(R.color.primary);

                if(needsLogin){
                    if(FrqShopperNum != null) {
                        Bitmap frqShopperBarcode;
                        // Brightness rises before the barcode is built, so it stays raised even if
                        // generation throws; closing the drawer lowers it again.
                        barcodeBrightnessOn();
                        try {
                            frqShopperBarcode = BarcodeGenerator.generateBarcode(FrqShopperNum);
                            Drawable barcodeDrawable = new BitmapDrawable(getResources(), frqShopperBarcode);
                            // The barcode is sized from the text view's measured size: e.g. a
                            // 300×90 view gives a 300×60 drawable (90 / 1.5, rounded).
                            int barcodeWidth = barcodeText.getMeasuredWidth();
                            int barcodeHeight = barcodeText.getMeasuredHeight();
                            double barcodeTextHeightConversionFactor = 1.5;    //Used to keep UPC code size in scale with barcode
                            barcodeDrawable.setBounds(0, 0, barcodeWidth, (int)Math.round(barcodeHeight/barcodeTextHeightConversionFactor));
                            barcodeText.setCompoundDrawables(null,barcodeDrawable,null,null); //Set compound drawables to be barcode above text
                            barcodeText.setText(FrqShopperNum);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        // Without a number there is nothing to encode, so the text is hidden but
                        // keeps its space in the layout.
                        barcodeText.setVisibility(View.INVISIBLE);
                    }
                }else{
                    if(getResources().getString(R.string.using_qr_barcode_coupons).equals("1")) {
                        List<Coupon> taskLifetimeCouponList = new ArrayList<>(couponList);  //Need to do this as we mutate taskLifetimeCouponList in this function, couponList needs to maintain its data
                        // Payload is "QRCPN" followed by "~" and each coupon's GS1 value in list
                        // order; e.g. two coupons with GS1 values A and B give "QRCPN~A~B".
                        if (!couponList.isEmpty()) {
                            StringBuilder qrCodeBuilder = new StringBuilder();
                            qrCodeBuilder.append("QRCPN");

                            for (Coupon coupon : taskLifetimeCouponList) {
                                qrCodeBuilder.append("~");
                                qrCodeBuilder.append(coupon.GS1);
                            }

                            taskLifetimeCouponList.clear();

                            Bitmap QRCode = BarcodeGenerator.generateQRCode(qrCodeBuilder.toString());
                            sd.requestLayout();
                            barcode.setImageBitmap(QRCode);
                            sd.getLayoutParams().height = 3000; //Fixed height large enough to show the QR code
                        } else {
                            // Coupons are fetched asynchronously, so opening before the first
                            // fetch finishes finds an empty list; the drawer is shut instead of
                            // showing nothing.
                            Toast.makeText(getApplicationContext(), "Coupons loading...", Toast.LENGTH_SHORT).show();
                            sd.close();
                        }
                    }
                }
            }
        });
        sd.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // Restores the background saved on open; barcodeBrightnessOff does nothing if
                // brightness was never raised, as in QR mode.
                sd.setBackgroundDrawable(originalDrawable);

                barcodeBrightnessOff();
            }
        });

        storeInfo = (TextView)findViewById(R.id.storeInfo);
        // "0" means multiple stores: tapping the label opens the store locator and finishes this
        // screen. With a single store the label is removed from the layout.
        if(getResources().getString(R.string.single_store).equals("0")) {
            storeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent storeLocatorLaunch = new Intent(getApplicationContext(), StoreLocator.class);
                    storeLocatorLaunch.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(storeLocatorLaunch);
                    finish();
                }
            });
        }else {
            storeInfo.setVisibility(View.GONE);
        }

        // Read once here; adjustStoreInfo compares later reads against it to detect a store
        // change.
        homeStore = HomeStore.getHomeStore(getApplicationContext(), db);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
              // Only with the detail screen enabled: the tapped coupon is found by using the
              // group's Header title as the key into categorizedArray, matching how the task files
              // coupons. Returning false leaves default handling to the list.
              if(getResources().getString(R.string.using_coupon_detail_screen).equals("1")) {
                    Intent couponTapLaunch = new Intent(getApplicationContext(), CouponsDetail.class);
                    // Set before launching so the next onResume skips reloading.
                    detailFlag = true;
                    final String group = headerArray.get(groupPosition).getTitle();
                    Coupon coupon = categorizedArray.get(group).get(childPosition);
                    couponTapLaunch.putExtra("coupon", (Parcelable) coupon);
                    startActivity(couponTapLaunch);
                }

                return false;
            }
        });

        // Login is required but no number is stored: a non-cancelable dialog sends the user either
        // back to the main menu or to login, and both paths finish this activity.
        if(needsLogin && FrqShopperNum == null) {
            AlertDialog.Builder needsLogin = new AlertDialog.Builder(Coupons.this);
            needsLogin.setTitle(getResources().getString(R.string.sign_in_required));
            needsLogin.setMessage(getResources().getString(R.string.coupon_login_required));
            needsLogin.setCancelable(false);

            needsLogin.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // If the main menu already exists it is brought forward rather than stacked
                    // again; the login button below does the same for Login.
                    if(Boolean.TRUE.equals(MainMenuActivity.Active)){
                        Intent returnToMainMenuLaunch = new Intent(getApplicationContext(), MainMenuActivity.class);
                        returnToMainMenuLaunch.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(returnToMainMenuLaunch);
                    }else{
                        startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
                    }
                    finish();
                }
            });
            needsLogin.setNegativeButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if(Boolean.TRUE.equals(MainMenuActivity.Active)){
                        Intent loginLaunch = new Intent(getApplicationContext(), Login.class);
                        loginLaunch.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(loginLaunch);
                    }else{
                        startActivity(new Intent(getApplicationContext(), Login.class));
                    }
                    finish();
                }
            });
            needsLogin.create().show();
        }

        addToListAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.listview_add_to_list_anim);

        // "0" hides the drawer; its listeners remain attached.
        if(getResources().getString(R.string.using_coupon_barcode_drawer).equals("0")){
            sd.setVisibility(View.GONE);
        }

        // Asks for WRITE_SETTINGS only when it is denied and no rationale is due; without it the
        // brightness methods do nothing.
        if(ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.WRITE_SETTINGS")
                == PackageManager.PERMISSION_DENIED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.WRITE_SETTINGS")) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_SETTINGS"},
                    requestCode);
        }
    }

    /**
     * Plays the shared add-to-list animation on a row view; static so it can be called without a
     * Coupons instance, and a null view is ignored.
     */
    public static void animateListChild(View viewToLoadAnim){
        if(viewToLoadAnim != null) {
            viewToLoadAnim.startAnimation(addToListAnim);
        }
    }

    /**
     * Fills the image in the list footer with the same code the drawer would show: the loyalty
     * barcode in login mode, else a QR code of all coupons. Called only from onPostExecute after
     * the footer is added; the lookup searches inside expListView, so without the footer
     * underListBarcode would be null.
     */
    private void noDrawerLoadBarcode(){
        ImageView underListBarcode = (ImageView) expListView.findViewById(R.id.underListBarcode);

        if(needsLogin) {
            if (FrqShopperNum != null) {
                try {
                    Bitmap frqShopperBarcode = BarcodeGenerator.generateBarcode(FrqShopperNum);
                    underListBarcode.setImageBitmap(frqShopperBarcode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no number the image is removed from the layout.
                underListBarcode.setVisibility(View.GONE);
            }
        }else{
            if(getResources().getString(R.string.using_qr_barcode_coupons).equals("1")) {
                List<Coupon> taskLifetimeCouponList = new ArrayList<>(couponList);  //Need to do this as we mutate taskLifetimeCouponList in this function, couponList needs to maintain its data
                if(!couponList.isEmpty()) {
                    StringBuilder qrCodeBuilder = new StringBuilder();
                    qrCodeBuilder.append("QRCPN");

                    for (Coupon coupon : taskLifetimeCouponList) {
                        qrCodeBuilder.append("~");
                        qrCodeBuilder.append(coupon.GS1);
                    }

                    taskLifetimeCouponList.clear();

                    Bitmap QRCode = BarcodeGenerator.generateQRCode(qrCodeBuilder.toString());
                    underListBarcode.setImageBitmap(QRCode);
                }
            }
        }
    }

    /**
     * Raises system brightness to 255 while a barcode is shown, only with WRITE_SETTINGS granted.
     * If the mode was automatic it is switched to manual first and the current level saved; a
     * missing setting falls back to 128.
     */
    private void barcodeBrightnessOn() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.WRITE_SETTINGS")
                == PackageManager.PERMISSION_GRANTED) {
            try {
                if(android.provider.Settings.System.getInt(getBaseContext().getContentResolver(), SCREEN_BRIGHTNESS_MODE ) == SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                    android.provider.Settings.System.putInt(getBaseContext().getContentResolver(), SCREEN_BRIGHTNESS_MODE , SCREEN_BRIGHTNESS_MODE_MANUAL);
                    auto_brightness = true;
                    brightness = android.provider.Settings.System.getInt(getBaseContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
                }
            } catch (Settings.SettingNotFoundException e) {
                brightness = 128;
            }
            android.provider.Settings.System.putInt(getBaseContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
            // Marks that a restore is owed; onResume calls this again when the drawer is still
            // open after a pause.
            brightness_raised = true;
        }
    }

    /**
     * Undoes barcodeBrightnessOn once: writes back the saved level, then restores automatic mode
     * if it had been switched off. A second call without a new raise returns early, so onPause,
     * onDestroy and the close listener can all call it.
     */
    private void barcodeBrightnessOff(){
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                "android.permission.WRITE_SETTINGS")
                == PackageManager.PERMISSION_GRANTED) {
            if(!brightness_raised){
                return;
            }
            brightness_raised = false;
            android.provider.Settings.System.putInt(getBaseContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
            if(auto_brightness){
                android.provider.Settings.System.putInt(getBaseContext().getContentResolver(), SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                auto_brightness = false;
            }
        }
    }

    /**
     * Re-reads the home store and updates the label. If both old and new stores exist and their
     * IDs differ, a new fetch starts for the new store; the label then shows the store address, or
     * red tap-to-set text when none is set.
     */
    public void adjustStoreInfo(View root){
        Stores newHomeStore = HomeStore.getHomeStore(getApplicationContext(), db);

        if(homeStore != null && newHomeStore != null) {
            if(!homeStore.getStoreID().equals(newHomeStore.getStoreID())){
                homeStore = newHomeStore;
                CouponWebService couponWebService = new CouponWebService();
                couponWebService.execute();
                // Re-attaches the current adapter only when the list has none; the new fetch
                // replaces it when it finishes.
                try {
                    //Refresh ListView if it has been previously dismissed
                    if(expListView.getAdapter() == null){
                        expListView.setAdapter(listAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 0xffff0000 is opaque red in ARGB.
        if(newHomeStore == null){
            ((TextView)root).setText(getString(R.string.no_home_store_set_tap));
            ((TextView)root).setTextColor((0xffff0000));
        }else{
            // All three branches show the same address text and differ only in whether homeStore
            // is replaced first. A store adopted here for the first time starts no fetch from this
            // method; onResume starts one right after, since homeStore is now non-null.
            if(homeStore == null){
                homeStore = newHomeStore;
                ((TextView)root).setText(getString(R.string.store) + " " + homeStore.getAddress() + ", " + homeStore.getCity() + ", " + homeStore.getState());
                ((TextView)root).setTextColor(getResources().getColor(R.color.shoppinglisttext));
            }
            else if(!newHomeStore.getStoreID().equals(homeStore.getStoreID())) {
                homeStore = newHomeStore;
                ((TextView)root).setText(getString(R.string.store) + " " + homeStore.getAddress() + ", " + homeStore.getCity() + ", " + homeStore.getState());
                ((TextView)root).setTextColor(getResources().getColor(R.color.shoppinglisttext));
            }
            else{
                ((TextView)root).setText(getString(R.string.store) + " " + homeStore.getAddress() + ", " + homeStore.getCity() + ", " + homeStore.getState());
                ((TextView)root).setTextColor(getResources().getColor(R.color.shoppinglisttext));
            }
        }

        root.invalidate();
        root.refreshDrawableState();
    }

    /**
     * Lowers brightness as the screen leaves the foreground and, in QR mode, closes the drawer so
     * the QR code is rebuilt from fresh data on the next open.
     */
    @Override
    protected void onPause() {
        barcodeBrightnessOff();

        if(getResources().getString(R.string.using_qr_barcode_coupons).equals("1")) {
            sd.close();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a dynamic drawer the navigation drawer is rebuilt on each resume.
        if(getString(R.string.dynamic_nav_drawer).equals("1")){
            NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        }

        // Runs before the fetch check below because it may set homeStore for the first time.
        if(getResources().getString(R.string.single_store).equals("0")) {
            adjustStoreInfo(storeInfo);
        }

        // Outside QR mode onPause lowered brightness but left the drawer open, so it is raised
        // again here.
        if(sd.isOpened()){
            barcodeBrightnessOn();
        }

        // Reloads coupons on every resume unless returning from a detail screen, and only when a
        // store is known or the app has a single store. The else branch clears detailFlag in every
        // skipped case, so the flag skips at most one resume.
        if((!detailFlag) && ((homeStore != null) || getResources().getString(R.string.single_store).equals("1"))){
            findViewById(R.id.noStoreView).setVisibility(View.GONE);
            CouponWebService couponWebService = new CouponWebService();
            couponWebService.execute();
        } else{
            detailFlag = false;
        }
    }

    @Override
    protected void onDestroy() {
        Active = false;
        barcodeBrightnessOff();
        super.onDestroy();
    }

    /**
     * Adds the search action and routes typed text to onQueryTextChange on this activity; tapping
     * the item expands the field, and returning false lets default handling continue.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_search, menu);
        final SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.search_widget);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        searchView.setSubmitButtonEnabled(false);
        searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                searchView.setIconified(false);
                return false;
            }
        });
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer toggle icon after state restore; NavDrawer is set in onCreate, so it
        // exists here.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle consumes home/up taps first.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filters the list as each character is typed. The cast follows the same flag used to build
     * the adapter; if listAdapter is still null because the first fetch has not finished, the
     * exception is printed and ignored. Returns false so the search view keeps its default
     * behavior.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // this is your adapter that will be filtered
        try{
            if(getResources().getString(R.string.coupon_listview_full_size_image).equals("1")){
                ((CouponAdapterFullSize)listAdapter).getFilter().filter(newText);
            }else{
                ((CouponAdapter)listAdapter).getFilter().filter(newText);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Submit does nothing extra; the submit button is disabled and filtering happens as text
     * changes.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * One fetch-and-group pass: onPreExecute shows the loading view, doInBackground fetches the
     * list for the current store and builds headerArray, categorizedArray and a new adapter, and
     * onPostExecute binds it and updates the footer and drawer. Each store change or resume starts
     * a new instance, and every instance writes the same activity fields.
     */
    private class CouponWebService extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            findViewById(R.id.loadingCouponLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.expandListView).setVisibility(View.GONE);
            findViewById(R.id.noCouponView).setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            /* Fetching Coupons */

            //clear each time to avoid duplicates
            categorizedArray = new HashMap<>();
            headerArray.clear();
            couponList.clear();

            // The store ID comes from the single-store config or from homeStore; both callers
            // start this task only when homeStore is non-null or the app has a single store.
            if(getResources().getString(R.string.single_store).equals("1")){
                couponList = WebService.fetchCouponWebService(getApplicationContext(), getResources().getString(R.string.app_id), HomeStore.getSingleStoreID(getApplicationContext()), db);
            }else {
                couponList = WebService.fetchCouponWebService(getApplicationContext(), getResources().getString(R.string.app_id), homeStore.getStoreID(), db);
            }

            List<Coupon> taskLifetimeCouponList = new ArrayList<>(couponList);  //Need to do this as we mutate taskLifetimeCouponList in this function, couponList needs to maintain its data
            // App id "2" keeps only coupons whose Type is "extreme", ignoring case; removing from
            // couponList while iterating over the copy avoids a ConcurrentModificationException.
            if(getResources().getString(R.string.app_id).equals("2")) {
                for (Coupon coupon : taskLifetimeCouponList) {
                    if(!coupon.Type.toLowerCase().equals("extreme")){
                        couponList.remove(coupon);
                    }
                }
            }

            taskLifetimeCouponList.clear();

            // A coupon can be filed twice: under its header in a "Special" group and under its
            // category in a "Category" group. The first group of each type is preceded by a
            // section header titled from special_offers or categories.
            for(Coupon coupon : couponList){
                if(coupon.getCategory() == null){
                    coupon.setCategory(getResources().getString(R.string.misc));  //Prevent the case that a coupon may not be sorted by category
                }

                if(coupon.getHeader() != null) {
                    Header temp = new Header(coupon.getHeader(), "Special", false);
                    if(headerArray.contains(temp)) {
                        if (categorizedArray.containsKey(coupon.getHeader())) {
                            List<Coupon> categoryOfCoupons = categorizedArray.get(coupon.getHeader());
                            categoryOfCoupons.add(coupon);
                            categorizedArray.put(coupon.getHeader(), categoryOfCoupons);
                        } else {
                            List<Coupon> couponsOfCategory = new ArrayList<>();
                            couponsOfCategory.add(coupon);
                            categorizedArray.put(coupon.getHeader(), couponsOfCategory);
                        }
                    } else{
                        // The section header is added once, ahead of the first special group, so
                        // after the stable sort it still comes before its groups.
                        Header checkHeader = new Header (getResources().getString(R.string.special_offers), "Special", false);
                        if (!headerArray.contains(checkHeader)){
                            headerArray.add(checkHeader);
                        }
                        headerArray.add(temp);
                        if (categorizedArray.containsKey(coupon.getHeader())){
                            List<Coupon> categoryOfCoupons = categorizedArray.get(coupon.getHeader());
                            categoryOfCoupons.add(coupon);
                            categorizedArray.put(coupon.getHeader(), categoryOfCoupons);
                        } else {
                            List<Coupon> couponsOfCategory = new ArrayList<>();
                            couponsOfCategory.add(coupon);
                            categorizedArray.put(coupon.getHeader(), couponsOfCategory);
                        }
                    }
                }
                // After the misc default above, coupons with no category land in the misc group.
                if (coupon.getCategory() != null){
                    Header temp = new Header(coupon.getCategory(), "Category", false);
                    if (headerArray.contains(temp)){
                        if (categorizedArray.containsKey(coupon.getCategory())){
                            List<Coupon> categoryOfCoupons = categorizedArray.get(coupon.getCategory());
                            categoryOfCoupons.add(coupon);
                            categorizedArray.put(coupon.getCategory(), categoryOfCoupons);
                        } else {
                            List<Coupon> couponsOfCategory = new ArrayList<>();
                            couponsOfCategory.add(coupon);
                            categorizedArray.put(coupon.getCategory(), couponsOfCategory);
                        }
                    } else{
                        Header checkHeader = new Header (getResources().getString(R.string.categories), "Category", false);
                        if (!headerArray.contains(checkHeader)){
                            headerArray.add(checkHeader);
                        }
                        headerArray.add(temp);
                        if (categorizedArray.containsKey(coupon.getCategory())){
                            List<Coupon> categoryOfCoupons = categorizedArray.get(coupon.getCategory());
                            categoryOfCoupons.add(coupon);
                            categorizedArray.put(coupon.getCategory(), categoryOfCoupons);
                        } else {
                            List<Coupon> couponsOfCategory = new ArrayList<>();
                            couponsOfCategory.add(coupon);
                            categorizedArray.put(coupon.getCategory(), couponsOfCategory);
                        }
                    }
                }
            }
            // Puts "Special" headers before all others. Collections.sort is stable, so headers
            // that compare equal keep their insertion order. E.g. [Dairy (Category), Weekly
            // (Special)]: compare(Dairy, Weekly) reaches the last branch, h2 is Special so it
            // returns 1, and Weekly sorts first. A title equal to "Special Offers" always returns
            // -1.
            Collections.sort(headerArray, new Comparator<Header>() {
                @Override
                public int compare(Header  h1, Header h2) {
                    int order;
                    if (h1.getTitle().equals("Special Offers")){
                        return -1;
                    } else if (h1.getType().equals("Special")){
                        if (h2.getType().equals("Special")){
                            order = 0;
                        }else{
                            order = -1;
                        }
                    } else if (h1.getTitle().equals("Category")){
                        if (h2.getType().equals("Special")){
                            order = 1;
                        } else{
                            order = -1;
                        }
                    }else{
                        if (h2.getType().equals("Category")){
                            order = 0;
                        }else{
                            order = 1;
                        }
                    }
                    return order;
                }
            });

            // Adapter built here from the freshly filled collections; it is set on the list in
            // onPostExecute on the main thread.
            if(getResources().getString(R.string.coupon_listview_full_size_image).equals("1")) {
                listAdapter = new CouponAdapterFullSize(getApplicationContext(), headerArray, categorizedArray);
            }else{
                listAdapter = new CouponAdapter(getApplicationContext(), headerArray, categorizedArray);
            }
            return null;
        }

        /**
         * Swaps the loading view for the list or for the empty message, depending on whether any
         * coupons remained after filtering.
         */
        @Override
        protected void onPostExecute(Void param) {
            findViewById(R.id.loadingCouponLayout).setVisibility(View.GONE);
            if (couponList.size() > 0){
                findViewById(R.id.expandListView).setVisibility(View.VISIBLE);
                findViewById(R.id.noCouponView).setVisibility(View.GONE);
            } else{
                findViewById(R.id.expandListView).setVisibility(View.GONE);
                findViewById(R.id.noCouponView).setVisibility(View.VISIBLE);
            }

            expListView.setAdapter(listAdapter);

            // Opens the drawer after each load when configured; the open listener then builds its
            // code from the fresh couponList.
            if(getResources().getString(R.string.barcode_drawer_open_on_launch).equals("1")){
                sd.open();
            }

            // A footer is added on the first load that returns coupons and refreshed on later loads.
            if(couponList.size() > 0 && getResources().getString(R.string.using_qr_barcode_on_footer).equals("1")){
                if(expListView.getFooterViewsCount() == 0) {
                    View footerBarcode = getLayoutInflater().inflate(R.layout.footer_barcode, null);
                    expListView.addFooterView(footerBarcode);
                }
                // The footer image now exists, so noDrawerLoadBarcode can find and fill it.
                noDrawerLoadBarcode();
            }

            // Expands every group: i runs from 1 to the count, so indexes 0 to count−1 are
            // expanded.
            if(getResources().getString(R.string.coupons_expand_all_categories).equals("1")) {
                for (int i = 1; i <= listAdapter.getGroupCount(); i++) {
                    expListView.expandGroup(i - 1);
                }
            }
        }
    }
}
