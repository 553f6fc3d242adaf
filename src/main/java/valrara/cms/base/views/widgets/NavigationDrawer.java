/*
 * Builds the list inside a navigation drawer for a host activity and sends each tapped entry to a
 * screen, a web page or an external app. The constructor picks a title array from resources based
 * on login state and config flags, and pairs each title with an icon by index. It adds a version
 * row, binds the rows to an adapter and registers an ActionBarDrawerToggle that refreshes the
 * options menu and can retitle the action bar. Taps go to DrawerItemClickListener, which matches
 * the row's title text against fixed strings and reads string resources as "1"-or-not flags to
 * pick a destination. The Context passed in must be an Activity, since the toggle callbacks cast
 * it.
 */
package valrara.cms.base.views.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import valrara.cms.base.R;
import valrara.cms.base.adapters.NavDrawerListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.NavDrawerItem;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.activities.AFSRewardsValraRaLoyalty;
import valrara.cms.base.views.activities.Account;
import valrara.cms.base.views.activities.CouponRewardRedemption;
import valrara.cms.base.views.activities.Coupons;
import valrara.cms.base.views.activities.CustomerService;
import valrara.cms.base.views.activities.EcomMultipleFlyerSelection;
import valrara.cms.base.views.activities.EmailEnrollment;
import valrara.cms.base.views.activities.FrqShopperDiscounts;
import valrara.cms.base.views.activities.ItemFinderActivity;
import valrara.cms.base.views.activities.Login;
import valrara.cms.base.views.activities.MainMenuActivity;
import valrara.cms.base.views.activities.PDFViewActivity;
import valrara.cms.base.views.activities.QuotientCouponActivity;
import valrara.cms.base.views.activities.RecipeLanding;
import valrara.cms.base.views.activities.SSOShoppingListLanding;
import valrara.cms.base.views.activities.SegmentSelection;
import valrara.cms.base.views.activities.SelfCheckOut;
import valrara.cms.base.views.activities.ShopToCookFlyer;
import valrara.cms.base.views.activities.ShoppingList;
import valrara.cms.base.views.activities.StoreLocator;
import valrara.cms.base.views.activities.StoreLocatorDetailAPI;
import valrara.cms.base.views.activities.WebViewActivity;
import valrara.cms.base.views.activities.WeeklyAdActivity;
import valrara.cms.base.views.activities.YoutechCouponClippingCategorized;

import java.util.ArrayList;

/**
 * All fields except db are public and set once in the constructor, so the hosting activity can
 * reach the toggle, layout and list directly; nothing reassigns them later.
 */
public class NavigationDrawer {

    /**
     * Database helper read twice: once to pick the title array, and again at tap time by routes
     * that need a signed-in user. A login after construction therefore changes those routes but
     * not which titles are shown.
     */
    private SQLDbHelper db;

    //needed views and fields for the navigation drawer
    public Context context;
    /**
     * Titles shown in the drawer, in resource order. The click handler routes by these exact
     * strings, so renaming an entry in a resource array changes where it leads or sends it to the
     * failure log.
     */
    public String[] navDrawerTitles;
    /**
     * Icon resources matched to titles by index. The array is recycled at the end of the
     * constructor and must not be read after that.
     */
    public TypedArray navMenuIcons;
    /**
     * Adapter over navDrawerItems; it is built after the version row is appended, so that row is
     * part of the list.
     */
    public NavDrawerListAdapter adapter;
    /**
     * Registered as the drawer's listener in the constructor. Its callbacks cast context to
     * Activity, and to AppCompatActivity when the title flag is on.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Looked up from contentView; it is the layout that closeDrawer is called on after each
     * handled tap.
     */
    public DrawerLayout mDrawerLayout;
    /**
     * The list inside the drawer, passed to closeDrawer after each handled tap.
     */
    public ListView mDrawerList;
    /**
     * Rows backing the adapter: one per title in order, plus a trailing version row when the
     * package lookup succeeds. Click positions index into this list.
     */
    public ArrayList<NavDrawerItem> navDrawerItems;

