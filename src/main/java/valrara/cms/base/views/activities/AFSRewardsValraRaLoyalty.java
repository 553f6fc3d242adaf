/*
 * Shows a logged-on shopper's rewards in two top tabs: perks and rewards, with nested sub-tabs for
 * perks, level rewards and instant rewards, and a list of receipts and redemptions. onResume
 * either shows a login prompt or, when no overview is loaded yet, starts a background task that
 * fetches any missing API tokens. That task then runs account, overview and receipts requests on
 * the io scheduler. Their main-thread observers share the static counters wsStarted and wsRunning,
 * so whichever request finishes last draws the screen. Drawing splits offers into level and
 * instant lists, fills the summary boxes in grocery or fuel style, and computes progress from an
 * app-specific tier table.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.AFSLevelPromotionValraRaLoyaltyAdapter;
import valrara.cms.base.adapters.AFSLifetimeListAdapter;
import valrara.cms.base.adapters.AFSLifetimeListValraRaAdapter;
import valrara.cms.base.adapters.AFSRewardInstantListValraRaLoyaltyAdapter;
import valrara.cms.base.adapters.AFSRewardPromotionListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AFSRewardProgramHelper;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.ValraRaLoyaltyOffer;
import valrara.cms.base.models.ValraRaLoyaltyOverviewResponse;
import valrara.cms.base.models.ValraRaLoyaltyReceipt;
import valrara.cms.base.models.RewardSubscription;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AFSRewardsValraRaLoyalty extends AppCompatActivity {

    /**
     * Action bar background used while the Lifetime tab is selected; the Available tab uses a flat
     * color instead.
     */
    private Drawable actionBarBackground;
    /**
     * Preferences named "ConnectPreferences", static so the background task can hand them to the
     * token fetch calls in doInBackground.
     */
    private static SharedPreferences appSettings;
    private static final String AVAILABLE_TAB = "Available";
    private static final String LIFETIME_TAB = "Lifetime";
    private static final String LEVELS_TAB = "Levels";
    private TabHost tabHost;
    /**
     * Set to true whenever a receipt row opens the detail screen.
     */
    public static boolean fromDetail;
    private SQLDbHelper db;
    private GridView availableGrid;
    private ListView lifetimeList;

    /**
     * Holds whichever dialog was shown last, the status help box or the login prompt, so onPause
     * can dismiss it.
     */
    private AlertDialog alert;
    private NavigationDrawer NavDrawer;
    private LinearLayout availableCreditLayout;
    private LinearLayout statusBar;
    private LinearLayout lifetimeCreditLayout;
    private AFSRewardPromotionListAdapter promoListAdapter;
    private AFSLifetimeListAdapter lifetimeListAdapter;

    /**
     * Receipts from the last successful receipts request. It is static, so the row click handler
     * and the lifetime adapter work on the same list, and row positions index into it directly.
     */
    private static List<ValraRaLoyaltyReceipt> receiptList;
    /**
     * Requests still awaiting a result; raised in onSubscribe and lowered in onNext or onError of
     * each of the three observers.
     */
    static int wsRunning;
    /**
     * Requests subscribed since the last reset; together with wsRunning it tells the last
     * finishing request that all of them are done.
     */
    static int wsStarted;
    /**
     * Chosen from the first reward subscription's name in the account response. It stays true if
     * that response lacks one, and because it is static it carries its last value into later
     * instances.
     */
    private static boolean isGrocery = true;

    /**
     * Number of requests loadRewardScreen starts; the screen is drawn only once wsStarted reaches
     * it with wsRunning back at zero.
     */
    private static final int ACC_PROMO_STARTING = 3;

    /**
     * Null until the overview request succeeds; onResume starts a fresh load only while it is
     * null, and postLoadRewardScreen treats null as a missing account.
     */
    private ValraRaLoyaltyOverviewResponse overview;
    private String centsPerGallon = "0";

    /**
     * Most recent request streams, kept in static fields and replaced on each load.
     */
    static Observable<ValraRaAPIAccountDetails> accountObservable;
    static Observable<ValraRaLoyaltyOverviewResponse> overviewObservable;
    static Observable<List<ValraRaLoyaltyReceipt>> receiptObservable;

    /**
     * Collects the three request subscriptions; disposing it in onDestroy stops results from
     * reaching the observers after the activity is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Builds the two-level tab layout, the drawer and the click handlers; no rewards data is
     * loaded here, that starts from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afs_rewards);
        // The database helper answers the login check in onResume and supplies the shopper number
        // for the requests.
        db = SQLDbHelper.getDbHelper(getApplicationContext());
        // The drawer toggle created here is synced and fed configuration and menu events in the
        // lifecycle methods below.
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        actionBarBackground = getResources().getDrawable(R.drawable.navigationbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.afs_current_reward_action_bar)));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Utils.setCustomFontTitle(getApplicationContext(), this, "Rewards");
        // Mode 0 is Context.MODE_PRIVATE.
        appSettings = getSharedPreferences("ConnectPreferences", 0);

        statusBar = (LinearLayout) findViewById(R.id.statusBar);
        availableCreditLayout = (LinearLayout) findViewById(R.id.availableCreditLayout);
        // Both bars start hidden; only tabChangeRoutine later hides the available credit layout or
        // shows the lifetime one.
        statusBar.setVisibility(View.GONE);
        availableCreditLayout.setVisibility(View.GONE);

        lifetimeCreditLayout = (LinearLayout) findViewById(R.id.lifetimeCreditLayout);

        tabHost = findViewById(android.R.id.tabhost);
        // setup() has to run before tabs are added to a TabHost found by id outside a TabActivity;
        // the nested host below needs the same call.
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec(AVAILABLE_TAB);
        spec.setIndicator("Perks and Rewards");
        // A resource flag of "1" marks a program without points: the top tab is then just called
        // Rewards, the Perks sub-tab is left out and the image under reynoldsImage is shown.
        if (getString(R.string.afs_rewards_without_points).equals("1")) {
            spec.setIndicator("Rewards");
        }
        spec.setContent(R.id.availableTab);
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec(LIFETIME_TAB);
        spec2.setIndicator("Receipts and " + "Redemptions");
        spec2.setContent(R.id.lifeTimeTab);
        tabHost.addTab(spec2);

        // The listener receives the tag passed to newTabSpec, which is what tabChangeRoutine
        // switches on.
        tabHost.setOnTabChangedListener(this::tabChangeRoutine);

        // The Available tab is current right after setup, so this tints its background with the
        // status-bar color; later selections are tinted in tabChangeRoutine.
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).
                getBackground().setColorFilter(getResources().getColor(R.color.afs_reward_status_bar), PorterDuff.Mode.MULTIPLY);

        // Applying custom fonts to tab labels
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // A custom_font value of "None" keeps the system typeface; any other value is taken as
            // an asset path for Typeface.createFromAsset.
            if (!getResources().getString(R.string.custom_font).equals("None")) {
                tv.setTypeface(Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.custom_font)));
            }
        }

        // The nested tab host lives inside the Available tab's content, so it is looked up under
        // that view rather than from the activity root.
        TabHost availableTabHost = findViewById(R.id.availableTab).findViewById(android.R.id.tabhost);
        availableTabHost.setup();

        TabHost.TabSpec levels = tabHost.newTabSpec("SUB_GENERAL");
        levels.setIndicator("Perks");
        levels.setContent(R.id.subGeneral);
        // When this sub-tab is skipped, Level Rewards becomes the first sub-tab.
        if (!getString(R.string.afs_rewards_without_points).equals("1")) {
            availableTabHost.addTab(levels);
        }

        TabHost.TabSpec second = tabHost.newTabSpec("SUB_LEVEL");
        second.setIndicator("Level Rewards");
        second.setContent(R.id.subLevels);
        availableTabHost.addTab(second);

        TabHost.TabSpec third = tabHost.newTabSpec("SUB_AVAIL");
        third.setIndicator("Instant Rewards");
        third.setContent(R.id.subAvailable);
        availableTabHost.addTab(third);

        // Applying custom fonts to tab labels
        for (int i = 0; i < availableTabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = availableTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (!getResources().getString(R.string.custom_font).equals("None")) {
                tv.setTypeface(Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.custom_font)));
            }
        }

        // Sub-tab changes only swap the action bar title.
        availableTabHost.setOnTabChangedListener(this::subTabChangeRoutine);

        availableGrid = (GridView) findViewById(R.id.availableGrid);
        lifetimeList = (ListView) findViewById(R.id.lifetimeList);

        lifetimeList.setOnItemClickListener((arg0, arg1, pos, arg3) -> {
            Intent intent = new Intent(getApplicationContext(), AFSRewardDetailValraRaLoyalty.class);
            // pos indexes receiptList directly, the same list handed to the lifetime adapter in
            // populateScreens, so rows and receipts line up.
            ValraRaLoyaltyReceipt rec = receiptList.get(pos);
            intent.putExtra("currentObject", rec);
            startActivity(intent);
            fromDetail = true;
        });

        ImageView iv = (ImageView) this.findViewById(R.id.statusHelp);
        if (iv != null) {
            // The help dialog is kept in alert so onPause can dismiss it.
            iv.setOnClickListener(arg0 -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(AFSRewardsValraRaLoyalty.this);

                LayoutInflater inflater = AFSRewardsValraRaLoyalty.this.getLayoutInflater();
                View layout = inflater.inflate(R.layout.simple_alertdialog_view, null);

                // First box
                TextView tv = (TextView) layout.findViewById(R.id.tvFirstBox);
                tv.setText(getString(R.string.rewards_help_text));

                builder.setView(layout);
                builder.setCancelable(true);
                alert = builder.create();
                alert.show();
            });
        }

        iv = (ImageView) this.findViewById(R.id.reynoldsImage);
        if (iv != null) {
            // This image is only ever made visible here, never hidden again.
            if (getString(R.string.afs_rewards_without_points).equals("1")) {
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the help or login dialog from staying up while the activity is
        // paused; onResume builds the login prompt again when it is still needed.
        if (alert != null) {
            alert.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dispose before super so pending request results are dropped rather than delivered to a
        // destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged on, a load starts only if no overview is held yet, so coming back from a
        // receipt detail keeps the screen already drawn.
        if (db.isLoggedOn()) {
            if (overview == null) {
                new fetchValraRaAPIToken(getApplicationContext(), db, this).execute();
            }
        } else {
            findViewById(R.id.rewardLayout).setBackground(
                    ContextCompat.getDrawable(getApplicationContext(), R.drawable.notloggedbackground));

            // This local builder shadows the alert field; the dialog it creates is stored in that
            // field further down.
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View layout = inflater.inflate(R.layout.alert_layout, null);
            alert.setView(layout);
            // Not cancelable, so the prompt can only be left through its two buttons, and both
            // finish this activity.
            alert.setCancelable(false);

            TextView tv = (TextView) layout.findViewById(R.id.alertText);
            tv.setText(getString(R.string.reward_login_required));

            layout.findViewById(R.id.loginButton).setOnClickListener(view -> {
                // The login screen used depends on whether the app runs against the ValraRa API.
                if (getString(R.string.using_valrara_api).equals("1")) {
                    startActivity(new Intent(getApplicationContext(), Account.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), Login.class));
                }
                // finish removes this screen, so going back from the login screen does not return
                // to the prompt.
                finish();
            });

            layout.findViewById(R.id.cancelButton).setOnClickListener(view -> finish());
            this.alert = alert.create();
            this.alert.show();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle is synced after onCreate's state restore so its indicator matches the drawer.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first; any other item goes to the default
        // handling.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with the tag of the newly selected top tab, AVAILABLE_TAB or LIFETIME_TAB; any other
     * tag does nothing.
     */
    private void tabChangeRoutine(String selected) {
        switch (selected) {
            case AVAILABLE_TAB:
                // Restores the Available colors set in onCreate: status bar, flat action bar color
                // and the Rewards title, then tints the now current tab.
                lifetimeCreditLayout.setVisibility(View.GONE);
                statusBar.setBackgroundColor(getResources().getColor(R.color.afs_current_reward_status_bar));
                ActionBar supportActionBar = getSupportActionBar();
                assert supportActionBar != null;
                supportActionBar.setBackgroundDrawable(new ColorDrawable(
                        getResources().getColor(R.color.afs_current_reward_action_bar)));
                Utils.setCustomFontTitle(getApplicationContext(), this, "Rewards");

                // Tab color change on selected
                tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).
                        getBackground().setColorFilter(getResources().getColor(
                                R.color.afs_current_reward_status_bar), PorterDuff.Mode.MULTIPLY);
                break;
            case LIFETIME_TAB:
                // Lifetime view: swaps the credit layouts, uses the navigation bar drawable loaded
                // in onCreate and retitles the bar.
                availableCreditLayout.setVisibility(View.GONE);
                lifetimeCreditLayout.setVisibility(View.VISIBLE);
                statusBar.setBackgroundColor(getResources().getColor(R.color.afs_reward_status_bar));
                supportActionBar = getSupportActionBar();
                assert supportActionBar != null;
                supportActionBar.setBackgroundDrawable(actionBarBackground);
                Utils.setCustomFontTitle(getApplicationContext(), this, "Receipts and " + "Redemptions");
                break;
            default:
                break;
        }
    }

    /**
     * Tags come from the sub-tab specs built in onCreate.
     */
    private void subTabChangeRoutine(String selected) {
        switch(selected) {
            case "SUB_GENERAL":
                Utils.setCustomFontTitle(getApplicationContext(), this, "Perks");
                break;
            case "SUB_LEVEL":
                Utils.setCustomFontTitle(getApplicationContext(), this, "Level Up With Rewards");
                break;
            case "SUB_AVAIL":
                Utils.setCustomFontTitle(getApplicationContext(), this, "Instant Savings");
                break;
            default:
                break;
        }
    }

    /**
     * Background task that makes sure both API tokens exist, then, on the main thread, starts the
     * three data requests; the context, database helper and activity are held through weak
     * references.
     */
    private class fetchValraRaAPIToken extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> context;
        private final WeakReference<SQLDbHelper> dbHelper;
        private final WeakReference<AFSRewardsValraRaLoyalty> afsRewards;

        fetchValraRaAPIToken(Context context, SQLDbHelper dbHelper, AFSRewardsValraRaLoyalty loyalty) {
            this.context = new WeakReference<>(context);
            this.dbHelper = new WeakReference<>(dbHelper);
            this.afsRewards = new WeakReference<>(loyalty);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (ValraRaAPI.getToken(context.get()) == null) {
                WebService.valraraAPIFetchToken(context.get(), appSettings);
            }

            // The loyalty token is the one the overview and receipt requests use.
            if (ValraRaAPI.getLoyaltyToken(context.get()) == null) {
                WebService.valraraLoyaltyFetchToken(context.get(), appSettings);
            }

            // Logged whether or not either token call succeeded; onPostExecute runs in both cases.
            Log.d("RewardSubscription", "RequestAccessToken Finished!");
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            loadRewardScreen(afsRewards);
        }

        /**
         * Shows the progress bar in place of the tabs and zeroes both counters before any request
         * subscribes.
         */
        private void preLoadRewardScreen(WeakReference<AFSRewardsValraRaLoyalty> afsRewards) {
            TabHost tabHost = afsRewards.get().findViewById(android.R.id.tabhost);
            if (tabHost != null) {
                tabHost.setVisibility(View.GONE);
            }

            ProgressBar progressBar = (ProgressBar) afsRewards.get().findViewById(R.id.rewardProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Starting from zero matters because the counters are static and may hold values from
            // an earlier load.
            wsStarted = 0;
            wsRunning = 0;
        }

        /**
         * Subscribes all three requests in a row; each does its blocking web call on Schedulers.io
         * and reports on the main thread through observeOn.
         */
        private void loadRewardScreen(WeakReference<AFSRewardsValraRaLoyalty> afsRewards) {
            preLoadRewardScreen(afsRewards);

            // One frequent-shopper number keys all three requests.
            String frqShopper = dbHelper.get().getFrqShopperNum();

            /* Request: Get Account Information */
            accountObservable = Observable.fromCallable(
                    () -> WebService.valraraAPIGetUserInformation(context.get(), frqShopper, ValraRaAPI.getToken(context.get())));

            // Account request: uses the general API token and supplies the grocery-or-fuel choice
            // and cents per gallon.
            accountObservable.subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Observer<ValraRaAPIAccountDetails>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Adding to disposables ties the request to the activity's lifetime; the
                    // counters then record one more started and running request.
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(ValraRaAPIAccountDetails apiAccountDetails) {
                    // fromCallable emits one item and then completes, so this decrement is
                    // followed by the onComplete check below.
                    wsRunning--;
                    Log.d("RewardSubscription", "Reward Finished!");
                    try {
                        // Only the first reward subscription counts; an empty list or a null field
                        // throws here and leaves isGrocery and centsPerGallon unchanged.
                        RewardSubscription rs = apiAccountDetails.RewardSubscriptions.get(0);
                        // Lowercasing makes the match case-insensitive: "Grocery Rewards" gives
                        // true, "Fuel Rewards" gives false.
                        isGrocery = rs.RewardSubscriptionName.toLowerCase().contains("grocery");
                        centsPerGallon = rs.RewardSubscriptionAvailableCentsPerGallon;
                    } catch (Exception e) {
                        Log.e("RewardSubscription", e.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    // A failed request counts as finished too, so the last one still draws the screen.
                    onComplete();
                }

                @Override
                public void onComplete() {
                    // Example: with account and overview done, wsStarted is 3 and wsRunning is 1;
                    // the receipts result brings wsRunning to 0, so only its onComplete draws the
                    // screen.
                    if (wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            /* Request: Get Overview */
            overviewObservable = Observable.fromCallable(
                    () -> WebService.valraraLoyaltyGetOverview(context.get(), frqShopper, ValraRaAPI.getLoyaltyToken(context.get())));

            // Overview request, on the loyalty token; its result is the one postLoadRewardScreen
            // needs in order to show anything.
            overviewObservable.subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Observer<ValraRaLoyaltyOverviewResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    // Same bookkeeping as the account request; the order in which the three
                    // results arrive does not matter.
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(ValraRaLoyaltyOverviewResponse overviewResponse) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Overview Finished!");
                    // Stored on the activity; a later onResume sees it set and skips reloading.
                    overview = overviewResponse;
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("Overview Loading", e.toString());
                    // A failed request counts as finished too, so the last one still draws the screen.
                    onComplete();
                }

                @Override
                public void onComplete() {
                    // The same finish check sits in all three observers, so whichever finishes
                    // last, by result or by error, draws the screen.
                    if (wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            /* Request: Get Receipts */
            receiptObservable = Observable.fromCallable(
                    () -> WebService.valraraLoyaltyGetReceipts(context.get(), frqShopper, ValraRaAPI.getLoyaltyToken(context.get())));

            // Receipts request, also on the loyalty token; on failure receiptList keeps its
            // earlier value, and populateScreens replaces null with an empty list.
            receiptObservable.subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Observer<List<ValraRaLoyaltyReceipt>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    // The third subscription brings wsStarted to ACC_PROMO_STARTING, which is 3.
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(List<ValraRaLoyaltyReceipt> loyaltyReceipts) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Receipts Finished!");
                    // Replaces the static list the row click handler indexes into.
                    receiptList = loyaltyReceipts;
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("Overview Loading", e.toString());
                    // A failed request counts as finished too, so the last one still draws the screen.
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if (wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

        }

        /**
         * Runs once per load, from whichever request finishes last; resetting the counters here
         * means a later callback cannot pass the finish check again.
         */
        private void postLoadRewardScreen() {

            wsRunning = 0;
            wsStarted = 0;

            // The progress bar is hidden whether or not the overview loaded.
            ProgressBar progressBar = (ProgressBar) afsRewards.get().findViewById(R.id.rewardProgressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // Without an overview nothing is drawn and the tabs stay hidden.
            if (overview != null) {
                populateScreens();

                TabHost tabHost = afsRewards.get().findViewById(android.R.id.tabhost);
                if (tabHost != null) {
                    tabHost.setVisibility(View.VISIBLE);
                }
            } else {
                AlertDialog.Builder alertBox = new AlertDialog.Builder(afsRewards.get());
                alertBox.setTitle("Error in retrieving account!");
                alertBox.setMessage("Reward account not found! Please try again.");
                alertBox.setCancelable(false);
                // The dialog's only button finishes the activity.
                alertBox.setNegativeButton(context.get().getString(R.string.exit), (dialog, which) -> {
                    afsRewards.get().finish();
                });
                alertBox.create().show();
            }
        }

        /**
         * Sorts offers into the two lists, fills the summary boxes and progress image, wires the
         * help buttons and sets the three adapters.
         */
        private void populateScreens() {
            // A raw list, since it mixes premiums with offers; it starts as a copy of Premiums, so
            // adding offers leaves the overview's list unchanged.
            List instant = new ArrayList<>(overview.Premiums);
            List<ValraRaLoyaltyOffer> levels = new ArrayList<>();

            for (ValraRaLoyaltyOffer entry : overview.Offers) {
                // Offers whose QualifierLevel is "Accumulated" go to the level list; every other
                // offer joins the instant grid after the premiums.
                if (entry.QualifierLevel.equals("Accumulated")) {
                    levels.add(entry);
                } else {
                    instant.add(entry);
                }
            }

            TextView tvPerkWalletCredit = findViewById(R.id.perkAvailableWalletCredit);
            TextView tvPerkPointsEarned = findViewById(R.id.perkPointsEarned);
            TextView tvPerkPointsNeeded = findViewById(R.id.perkPointsNeeded);
            TextView tvPerkAsterisk = findViewById(R.id.perkAsteriskMessage);
            int pointsEarned = 0;

            try {
                // A missing or empty points list, or a null count, all give 0 points: the null
                // check covers the count and the catch covers the rest.
                pointsEarned = (overview.Points.get(0).Points == null) ? 0 : overview.Points.get(0).Points;
            } catch (Exception e) {
                Log.e("AFS Rewards", "Failed to get points from overview.");
                e.printStackTrace();
            }
            // Progress is computed from these points for both program kinds, though only grocery
            // draws the fill level below.
            AFSRewardProgramHelper programHelper = getProgramInformation(pointsEarned);

            // The theme color drives the wallet credit and points-needed text.
            int themeColor = (isGrocery) ? R.color.olivegreen : R.color.fuelRed;
            ImageView ivProgress = findViewById(R.id.ivProgressBar);

            // Grocery and fuel use different progress images; only the grocery image gets its
            // level set.
            if (isGrocery) {
                ivProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_grocery));
            } else {
                ivProgress.setImageDrawable(getResources().getDrawable(R.drawable.progress_fuel));
            }

            if (isGrocery) {
                // A percentFill of 0.625 gives Math.round(62.5f) = 63, times 100 is 6300, within
                // the 0 to 10000 range of Drawable levels.
                int level = Math.round(programHelper.percentFill * 100) * 100;
                ivProgress.getDrawable().setLevel(level);
            }

            // Currency format of the device's default locale.
            NumberFormat formatter = NumberFormat.getCurrencyInstance();

            tvPerkWalletCredit.setTextColor(getResources().getColor(themeColor));
            TextView tv = findViewById(R.id.tvFirstBox);
            String caption;
            float current = 0F;
            try {
                // The first credit balance, shown as currency: 0 with no credits. Grocery shows
                // it here, fuel in the third box below.
                current = overview.Credits.get(0).Balance;
            } catch (Exception e) {
                Log.e("AFS Rewards", "Can't get Credits from Overview");
                e.printStackTrace();
            }
            if (isGrocery) {
                // A balance of 12.5 shows as "$12.50" under a US locale.
                tvPerkWalletCredit.setText(formatter.format(current));
                caption = getResources().getString(R.string.reward_grocery_walletCredit);
            } else {
                float cents = 0F;
                try {
                    // A missing fuel entry or an unparsable string leaves cents at 0.
                    cents = Float.parseFloat(overview.FuelRewards.get(0).RewardSubscriptionAvailableCentsPerGallon);
                } catch (Exception e) {
                    Log.e("AFS Rewards", "Can't get Fuel Cents from Overview");
                    e.printStackTrace();
                }
                // Dollars per gallon maximum cap to $1.00
                cents = (cents > 1F) ? 1F : cents;
                // A parsed 1.35 is capped to 1 and shown as "$1.00/gal" under a US locale; 0.25
                // shows as "$0.25/gal".
                tvPerkWalletCredit.setText(String.format("%s/gal", formatter.format(cents)));
                caption = getResources().getString(R.string.reward_fuel_walletCredit);
            }
            tv.setText(caption);

            tv = findViewById(R.id.tvSecondBox);
            if (isGrocery) {
                tvPerkPointsEarned.setBackground(getResources().getDrawable(R.drawable.green_border_text));
                caption = getResources().getString(R.string.reward_grocery_pointsEarned);
            } else {
                tvPerkPointsEarned.setBackground(getResources().getDrawable(R.drawable.red_border_text));
                caption = getResources().getString(R.string.reward_fuel_pointsEarned);
            }
            // Points earned show as a plain integer for both kinds; only the border drawable
            // differs.
            tvPerkPointsEarned.setText(String.valueOf(pointsEarned));
            tv.setText(caption);

            tv = findViewById(R.id.tvThirdBox);
            // The third value uses the theme color, olivegreen for grocery and fuelRed for fuel.
            tvPerkPointsNeeded.setTextColor(getResources().getColor(themeColor));
            if (isGrocery) {
                caption = getResources().getString(R.string.reward_grocery_pointsNeeded);
                // Only grocery shows points to the next reward. Fuel shows the current credit
                // balance in currency.
                tvPerkPointsNeeded.setText(String.valueOf(programHelper.pointsToNextReward));
            } else {
                caption = getResources().getString(R.string.reward_fuel_pointsNeeded);
                tvPerkPointsNeeded.setText(formatter.format(current));
            }
            tv.setText(caption);

            if (isGrocery) {
                tvPerkAsterisk.setText(String.format("%s", getResources().getString(R.string.reward_grocery_asteriskMsg)));
            } else {
                tvPerkAsterisk.setText(getResources().getString(R.string.reward_fuel_asteriskMsg));
            }

            // Populate helper for level credits
            ImageButton btn = findViewById(R.id.btnLevelInfo);
            // isGrocery is read when the button is tapped, not when the listener is set.
            btn.setOnClickListener(view -> {
                String caption1 = (isGrocery)
                        ? getResources().getString(R.string.reward_grocery_levelMsg)
                        : getResources().getString(R.string.reward_fuel_levelMsg);
                AlertDialog.Builder alertBox = new AlertDialog.Builder(afsRewards.get());
                alertBox.setTitle("Additional Information");
                alertBox.setMessage(caption1);
                alertBox.setCancelable(false);
                // A null listener lets the button simply close the dialog.
                alertBox.setNegativeButton(context.get().getString(R.string.cancel), null);
                alertBox.create().show();
            });

            // Populate helper for instant offers
            btn = findViewById(R.id.btnInstantInfo);
            btn.setOnClickListener(view -> {
                String caption1 = getString(R.string.reward_instantMsg);
                AlertDialog.Builder alertBox = new AlertDialog.Builder(afsRewards.get());
                alertBox.setTitle("Additional Information");
                alertBox.setMessage(caption1);
                alertBox.setCancelable(false);
                alertBox.setNegativeButton(context.get().getString(R.string.cancel), null);
                alertBox.create().show();
            });

            // Setting the levels list view
            ListView lv = findViewById(R.id.lvLevels);
            // The level list also receives isGrocery along with the accumulated offers.
            lv.setAdapter(new AFSLevelPromotionValraRaLoyaltyAdapter(
                    getApplicationContext(), levels, isGrocery));

            // Setting the instant offers grid view
            GridView gv = findViewById(R.id.availableGrid);
            gv.setAdapter(new AFSRewardInstantListValraRaLoyaltyAdapter(getApplicationContext(), instant));

            lv = findViewById(R.id.lifetimeList);
            // A failed or missing receipts request leaves receiptList null; an empty list lets the
            // adapter and row clicks work with no rows.
            if (receiptList == null) {
                receiptList = new ArrayList<>();
            }
            // A new adapter is built on each load over the same static list.
            lv.setAdapter(new AFSLifetimeListValraRaAdapter(getApplicationContext(), receiptList));
        }

        /**
         * Maps points to points-to-next-reward and a 0 to 1 fill fraction, using a tier table
         * chosen by the app_id string; an unlisted id uses the default table.
         */
        private AFSRewardProgramHelper getProgramInformation(int pointsEarned) {
            AFSRewardProgramHelper programHelper = new AFSRewardProgramHelper();

            switch (getString(R.string.app_id)) {
                case "68":
                    // Flat 100-point cycle: 250 points gives 250 % 100 = 50, so 50 to go and fill
                    // 0.5; 300 points gives 100 to go and fill 0.
                    programHelper.pointsToNextReward = 100 - (pointsEarned % 100);
                    programHelper.percentFill = (pointsEarned % 100) / (float) 100;
                    break;
                // Same flat 100-point cycle as the case above.
                case "33":
                    programHelper.pointsToNextReward = 100 - (pointsEarned % 100);
                    programHelper.percentFill = (pointsEarned % 100) / (float) 100;
                    break;
                case "63":
                    // Below a fixed target, fill is measured against that target, not within the
                    // tier: 150 points gives 50 to go and fill 150 / 200 = 0.75.
                    if (pointsEarned >= 0 && pointsEarned < 200) {
                        programHelper.pointsToNextReward = 200 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 200;
                    } else if (pointsEarned >= 200 && pointsEarned < 400) {
                        programHelper.pointsToNextReward = 400 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 400;
                    } else if (pointsEarned >= 400 && pointsEarned < 1500) {
                        // Round up to the next hundred
                        int rounded = (pointsEarned + 99) / 100;
                        // Integer ceiling by hundreds: 450 gives (450 + 99) / 100 = 5, so 500 -
                        // 450 = 50 to go.
                        programHelper.pointsToNextReward = (rounded * 100) - pointsEarned;
                        // On an exact hundred the ceiling equals the points, e.g. 700 gives 0, so
                        // a full step of 100 is shown instead, with fill 0.
                        if (programHelper.pointsToNextReward == 0) {
                            programHelper.pointsToNextReward = 100;
                        }
                        // Fill is the part of the current hundred already earned: 450 points gives
                        // (100 - 50) / 100 = 0.5.
                        programHelper.percentFill = (100 - programHelper.pointsToNextReward) / (float) 100;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        // Reached at 1500 points or more, and also by any negative count, since
                        // every ranged branch needs at least 0.
                        programHelper.percentFill = 1;
                    }
                    break;
                // Same shape with a 300 target: 150 points gives 150 to go and fill 0.5, then
                // hundred steps from 300 up to 1500.
                case "62":
                    if (pointsEarned >= 0 && pointsEarned < 300) {
                        programHelper.pointsToNextReward = 300 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 300;
                    } else if (pointsEarned >= 300 && pointsEarned < 1500) {
                        // Round up to the next hundred
                        int rounded = (pointsEarned + 99) / 100;
                        programHelper.pointsToNextReward = (rounded * 100) - pointsEarned;
                        if (programHelper.pointsToNextReward == 0) {
                            programHelper.pointsToNextReward = 100;
                        }
                        programHelper.percentFill = (100 - programHelper.pointsToNextReward) / (float) 100;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        programHelper.percentFill = 1;
                    }
                    break;
                // Target of 200, then hundred steps up to 5000.
                case "48":
                    if (pointsEarned >= 0 && pointsEarned < 200) {
                        programHelper.pointsToNextReward = 200 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 200;
                    } else if (pointsEarned >= 200 && pointsEarned < 5000) {
                        // Round up to the next hundred
                        int rounded = (pointsEarned + 99) / 100;
                        programHelper.pointsToNextReward = (rounded * 100) - pointsEarned;
                        if (programHelper.pointsToNextReward == 0) {
                            programHelper.pointsToNextReward = 100;
                        }
                        programHelper.percentFill = (100 - programHelper.pointsToNextReward) / (float) 100;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        programHelper.percentFill = 1;
                    }
                    break;
                // Target of 400, then hundred steps up to 1500.
                case "69":
                    if (pointsEarned >= 0 && pointsEarned < 400) {
                        programHelper.pointsToNextReward = 400 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 400;
                    } else if (pointsEarned >= 400 && pointsEarned < 1500) {
                        // Round up to the next hundred
                        int rounded = (pointsEarned + 99) / 100;
                        programHelper.pointsToNextReward = (rounded * 100) - pointsEarned;
                        if (programHelper.pointsToNextReward == 0) {
                            programHelper.pointsToNextReward = 100;
                        }
                        programHelper.percentFill = (100 - programHelper.pointsToNextReward) / (float) 100;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        programHelper.percentFill = 1;
                    }
                    break;
                // Three fixed targets and no hundred steps.
                case "32":
                    if (pointsEarned >= 0 && pointsEarned < 600) {
                        programHelper.pointsToNextReward = 600 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 600;
                    } else if (pointsEarned >= 600 && pointsEarned < 1000) {
                        programHelper.pointsToNextReward = 1000 - pointsEarned;
                        // 800 points gives 1000 - 800 = 200 to go and fill 800 / 1000 = 0.8.
                        programHelper.percentFill = pointsEarned / (float) 1000;
                    } else if (pointsEarned >= 1000 && pointsEarned < 1500) {
                        programHelper.pointsToNextReward = 1500 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 1500;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        programHelper.percentFill = 1;
                    }
                    break;
                // Six fixed targets from 200 to 1300; 1000 points gives 300 to go and fill 1000 /
                // 1300, about 0.77.
                case "67":
                    if (pointsEarned >= 0 && pointsEarned < 200) {
                        programHelper.pointsToNextReward = 200 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 200;
                    } else if (pointsEarned >= 200 && pointsEarned < 300) {
                        programHelper.pointsToNextReward = 300 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 300;
                    } else if (pointsEarned >= 300 && pointsEarned < 400) {
                        programHelper.pointsToNextReward = 400 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 400;
                    } else if (pointsEarned >= 400 && pointsEarned < 500) {
                        programHelper.pointsToNextReward = 500 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 500;
                    } else if (pointsEarned >= 500 && pointsEarned < 800) {
                        // This tier is wider: 650 points gives 150 to go and fill 650 / 800, about
                        // 0.81.
                        programHelper.pointsToNextReward = 800 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 800;
                    } else if (pointsEarned >= 800 && pointsEarned < 1300) {
                        programHelper.pointsToNextReward = 1300 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 1300;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        programHelper.percentFill = 1;
                    }
                    break;
                // Target of 300, then hundred steps up to 2000.
                case "71":
                    if (pointsEarned >= 0 && pointsEarned < 300) {
                        programHelper.pointsToNextReward = 300 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 300;
                    } else if (pointsEarned >= 300 && pointsEarned < 2000) {
                        // Round up to the next hundred
                        int rounded = (pointsEarned + 99) / 100;
                        programHelper.pointsToNextReward = (rounded * 100) - pointsEarned;
                        if (programHelper.pointsToNextReward == 0) {
                            programHelper.pointsToNextReward = 100;
                        }
                        programHelper.percentFill = (100 - programHelper.pointsToNextReward) / (float) 100;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        programHelper.percentFill = 1;
                    }
                    break;
                default:
                    // Targets every hundred from 300 to 900; 650 points gives 50 to go and fill
                    // 650 / 700, about 0.93. At 900 or more the maximum applies.
                    if (pointsEarned >= 0 && pointsEarned < 300) {
                        programHelper.pointsToNextReward = 300 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 300;
                    } else if (pointsEarned >= 300 && pointsEarned < 400) {
                        programHelper.pointsToNextReward = 400 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 400;
                    } else if (pointsEarned >= 400 && pointsEarned < 500) {
                        programHelper.pointsToNextReward = 500 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 500;
                    } else if (pointsEarned >= 500 && pointsEarned < 600) {
                        programHelper.pointsToNextReward = 600 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 600;
                    } else if (pointsEarned >= 600 && pointsEarned < 700) {
                        programHelper.pointsToNextReward = 700 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 700;
                    } else if (pointsEarned >= 700 && pointsEarned < 800) {
                        programHelper.pointsToNextReward = 800 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 800;
                    } else if (pointsEarned >= 800 && pointsEarned < 900) {
                        programHelper.pointsToNextReward = 900 - pointsEarned;
                        programHelper.percentFill = pointsEarned / (float) 900;
                    } else {
                        // Maximum level reached
                        programHelper.pointsToNextReward = 0;
                        programHelper.percentFill = 1;
                    }
                    break;
            }
            // Both fields are set on every path, since each case ends in an else branch.
            return programHelper;
        }
    }
}