    /**
     * contentView must contain both the drawer_layout and left_drawer views, because setAdapter
     * and setDrawerListener are called on whatever findViewById returns. Steps run in a fixed
     * order: choose titles, build rows, recycle icons, bind the adapter, then attach the
     * listeners.
     */
    public NavigationDrawer(Context context, View contentView){
        this.context = context;
        //need a database instance
        db = SQLDbHelper.getDbHelper(context);

        //checks here to see what the navigation drawer should contain before setting everything up
        //if the app uses a dynamic drawer and the user is logged in then show them the logged in menu
        //online shopping menu can be forced by using the app id and home store of 000041
        if(db.isLoggedOn() && context.getString(R.string.dynamic_nav_drawer).equals("1")){
            // The logged-in menu is used only when both conditions hold. Login state is read here
            // once, so logging in later does not switch menus unless a new NavigationDrawer is
            // built.
            navDrawerTitles = this.context.getResources().getStringArray(R.array.nav_drawer_array_logged);
        }else if(context.getString(R.string.app_id).equals("12") && HomeStore.haveHomeStore(context)) {
            // getHomeStoreID is reached only after haveHomeStore returned true for app_id "12".
            if (HomeStore.getHomeStoreID(context).equals("000041")){
                navDrawerTitles = this.context.getResources().getStringArray(R.array.nav_drawer_array_online_shopping);
            }else{
                // Same default array as the final else. Any app_id other than "12", or "12" with a
                // home store other than "000041", or "12" with no home store at all, ends with
                // nav_drawer_array.
                navDrawerTitles = this.context.getResources().getStringArray(R.array.nav_drawer_array);
            }
        }else{
            navDrawerTitles = this.context.getResources().getStringArray(R.array.nav_drawer_array);
        }

        // nav drawer icons from resources
        navMenuIcons = this.context.getResources().obtainTypedArray(R.array.navigation_drawer_icons);
        mDrawerLayout = contentView.findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout);
        mDrawerList = contentView.findViewById(R.id.left_drawer);

        navDrawerItems = new ArrayList<NavDrawerItem>();

        //adding nav drawer items to array
        for(int i = 0; i < navDrawerTitles.length; i++){
            // getResourceId returns the default -1 when the icon array has no resource at index i.
            // For example, eight titles and six icons give the last two rows -1.
            navDrawerItems.add(new NavDrawerItem(navDrawerTitles[i], navMenuIcons.getResourceId(i, -1)));
        }

        //get version from the package info
        try {
            // For a versionName of 2.3 the label is "Ver. 2.3". getPackageInfo can throw
            // NameNotFoundException; the broad catch means a failure only leaves out this row.
            String version = "Ver. " + this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            // This row sits last, at position navDrawerTitles.length. Its text matches no route,
            // so tapping it reaches the logging branch and closes the drawer.
            navDrawerItems.add(new NavDrawerItem(version, -1));
        }catch(Exception e){
            e.printStackTrace();
        }

        // Recycle the typed array
        navMenuIcons.recycle();

        // setting the nav drawer list adapter
        adapter = new NavDrawerListAdapter(this.context, navDrawerItems);
        // Binding happens after every row, including the version row, has been added, so the
        // adapter sees the full list from the start.
        mDrawerList.setAdapter(adapter);

        // Setting the item click listener to our custom item click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        // ActionBarDrawerToggle - refreshes the options menu and title when the drawer opens or closes
        mDrawerToggle = new ActionBarDrawerToggle((Activity) this.context, mDrawerLayout, 0, 0){

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                // The super call keeps the toggle's own close handling before the menu is
                // refreshed.
                super.onDrawerClosed(view);
                ((Activity) NavigationDrawer.this.context).invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                // With the flag at "1", closing restores app_name and opening shows the menu
                // string. Any other value leaves the title untouched in both callbacks.
                if(NavigationDrawer.this.context.getString(R.string.change_title_when_using_nav_drawer).equals("1")) {
                    ((AppCompatActivity) NavigationDrawer.this.context).getSupportActionBar().setTitle(NavigationDrawer.this.context.getString(R.string.app_name));
                }
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View view) {
                // Mirrors the close callback, setting the menu title instead of the app name.
                super.onDrawerOpened(view);
                ((Activity) NavigationDrawer.this.context).invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                if(NavigationDrawer.this.context.getString(R.string.change_title_when_using_nav_drawer).equals("1")) {
                    ((AppCompatActivity) NavigationDrawer.this.context).getSupportActionBar().setTitle(NavigationDrawer.this.context.getString(R.string.menu));
                }
            }
        };

        // setDrawerListener sets the layout's single listener, replacing any listener set earlier
        // on this DrawerLayout.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        //dotted dividers when using shop to cook recipes
        if(this.context.getResources().getString(R.string.using_shoptocook_recipes).equals("1")){
            // setDivider resets the divider height to the drawable's intrinsic height, so the
            // 5-pixel height has to be set after it, as the next line does.
            mDrawerList.setDivider(this.context.getResources().getDrawable(R.drawable.dotted_line));
            mDrawerList.setDividerHeight(5);
        }
    }

    /**
     * Slide menu item click listener
     * */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        /**
         * Shared by all taps and overwritten by each branch that builds an intent. The dialog
         * buttons and the shopping list helper route do not touch it.
         */
        Intent launchIntent;



        /**
         * Only position is used; view and id are ignored.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position,
                                long id) {
            // display view for selected nav drawer item
            selectItem(position);
        }

        /**
         * Positions at or past navDrawerItems.size() do nothing, not even close the drawer,
         * because closeDrawer sits inside the check. Otherwise the first branch whose label set
         * contains the title wins. Matching is exact and case-sensitive, and each | evaluates
         * every equals call but yields the same result as ||.
         */
        private void selectItem(int position) {
            //ignore positions outside of the item list
            if(position < navDrawerItems.size()) {
                // Gather text from the position selected
                String itemText = navDrawerItems.get(position).getTitle();

                    //coupon and specials entries
                    if ((itemText.equals("Extreme Coupons") | itemText.equals("Coupons")) | (itemText.equals("Specials") | itemText.equals("Offers") | itemText.equals("Digital Coupons") | itemText.equals("Deals") | itemText.equals("Ad Specials"))) {
                        // Coupon routes are tried in this order: youtech flag, frequent-shopper
                        // flag, quotient flag, web page flag, app_id 19, then the Coupons screen.
                        // The first that applies wins; with both youtech and quotient flags at
                        // "1", the youtech screen opens.
                        if (context.getString(R.string.using_youtech_coupons).equals("1")) {
                            launchIntent = new Intent(context, YoutechCouponClippingCategorized.class);
                            context.startActivity(launchIntent);
                        } else if (context.getString(R.string.coupon_page_to_frq_shopper).equals("1")) {
                            //the frequent shopper discounts need a signed in user
                            if (!db.isLoggedOn()) {
                                // A signed-out user gets a dialog instead of the discounts screen.
                                // OK opens Login, Cancel only dismisses, and neither path opens
                                // the discounts after signing in.
                                AlertDialog.Builder mSignIn = new AlertDialog.Builder(context);
                                mSignIn.setTitle(context.getString(R.string.sign_in_required));
                                mSignIn.setMessage(context.getString(R.string.coupon_login_required));
                                mSignIn.setCancelable(true);
                                mSignIn.setPositiveButton(
                                        context.getString(R.string.ok),
                                        (dialog, which) -> {

                                            if (Login.Active = true) {
                                                Intent launchIntent1 = new Intent(context, Login.class);
                                                launchIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(launchIntent1);
                                            } else {
                                                Intent launchIntent1 = new Intent(context, Login.class);
                                                context.startActivity(launchIntent1);
                                            }
                                        }
                                );

                                mSignIn.setNegativeButton(
                                        context.getString(R.string.cancel),
                                        null
                                );

                                // The builder was given context, so the dialog shows over the host
                                // activity; the drawer still closes right after show returns.
                                AlertDialog alertDialog = mSignIn.create();
                                alertDialog.show();
                            } else {
                                launchIntent = new Intent(context, FrqShopperDiscounts.class);
                                context.startActivity(launchIntent);
                            }
                        } else if (context.getString(R.string.using_quotient_coupons).equals("1")) {
                            launchIntent = new Intent(context, QuotientCouponActivity.class);
                            context.startActivity(launchIntent);
                        } else if (context.getString(R.string.coupon_page_navigate_to_webpage).equals("1")) {
                            // With the external flag at "1", ACTION_VIEW hands coupon_page_url to
                            // whatever app handles it. Otherwise WebViewActivity opens it with
                            // "URL" and "Title" extras.
                            if (context.getString(R.string.coupon_page_url_launch_externally).equals("1")) {
                                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.coupon_page_url)));
                            } else {
                                launchIntent = new Intent(context, WebViewActivity.class);
                                launchIntent.putExtra("URL", context.getString(R.string.coupon_page_url));
                                launchIntent.putExtra("Title", context.getString(R.string.coupons_title));
                            }
                            context.startActivity(launchIntent);
                        } else if (context.getResources().getString(R.string.app_id).equals("19")) {
                            // Reached only when none of the earlier coupon flags is "1"; this app
                            // uses a fixed page instead of a resource string.
                            launchIntent = new Intent(context, WebViewActivity.class);
                            launchIntent.putExtra("URL", "http://www.store-nineteen.example/digital-coupons.html");
                            launchIntent.putExtra("Title", "Coupons");
                            context.startActivity(launchIntent);
                        } else if (Coupons.Active = true) {
                            launchIntent = new Intent(context, Coupons.class);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(launchIntent);
                        } else {
                            launchIntent = new Intent(context, Coupons.class);
                            context.startActivity(launchIntent);
                        }
                    } else if (itemText.equals("Home") | itemText.equals("Inicio")) {
                        if (MainMenuActivity.Active = true) {
                            //send an Intent to the home page if the home page already running or if a separate activity exists
                            launchIntent = new Intent(context, MainMenuActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP: when this activity already exists in the
                            // task, the activities above it are finished and the existing one
                            // receives the intent instead of a second copy being stacked.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(launchIntent);
                        } else {//otherwise send an Intent for the home page to be created
                            launchIntent = new Intent(context, MainMenuActivity.class);
                            context.startActivity(launchIntent);
                        }

                    } else if (itemText.equals("What's for Dinner?") | itemText.equals("Seminars") | itemText.equals("Bonus Coupons")) {
                        // For app_id "5", all three labels, "Seminars" and "Bonus Coupons"
                        // included, open the same fixed page titled "What's for Dinner?".
                        if(context.getResources().getString(R.string.app_id).equals("5")) {
                            launchIntent = new Intent(context, WebViewActivity.class);
                            launchIntent.putExtra("Title", "What's for Dinner?");
                            launchIntent.putExtra("URL", "http://www.store-five.example/news/whats-for-dinner");
                            context.startActivity(launchIntent);
                        }else {
                            // Every other app opens MiscImageView with no extras, whichever of the
                            // three labels was tapped.
                            launchIntent = new Intent(context, MiscImageView.class);
                            context.startActivity(launchIntent);
                        }
                    } else if (itemText.equals("My Rewards")) {
                        launchIntent = new Intent(context, CouponRewardRedemption.class);
                        context.startActivity(launchIntent);

                    } else if (itemText.equals("Email Subscriptions")) {
                        launchIntent = new Intent(context, EmailEnrollment.class);
                        context.startActivity(launchIntent);

                    } else if (itemText.equals("News") | itemText.equals("Online Floral")) {
                        // Only "News" in app_id 48 goes to website_6. "Online Floral" in that app,
                        // and both labels in other apps, go to website_5.
                        if(context.getString(R.string.app_id).equals("48") && itemText.equals("News")){
                            launchIntent = new Intent(context, WebViewActivity.class);
                            launchIntent.putExtra("URL", context.getString(R.string.website_6));
                            launchIntent.putExtra("Title", context.getString(R.string.website_6_title));
                            context.startActivity(launchIntent);
                        }else {
                            launchIntent = new Intent(context, WebViewActivity.class);
                            launchIntent.putExtra("URL", context.getString(R.string.website_5));
                            launchIntent.putExtra("Title", context.getString(R.string.website_5_title));
                            context.startActivity(launchIntent);
                        }
                    } else if (itemText.equals("Survey") | itemText.equals("Feedback")) {

                        // ACTION_VIEW with the URL as data opens it in an external handler. The
                        // URL and Title extras go along as well, with website_6 used for app_id 33
                        // and 69.
                        launchIntent = new Intent(Intent.ACTION_VIEW);
                        if(context.getString(R.string.app_id).equals("33") || context.getString(R.string.app_id).equals("69")){
                            launchIntent.setData(Uri.parse(context.getString(R.string.website_6)));
                            launchIntent.putExtra("URL", context.getString(R.string.website_6));
                            launchIntent.putExtra("Title", context.getString(R.string.website_6_title));
                        }else{
                            launchIntent.setData(Uri.parse(context.getString(R.string.website_5)));
                            launchIntent.putExtra("URL", context.getString(R.string.website_5));
                            launchIntent.putExtra("Title", context.getString(R.string.website_5_title));
                        }
                        context.startActivity(launchIntent);
                    } else if (itemText.equals("Interests")) {
                        //check to see if the user is logged on before allowing access to the activity to manage interests
                        if (db.isLoggedOn()) {
                            launchIntent = new Intent(context, SegmentSelection.class);
                            context.startActivity(launchIntent);
                        } else {
                            Toast.makeText(context,
                                    "Please sign in to manage Interests!", Toast.LENGTH_SHORT).show();
                        }

                    } else if (itemText.equals("Catering Menu") | itemText.equals("Lunch Menus") | itemText.equals("Freezer/Grill Packages") | itemText.equals("Advertisements, Specials")) {
                        // The outer condition lists exactly the four case labels, so the switch
                        // always sets extras. For example, "Lunch Menus" sends ccPriority "2" with
                        // title "Lunch Menus".
                        launchIntent = new Intent(context, PDFViewActivity.class);
                        switch (itemText) {
                            case "Catering Menu" : launchIntent.putExtra("ccPriority","1");
                                launchIntent.putExtra("title","Catering Menu");
                                break;
                            case "Lunch Menus" : launchIntent.putExtra("ccPriority","2");
                                launchIntent.putExtra("title","Lunch Menus");
                                break;
                            case "Freezer/Grill Packages" : launchIntent.putExtra("ccPriority","3");
                                launchIntent.putExtra("title","Freezer/Grill Packages");
                                break;
                            case "Advertisements, Specials" : launchIntent.putExtra("ccPriority","4");
                                launchIntent.putExtra("title","Advertisements, Specials");
                                break;
                        }
                        context.startActivity(launchIntent);
                    } else if (itemText.equals("Weekend Blowouts")) {
                        // This label always opens WeeklyAdActivity and ignores every weekly ad
                        // flag checked in the next branch. CLEAR_TOP is used only while
                        // WeeklyAdActivity.Active is true.
                        if (WeeklyAdActivity.Active ) {
                            launchIntent = new Intent(context, WeeklyAdActivity.class);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(launchIntent);
                        } else {
                            launchIntent = new Intent(context, WeeklyAdActivity.class);
                            context.startActivity(launchIntent);
                        }
                    } else if (itemText.equals("Weekly Ads") | itemText.equals("Monthly Ads") | itemText.equals("Weekly Ad") | itemText.equals("What's Fresh?") | itemText.equals("Especiales") | itemText.equals("Jons Promos") | itemText.equals("Weekly Bulletin")) {
                        //redirect to a static web page instead of the weekly ad viewer
                        if (context.getString(R.string.weekly_ad_to_html_view).equals("1") | context.getString(R.string.app_id).equals("19")) {
                            // Weekly ad routes are tried in order: HTML view (flag "1" or app_id
                            // 19), ad URL, shop-to-cook flyer, ecom flyers, then WeeklyAdActivity.
                            // HTMLView gets no extras on this route.
                            launchIntent = new Intent(context, HTMLView.class);
                            context.startActivity(launchIntent);
                        } else if (context.getResources().getString(R.string.weekly_ad_to_url).equals("1")) {
                            // The external flag chooses between any ACTION_VIEW handler and the
                            // in-app WebView, which always gets the fixed title "Weekly Ads".
                            if (context.getString(R.string.weekly_ad_url_launch_external).equals("1")) {
                                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.weekly_ad_url)));
                            } else {
                                launchIntent = new Intent(context, WebViewActivity.class);
                                launchIntent.putExtra("URL", context.getString(R.string.weekly_ad_url));
                                launchIntent.putExtra("Title", "Weekly Ads");
                            }
                            context.startActivity(launchIntent);
                        } else if (context.getResources().getString(R.string.using_shoptocook_flyer).equals("1")) {
                            launchIntent = new Intent(context, ShopToCookFlyer.class);
                            context.startActivity(launchIntent);
                        } else if (context.getResources().getString(R.string.using_ecom).equals("1")) {
                            // Ecom flyers need a home store from HomeStore.getHomeStore, unless
                            // the app is single-store. Without either, a dialog points the user to
                            // Store Locator instead.
                            if (HomeStore.getHomeStore(context, db) != null || HomeStore.isSingleStore(context)) {

                                //always launch the flyer selection activity
                                launchIntent = new Intent(context, EcomMultipleFlyerSelection.class);
                                // This is the only route in the handler that sets
                                // FLAG_ACTIVITY_NEW_TASK rather than CLEAR_TOP.
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(launchIntent);

                            } else {
                                // OK opens StoreLocator, bringing an existing one forward when
                                // StoreLocator.Active is true. Cancel only dismisses, and the
                                // flyers do not open afterwards.
                                AlertDialog.Builder mSelectStore = new AlertDialog.Builder(context);
                                mSelectStore.setTitle("Store Selection Required");
                                mSelectStore.setMessage("In order to view our active ad flyers, you must select a home store in Store Locator.");
                                mSelectStore.setCancelable(true);
                                mSelectStore.setPositiveButton(
                                        "OK",
                                        (dialog, id) -> {

                                            if (StoreLocator.Active) {
                                                Intent launchIntent1 = new Intent(context, StoreLocator.class);
                                                launchIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                context.startActivity(launchIntent1);
                                            } else {
                                                Intent launchIntent1 = new Intent(context, StoreLocator.class);
                                                context.startActivity(launchIntent1);
                                            }
                                        }
                                );

                                mSelectStore.setNegativeButton(
                                        "Cancel",
                                        null
                                );

                                AlertDialog alertDialog = mSelectStore.create();
                                alertDialog.show();
                            }
                        } else {
                            if (WeeklyAdActivity.Active = true) {
                                launchIntent = new Intent(context, WeeklyAdActivity.class);
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(launchIntent);
                            } else {
                                launchIntent = new Intent(context, WeeklyAdActivity.class);
                                context.startActivity(launchIntent);
                            }
                        }

                    } else if (itemText.equals("Store Locator") | itemText.equals("Store Information") | itemText.equals("Store Info") | itemText.equals("Encuentra tu tienda") | itemText.equals("Locator")) {
                        //if using a single store then launch it directly otherwise give the option of a selection
                        if (HomeStore.isSingleStore(context)) {
                            // Single-store apps skip the locator list and open the detail screen
                            // directly with no extras. This check comes before
                            // StoreLocator.Active, so it wins in that case.
                            launchIntent = new Intent(context, StoreLocatorDetailAPI.class);
                            context.startActivity(launchIntent);
                        } else if (StoreLocator.Active) {
                            //send an Intent to the store locator page if the store locator page already running or if a separate activity exists
                            launchIntent = new Intent(context, StoreLocator.class);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(launchIntent);
                        } else {// otherwise send an Intent for store locator to be created
                            launchIntent = new Intent(context, StoreLocator.class);
                            context.startActivity(launchIntent);
                        }
                    } else if (itemText.equals("Shopping List") | itemText.equals("Mi Lista") | itemText.equals("My List")) {

                        if (context.getString(R.string.using_valrara_api_shopping_list).equals("1")) {
                            // This route starts the screen through Utils.startNewActivity instead
                            // of building an intent, so launchIntent keeps its value from the
                            // previous tap.
                            Utils.startNewActivity(context, SSOShoppingListLanding.class);
                        } else {
                            if (ShoppingList.Active = true) {
                                //send an Intent to the shopping list page if the shopping list page already running or if a separate activity exists
                                launchIntent = new Intent(context, ShoppingList.class);
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(launchIntent);
                            } else {// otherwise send an Intent for the shopping list page to be created
                                launchIntent = new Intent(context, ShoppingList.class);
                                context.startActivity(launchIntent);
                            }
                        }

                    } else if (itemText.equals("Recipes") | itemText.equals("Recetas de Mimi") | itemText.equals("Mimi's Recipes") | itemText.equals("Alfredo's Recipes")) {
                        //if we want to jump direct to url instead of using the in-app recipe display
                        if(context.getString(R.string.recipe_navigate_to_url).equals("1")) {
                            // Recipe pages open inside the app's WebView, titled with
                            // recipes_title, instead of the recipe screens.
                            launchIntent = new Intent(context, WebViewActivity.class);
                            launchIntent.putExtra("URL", context.getString(R.string.recipe_url));
                            launchIntent.putExtra("Title", context.getResources().getString(R.string.recipes_title));
                            context.startActivity(launchIntent);
                        }else {
                            if (RecipeLanding.Active = true) {
                                //send an Intent to the recipe page if the recipe page already running or if a separate activity exists
                                launchIntent = new Intent(context, RecipeLanding.class);
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(launchIntent);
                            } else {// otherwise send an Intent for the recipe page to be created
                                launchIntent = new Intent(context, RecipeLanding.class);
                                context.startActivity(launchIntent);
                            }
                        }
                    } else if (itemText.equals("Website") | itemText.equals("Directions") | itemText.equals("Skip") ) {
                        // Open the site within a webview if a URL is found

                        String url = "";
                        try {
                            url = context.getResources().getString(R.string.website_url);

                            //make sure the URL has a scheme
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "http://" + url;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // url is empty only when the lookup above threw, since every loaded value
                        // gets a prefix.
                        if (!url.isEmpty()) {
                            launchIntent = new Intent(context, WebViewActivity.class);
                            launchIntent.putExtra("URL", url);
                            //Title only needs to be given if it's a custom name
                            if (!context.getString(R.string.website_title).equals("0")) {
                                launchIntent.putExtra("Title", context.getString(R.string.website_title));
                            }
                            context.startActivity(launchIntent);
                        }

                    } else if (itemText.equals("Instagram")) {

                        Uri uri = Uri.parse(context.getString(R.string.website_3));
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                        // setPackage limits the intent to the one app with that package. If it is
                        // not installed, startActivity throws ActivityNotFoundException and the
                        // catch opens the same uri with any handler.
                        likeIng.setPackage("com.instagram.android");

                        try {
                            context.startActivity(likeIng);
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }

                    } else if (itemText.equals("Facebook")) {

                        // The deep link wraps website_2 after the href parameter. If no app
                        // handles that scheme, the catch falls back to opening website_2 directly.
                        String facebookUrl = "fb://facewebmodal/f?href=" + context.getString(R.string.website_2);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(facebookUrl));

                        try {
                            context.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.website_2))));
                        }

                    } else if (itemText.equals("YouTube")) {

                        // Opens youtube_url through whatever app handles ACTION_VIEW for it.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.youtube_url)));
                        context.startActivity(i);

                    } else if (itemText.equals("Rewards") | itemText.equals("PLUS & Coupons") | itemText.equals("Perks & Coupons") | itemText.equals("Instacart Home Delivery")) {

                        // With the rewards flag at "1", all four labels open the loyalty screen.
                        // Otherwise website_3 is normalized like the Website route and opened in
                        // the WebView with website_3_title.
                        if (context.getString(R.string.using_afs_rewards).equals("1")) {
                            launchIntent = new Intent(context, AFSRewardsValraRaLoyalty.class);
                            context.startActivity(launchIntent);
                        } else {
                            String url = "";
                            try {
                                url = context.getResources().getString(R.string.website_3);

                                //make sure the URL has a scheme
                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = "http://" + url;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!url.isEmpty()) {
                                launchIntent = new Intent(context, WebViewActivity.class);
                                launchIntent.putExtra("URL", url);
                                launchIntent.putExtra("Title", context.getResources().getString(R.string.website_3_title));
                                context.startActivity(launchIntent);
                            }
                        }

                    } else if(itemText.equals("Online Shopping") | itemText.equals("Asian Island") | itemText.equals("Classes and Events Calendar") | itemText.equals("Shop Online")) {

                        // website_2 is read without a try block, unlike the other URL routes. For
                        // app_id 132 it is replaced by a fixed URL, and an empty value opens
                        // nothing.
                        String url = context.getResources().getString(R.string.website_2);

                        //app 132 uses a fixed online shopping URL
                        if(context.getResources().getString(R.string.app_id).equals("132")){
                            url = "https://market-online.example/Home/Index";
                        }

                        if (!url.isEmpty()) {

                            //choice to launch externally or stay within the app with a WebView
                            if (context.getString(R.string.website_2_launch_external).equals("1")) {
                                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(launchIntent);
                            } else {
                                launchIntent = new Intent(context, WebViewActivity.class);
                                launchIntent.putExtra("URL", url);
                                launchIntent.putExtra("Title", context.getResources().getString(R.string.website_2_title));
                                context.startActivity(launchIntent);
                            }
                        }
                    } else if(itemText.equals("Careers")) {
                        // Careers opens a fixed hiring page in the WebView with the title
                        // "Careers", the same for every app.
                        launchIntent = new Intent(context, WebViewActivity.class);
                        launchIntent.putExtra("URL", "https://clients.hrscreening.com/jobapplication/careerspage.aspx?cid=CLIENT_ID&uname=careers");
                        launchIntent.putExtra("Title", "Careers");
                        context.startActivity(launchIntent);
                    } else if (itemText.equals("IGA Better Choices") | itemText.equals("Pharmacy") | itemText.equals("Prescription Refills")) {

                        String url = "";
                        try {
                            // website_4 gets the same scheme handling as the Website route. A
                            // non-empty url opens in an external handler through ACTION_VIEW, and
                            // an empty one opens nothing.
                            url = context.getResources().getString(R.string.website_4);

                            //make sure the URL has a scheme
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "http://" + url;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //app 48 launches this page externally
                        if (!url.isEmpty() && context.getString(R.string.app_id).equals("48")) {
                            launchIntent = new Intent(Intent.ACTION_VIEW);
                            launchIntent.setData(Uri.parse(url));
                            context.startActivity(launchIntent);
                        }else if(!url.isEmpty()){
                            launchIntent = new Intent(Intent.ACTION_VIEW);
                            launchIntent.setData(Uri.parse(url));
                            context.startActivity(launchIntent);
                        }
                    } else if (itemText.equals("Account") | itemText.equals("My Account")) {
                        // Account opens with no login check here, unlike Interests and the
                        // frequent-shopper coupons.
                        launchIntent = new Intent(context, Account.class);
                        context.startActivity(launchIntent);

                    } else if (itemText.equals("Login") | itemText.equals("Log In") | itemText.equals("My Card") | itemText.equals("Ingresar") ) {
                        if (Login.Active = true) {
                            //send an Intent to the login page if the login page already running or if a separate activity exists
                            launchIntent = new Intent(context, Login.class);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(launchIntent);
                        } else {//otherwise send an Intent for the login page to be created
                            launchIntent = new Intent(context, Login.class);
                            context.startActivity(launchIntent);
                        }

                    } else if(itemText.equals("Richmond Bottle Shop")) {
                        // The boolean "Bottle Shop" extra set to true separates this HTMLView
                        // launch from the weekly ad route, which passes no extras.
                        launchIntent = new Intent(context, HTMLView.class);
                        launchIntent.putExtra("Bottle Shop",true);
                        context.startActivity(launchIntent);
                    } else if(itemText.equals("Self Checkout")) {
                        //launches the self checkout activity
                        launchIntent = new Intent(context, SelfCheckOut.class);
                        // Self Checkout, Item Finder and Customer Service always set CLEAR_TOP,
                        // without checking any Active flag.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launchIntent);
                    } else if(itemText.equals("Item Finder")) {
                        //launches the item finder
                        launchIntent = new Intent(context, ItemFinderActivity.class);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launchIntent);
                    }else if(itemText.equals("Customer Service")) {
                        //launches the customer service page
                        launchIntent = new Intent(context, CustomerService.class);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launchIntent);
                    } else {
                        // Titles matching no route, the version row included, are logged at error
                        // level with the title and the context. Nothing is launched, but the
                        // drawer still closes.
                        Log.e("Redirect Failure", itemText);
                        Log.e("Redirect Failure", context.toString());
                    }


                // Close the drawer
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        }
    }
}
