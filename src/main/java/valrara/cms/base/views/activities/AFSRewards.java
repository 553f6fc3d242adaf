/*
 * Shows a logged-in shopper's reward account in two top tabs: an available tab with perks, level
 * rewards and instant rewards, and a lifetime tab listing receipts and redemptions. On resume with
 * an empty promotion list, an AsyncTask requests a token off the main thread and then starts up to
 * eight RxJava calls (account, wallet, receipts and five kinds of promotion), each run on the io
 * scheduler and delivered on the main thread. Results land in static fields shared by the activity
 * and its inner task, while the static counters wsStarted and wsRunning track how many calls have
 * begun and how many are still pending. When the last call finishes, the progress bar is hidden
 * and the screens are either filled from the wallet, the promotions and a points-tier table, or
 * replaced by an error dialog that closes the activity. Logged-out users get a prompt leading to a
 * login screen instead.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import valrara.cms.base.R;
import valrara.cms.base.adapters.AFSLevelPromotionAdapter;
import valrara.cms.base.adapters.AFSLifetimeListAdapter;
import valrara.cms.base.adapters.AFSRewardPromotionListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.AFSRewardListObject;
import valrara.cms.base.models.AFSRewardProgramHelper;
import valrara.cms.base.models.AccelitecPromotions;
import valrara.cms.base.models.AccelitecReceipt;
import valrara.cms.base.models.AccelitecWallet;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.RewardSubscription;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.ValraRaAPI;
import valrara.cms.base.utils.HomeStore;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AFSRewards extends AppCompatActivity {

    /**
     * Tags for the two top-level tabs; tabChangeRoutine switches on these same constants, so a
     * renamed tag is picked up in both places.
     */
    private static final String AVAILABLE_TAB = "Available", LIFETIME_TAB = "Lifetime", LEVELS_TAB = "Levels";
    /**
     * Promotions from the instant, available and targeted calls, appended in whatever order those
     * calls return; populateScreens splits it into level and instant promotions. It is static, and
     * onCreate replaces it with an empty list, so each new instance loads again in onResume.
     */
    private static List<AccelitecPromotions> promotionsList;
    private static List<AccelitecPromotions> levelPromotionsList;
    /**
     * Detailed level promotions keyed by PromotionID, rebuilt by the levels call; populateScreens
     * swaps a flagged promotion for its entry here when one exists. It stays null until the levels
     * call first succeeds.
     */
    private static HashMap<String,AccelitecPromotions> levelProgressList;
    /**
     * Receipts and redemptions are each replaced wholesale by their own call and joined into
     * combinedList by populateScreens, receipts first.
     */
    private static List<AccelitecReceipt> receiptList;
    private static List<AccelitecPromotions> redeemedList;
    /**
     * Backing list of the lifetime tab's adapter, so a position in that list view indexes straight
     * into it in the click handler.
     */
    private static List<AFSRewardListObject> combinedList;
    /**
     * Wallet from the wallet call; postLoadRewardScreen fills the screens only when this and its
     * instore_points are non-null.
     */
    private static AccelitecWallet currentWallet;
    /**
     * True for a grocery program, false for fuel; set from the first reward subscription's name
     * and kept at its earlier value when that lookup throws. It decides colors, drawables, texts
     * and which figures populateScreens shows.
     */
    private static boolean isGrocery = true;

    private NavigationDrawer NavDrawer;
    private TabHost tabHost;
    private SQLDbHelper db;
    private LinearLayout statusBar;
    private LinearLayout availableCreditLayout;
    private LinearLayout lifetimeCreditLayout;
    private GridView availableGrid;
    private ListView lifetimeList;
    private AFSLifetimeListAdapter lifetimeListAdapter;
    /**
     * Set to true when a lifetime entry opens the detail screen.
     */
    public static boolean fromDetail;

    private AFSRewardPromotionListAdapter promoListAdapter;
    private Drawable actionBar;
    /**
     * Last dialog shown by the help icon or the login prompt, kept so onPause can dismiss it.
     */
    private AlertDialog alert;

    /**
     * Each holds the request most recently built by loadRewardScreen; each is subscribed once per
     * load.
     */
    static Observable<AccelitecWallet> walletObservable;
    static Observable<List<AccelitecPromotions>> instantPromoObservable;
    static Observable<List<AccelitecPromotions>> availPromoObservable;
    static Observable<List<AccelitecPromotions>> levelsPromoObservable;
    static Observable<List<AccelitecPromotions>> redeemedPromoObservable;
    static Observable<List<AccelitecPromotions>> targetedPromoObservable;
    static Observable<List<AccelitecReceipt>> receiptObservable;
    static Observable<ValraRaAPIAccountDetails> accountObservable;
    /**
     * Collects each request's Disposable in onSubscribe so onDestroy can cancel all pending calls
     * at once and no callback reaches a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Non-level promotions from the last populateScreens pass; the grid's click handler indexes it
     * by position, matching the adapter built from the same list.
     */
    private ArrayList<AccelitecPromotions> instantPromos;
    /**
     * wsStarted counts calls begun in this load, plus one for a skipped instant call, and
     * wsRunning counts calls not yet finished. Both are changed only on the main thread, because
     * onSubscribe runs during loadRewardScreen and the other callbacks come through
     * AndroidSchedulers.mainThread().
     */
    static int wsStarted, wsRunning;
    /**
     * This is the value wsStarted must equal before any onComplete calls postLoadRewardScreen. If
     * a call is added to or removed from loadRewardScreen, the screen stays on the progress bar
     * unless this constant matches the number of calls (the instant call, skipped without a home
     * store, is counted anyway).
     */
    private static final int ACC_PROMO_STARTING = 8;
    /**
     * Fuel credit per gallon as text from the account call; in fuel mode it is parsed as a float
     * and shown as currency per gallon, so it stays "0" if the account lookup fails.
     */
    private String  centsPerGallon = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afs_rewards);

        // Used in onResume to check the login state and by the loader to read the frequent-shopper
        // number.
        db = SQLDbHelper.getDbHelper(getApplicationContext());

        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));

        // Kept for the lifetime tab, which restores this drawable as the action bar background;
        // the available tab uses a plain color instead.
        actionBar = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.afs_current_reward_action_bar)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title helper applies the custom font; tab and sub-tab changes call it again with
        // their own titles.
        Utils.setCustomFontTitle(getApplicationContext(), this, "Rewards");

        statusBar = findViewById(R.id.statusBar);
        availableCreditLayout = findViewById(R.id.availableCreditLayout);
        // The status bar and the available-credit area start hidden; tabChangeRoutine later hides
        // the available-credit area or shows the lifetime one, depending on the selected tab.
        statusBar.setVisibility(View.GONE);
        availableCreditLayout.setVisibility(View.GONE);
        lifetimeCreditLayout = findViewById(R.id.lifetimeCreditLayout);



        tabHost = (TabHost) findViewById(android.R.id.tabhost);

        // setup() must run before any tab is added, because this TabHost is looked up by id rather
        // than supplied by a TabActivity.
        tabHost.setup();

        TabHost.TabSpec availableTabSpec = tabHost.newTabSpec(AVAILABLE_TAB);
        availableTabSpec.setIndicator("Perks and Rewards");
        // When the afs_rewards_without_points string is "1", the variant without points gets a
        // shorter tab label and, further down, loses the Perks sub-tab.
        if(getString(R.string.afs_rewards_without_points).equals("1")){
            availableTabSpec.setIndicator("Rewards");
        }
        availableTabSpec.setContent(R.id.availableTab);
        tabHost.addTab(availableTabSpec);

        TabHost.TabSpec lifetimeTabSpec = tabHost.newTabSpec(LIFETIME_TAB);
        lifetimeTabSpec.setIndicator("Receipts and Redemptions");
        lifetimeTabSpec.setContent(R.id.lifeTimeTab);
        tabHost.addTab(lifetimeTabSpec);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                tabChangeRoutine(tabId);
            }
        });
        // Tints only the tab selected at start; later tints come from tabChangeRoutine, which
        // applies one only when the available tab is chosen.
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).getBackground().setColorFilter(
                getResources().getColor(R.color.afs_reward_status_bar), PorterDuff.Mode.MULTIPLY);

        // The custom_font string holds an asset path, or "None" to keep the system font; each
        // title view the TabHost created is restyled one by one.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (!getResources().getString(R.string.custom_font).equals("None")) {
                tv.setTypeface(Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.custom_font)));
            }
        }

        // Child tab inside Available tab
        TabHost subImageTab = (TabHost) findViewById(R.id.availableTab).findViewById(android.R.id.tabhost);
        // The nested TabHost is looked up inside the available tab's content, so it is not
        // confused with the outer one that shares android.R.id.tabhost, and it needs its own
        // setup() call.
        subImageTab.setup();

        // add tabs to sub container
        TabHost.TabSpec subGeneral = tabHost.newTabSpec("SUB_GENERAL");
        subGeneral.setIndicator("Perks");
        subGeneral.setContent(R.id.subGeneral);
        // Perks is added only for programs with points, so in the variant without points Level
        // Rewards becomes the first sub-tab.
        if(!getString(R.string.afs_rewards_without_points).equals("1")) {
            subImageTab.addTab(subGeneral);
        }


        TabHost.TabSpec subLevels = tabHost.newTabSpec("SUB_LEVEL");
        subLevels.setIndicator("Level Rewards");
        subLevels.setContent(R.id.subLevels);
        subImageTab.addTab(subLevels);


        TabHost.TabSpec subAvailable = tabHost.newTabSpec("SUB_AVAIL");
        subAvailable.setIndicator("Instant Rewards");
        subAvailable.setContent(R.id.subAvailable);
        subImageTab.addTab(subAvailable);

        for (int i = 0; i < subImageTab.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) subImageTab.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (!getResources().getString(R.string.custom_font).equals("None")) {
                tv.setTypeface(Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.custom_font)));
            }
        }

        // set a tab change listener for the sub tabs
        subImageTab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                subTabChangeRoutine(tabId);
            }
        });

        // Fresh empty lists for this instance; an empty promotionsList is what lets onResume start
        // the load.
        promotionsList = new ArrayList<>();
        availableGrid = (GridView) findViewById(R.id.availableGrid);
        lifetimeList = (ListView) findViewById(R.id.lifetimeList);
        receiptList = new ArrayList<>();
        redeemedList = new ArrayList<>();
        combinedList = new ArrayList<>();

        // Opens the detail screen for the tapped instant promotion; passing it as an extra
        // requires AccelitecPromotions to be Serializable or Parcelable.
        availableGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detail = new Intent(getApplicationContext(), AFSRewardDetail.class);
                detail.putExtra("currentObject", instantPromos.get(position));
                startActivity(detail);
            }
        });

        // Entries are taken from combinedList, which holds receipts followed by redemptions, in
        // the same order as the adapter.
        lifetimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detail = new Intent(getApplicationContext(), AFSRewardDetail.class);
                detail.putExtra("currentObject", combinedList.get(position));
                startActivity(detail);
                fromDetail = true;
            }
        });

        // The help icon may be absent from the layout, hence the null check; its dialog is stored
        // in alert so onPause can close it.
        ImageView statusHelp = (ImageView) findViewById(R.id.statusHelp);
        if(statusHelp != null){
            statusHelp.setOnClickListener(v -> {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AFSRewards.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater.inflate(R.layout.simple_alertdialog_view, null);
                TextView tv = (TextView)dialoglayout.findViewById(R.id.tvFirstBox);
                tv.setText(getString(R.string.rewards_help_text));
                alertDialog.setView(dialoglayout);
                alertDialog.setCancelable(true);
                alert = alertDialog.create();
                alert.show();
            });
        }
    } // end onCreate

    @Override
    protected void onPause() {
        super.onPause();

        // Closes any open dialog when the activity pauses; for the login prompt, onResume then
        // builds and shows a fresh one.
        if (alert != null)
            alert.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy() stops the reward callbacks from touching views after
        // teardown.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged-in users trigger a load only while nothing has been loaded, so returning from the
        // detail screen keeps the current data; if all promotion calls came back empty, the load
        // runs again on each resume.
        if (db.isLoggedOn()){
            if (promotionsList.isEmpty()) {
                // The token request runs off the main thread, and its onPostExecute starts the
                // data calls.
                new accelitecRequestAccessToken(getApplicationContext(), db, this).execute();
            }
        } else {
            // Logged-out users see a placeholder background under a prompt that cannot be
            // cancelled, so the only ways out are its two buttons, and both finish this activity.
            findViewById(R.id.rewardLayout).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.notloggedbackground));
            AlertDialog.Builder builder = new AlertDialog.Builder(AFSRewards.this);
            View root = this.getLayoutInflater().inflate(R.layout.alert_layout, null);

            builder.setView(root);
            builder.setCancelable(false);

            TextView dialogText = (TextView)root.findViewById(R.id.alertText);
            dialogText.setText(getString(R.string.reward_login_required));

            root.findViewById(R.id.loginButton).setOnClickListener(v -> {
                // The using_valrara_api string picks which login screen opens; either way this
                // screen is finished and not resumed.
                if (getString(R.string.using_valrara_api).equals("1"))
                    startActivity(new Intent(getApplicationContext(), Account.class));
                else
                    startActivity(new Intent(getApplicationContext(), Login.class));
                finish();
            });

            root.findViewById(R.id.cancelButton).setOnClickListener(v -> {
                finish();
            });

            alert = builder.create();
            alert.show();
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer toggle after restore so its indicator matches the drawer's current
        // state.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle adapts to the new configuration.
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer toggle consumes the home/up press to open or close the drawer; any other item
        // falls through to the default handling.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
    Compares current time in milliseconds to the time that was saved as when the access token
    will expire. If the expiration time is before the current time the token has expired.
     */
    public boolean isAccessExpired(){
        long currentTime = Calendar.getInstance().getTimeInMillis();

        SharedPreferences settings = getSharedPreferences("ConnectPreferences", 0);
        // A missing expiration value reads as 0, so a token never saved counts as expired; a
        // stored time equal to now also counts as expired because of <=. Mode 0 is MODE_PRIVATE.
        return settings.getLong(getString(R.string.accelitec_expiration), 0) <= currentTime;
    }

    /**
     * Restyles the header for the selected top tab: available restores the reward colors, title
     * and tab tint; lifetime shows its credit area, the saved action bar drawable and its own
     * title. Any other tab id changes nothing.
     */
    private void tabChangeRoutine(String tabId) {
        switch(tabId){
            case AVAILABLE_TAB:
                lifetimeCreditLayout.setVisibility(View.GONE);
                statusBar.setBackgroundColor(getResources().getColor(R.color.afs_current_reward_status_bar));
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.afs_current_reward_action_bar)));
                Utils.setCustomFontTitle(getApplicationContext(), this, "Rewards");
                tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).getBackground().setColorFilter(
                        getResources().getColor(R.color.afs_current_reward_status_bar), PorterDuff.Mode.MULTIPLY);
            break;
            case LIFETIME_TAB:
                availableCreditLayout.setVisibility(View.GONE);
                lifetimeCreditLayout.setVisibility(View.VISIBLE);
                statusBar.setBackgroundColor(getResources().getColor(R.color.afs_reward_status_bar));
                getSupportActionBar().setBackgroundDrawable(actionBar);
                Utils.setCustomFontTitle(getApplicationContext(), this, "Receipts and Redemptions");
            break;
        }
    }

    /**
     * Only retitles the action bar; the ids must match the tags given to the sub-tab specs in
     * onCreate, or the title is left as it was.
     */
    private void subTabChangeRoutine(String tabId) {
        switch(tabId){
            case "SUB_AVAIL":
                Utils.setCustomFontTitle(getApplicationContext(), this, "Instant Savings");
                break;
            case "SUB_LEVEL":
                Utils.setCustomFontTitle(getApplicationContext(), this, "Level Up With Rewards");
                break;
            case "SUB_GENERAL":
                Utils.setCustomFontTitle(getApplicationContext(), this, "Perks");
                break;
        }
    }

    /**
     * Loader task that fetches a token in the background, then starts the data calls on the main
     * thread and later fills the screen. As an inner class it uses the activity's views and fields
     * directly, and it also keeps weak references to the context, the database helper and the
     * activity.
     */
    private class accelitecRequestAccessToken extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> context;
        private final WeakReference<SQLDbHelper> dbHelper;
        private final WeakReference<AFSRewards> afsRewards;

        accelitecRequestAccessToken(Context context, SQLDbHelper db, AFSRewards activity){
            this.context = new WeakReference<>(context);
            this.dbHelper = new WeakReference<>(db);
            this.afsRewards = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Runs on the background thread; loadRewardScreen starts only after this returns, so
            // the data calls follow the token request.
            WebService.accelitecRequestToken(context.get());
            Log.d("RewardSubscription", "RequestAccessToken Finished!");
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // onPostExecute runs on the main thread, which both the view changes and the counter
            // updates in loadRewardScreen rely on.
            loadRewardScreen(afsRewards);
        }

        /**
         * Hides the whole tab host behind the progress bar and zeroes both counters before any
         * request is subscribed.
         */
        private void preLoadRewardScreen(WeakReference<AFSRewards> afsRewards){
            // findViewById checks a view before its children, so this returns the outer tab host,
            // and hiding it hides the nested one too.
            TabHost valraraTab = (TabHost)afsRewards.get().findViewById(android.R.id.tabhost);
            if(valraraTab != null){
                valraraTab.setVisibility(View.GONE);
            }

            ProgressBar rewardProgress = (ProgressBar)afsRewards.get().findViewById(R.id.rewardProgressBar);
            if(rewardProgress != null){
                rewardProgress.setVisibility(View.VISIBLE);
            }

            // The counters must start at zero, or the completion check could never match
            // ACC_PROMO_STARTING exactly.
            wsStarted = 0;
            wsRunning = 0;
        }

        /**
         * Subscribes all requests in one pass on the main thread. Each onSubscribe runs inside its
         * subscribe call and raises both counters, while results are delivered later through the
         * main-thread scheduler, so wsStarted reaches ACC_PROMO_STARTING before any completion
         * checks it. Example: after the pass wsStarted is 8 and wsRunning is 8, or 7 without a
         * home store; each finish lowers wsRunning, and only the call that brings it to 0 runs
         * postLoadRewardScreen.
         */
        private void loadRewardScreen(WeakReference<AFSRewards> afsRewards) {

            preLoadRewardScreen(afsRewards);

            // The frequent-shopper number identifies the account for every call except the instant
            // one, which sends only the home store.
            final String rewardNumber = dbHelper.get().getFrqShopperNum();

            // Get the Account Details
            accountObservable = Observable.fromCallable(() -> WebService.valraraAPIGetUserInformation(
                    context.get(), rewardNumber,
                    ValraRaAPI.getToken(context.get())));

            accountObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ValraRaAPIAccountDetails>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Registering the Disposable lets onDestroy cancel this call; the two
                    // increments mark it as begun and pending.
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(ValraRaAPIAccountDetails apiAccountInformation) {
                    // fromCallable emits one item and then completes, so counting the call out
                    // here lets the onComplete that follows see the final total.
                    wsRunning--;
                    Log.d("RewardSubscription", "Reward Finished!");
                    try {
                        // Only the first reward subscription is read. A missing or empty list or a
                        // null name throws, which is logged, leaving isGrocery and centsPerGallon
                        // at their earlier values.
                        RewardSubscription subscription = apiAccountInformation.RewardSubscriptions.get(0);
                        isGrocery = subscription.RewardSubscriptionName.contains("Grocery");
                        centsPerGallon = subscription.RewardSubscriptionAvailableCentsPerGallon;
                    } catch (Exception e){
                        Log.e("RewardSubscription", e.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // onComplete does not follow onError, so a failed call counts itself out and
                    // runs the completion check itself.
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    onComplete();
                }

                @Override
                public void onComplete() {
                    // True only for the last call to finish: all eight counted as started and none
                    // still pending.
                    if(wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            // Get the Wallet Details
            walletObservable = Observable.fromCallable(() -> WebService.accelitecWalletOpen(context.get(), rewardNumber));

            // Without a wallet carrying points the load ends in the error dialog, so a failure of
            // this call alone makes the whole screen fail.
            walletObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AccelitecWallet>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(AccelitecWallet accelitecWallet) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Wallet Finished!");
                    // Stored in the static field that postLoadRewardScreen checks before filling
                    // the screens.
                    currentWallet = accelitecWallet;
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if(wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            //Get Receipts
            receiptObservable = Observable.fromCallable(() -> WebService.accelitecOrderTransactionSummary(context.get(), rewardNumber));

            receiptObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AccelitecReceipt>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(List<AccelitecReceipt> accelitecReceipts) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Receipts Finished!");
                    // Replaces the receipt list; on error the earlier list, empty on a new
                    // instance, is kept.
                    receiptList = accelitecReceipts;
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if(wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            // A new list before the three promotion calls that append to it, so a reload does not
            // duplicate entries; all three append on the main thread, in whatever order they
            // return.
            promotionsList = new ArrayList<>();

            // Instant promotions are requested only when a home store is set. Without one, the call
            // is counted as started and finished, so wsStarted still reaches ACC_PROMO_STARTING.
            if (HomeStore.getHomeStoreID(context.get()) != null && !HomeStore.getHomeStoreID(context.get()).equals("")){
                // The home store id is read again inside the callable, on the io thread, when the
                // request runs.
                instantPromoObservable = Observable.fromCallable(() -> WebService.accelitecInstantPromotions(
                        context.get(), HomeStore.getHomeStoreID(context.get())));

                instantPromoObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AccelitecPromotions>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        wsStarted++;
                        wsRunning++;
                    }

                    @Override
                    public void onNext(List<AccelitecPromotions> accelitecPromotions) {
                        wsRunning--;
                        Log.d("RewardSubscription", "Instant Finished!");
                        // Instant results join the shared list; populateScreens puts those without
                        // the level flag into the grid.
                        promotionsList.addAll(accelitecPromotions);
                    }

                    @Override
                    public void onError(Throwable e) {
                        wsRunning--;
                        Log.e("RewardLoading", e.toString());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                            postLoadRewardScreen();
                        }
                    }
                });
            } else {
                // Counts the skipped call as started without marking it pending, which keeps the
                // total at eight.
                wsStarted++;
            }

            // Runs whether or not a home store is set, passing the id as read.
            availPromoObservable = Observable.fromCallable(() -> WebService.accelitecPromotionAvailable(
                    context.get(), rewardNumber, HomeStore.getHomeStoreID(context.get())));

            availPromoObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AccelitecPromotions>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(List<AccelitecPromotions> accelitecPromotions) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Available Finished!");
                    promotionsList.addAll(accelitecPromotions);
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if(wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            levelsPromoObservable = Observable.fromCallable(() -> WebService.accelitecPromotionLevels(
                    context.get(), rewardNumber, HomeStore.getHomeStoreID(context.get())));

            levelsPromoObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AccelitecPromotions>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(List<AccelitecPromotions> accelitecPromotions) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Levels Finished!");
                    // A new map replaces the old one on each success; if two promotions share a
                    // PromotionID, the later one wins.
                    levelProgressList = new HashMap<>();
                    for (AccelitecPromotions p: accelitecPromotions) {
                        levelProgressList.put(p.PromotionID, p);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if(wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            redeemedPromoObservable = Observable.fromCallable(() -> WebService.accelitecPromotionRedeemed(context.get(), rewardNumber));

            redeemedPromoObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AccelitecPromotions>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(List<AccelitecPromotions> accelitecPromotions) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Redeemed Finished!");
                    // Replaces the redemption list; these follow the receipts in the lifetime tab.
                    redeemedList = accelitecPromotions;
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if(wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

            targetedPromoObservable = Observable.fromCallable(() -> WebService.accelitecPromotionTargeted(
                    context.get(), rewardNumber));

            targetedPromoObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<AccelitecPromotions>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposables.add(d);
                    wsStarted++;
                    wsRunning++;
                }

                @Override
                public void onNext(List<AccelitecPromotions> accelitecPromotions) {
                    wsRunning--;
                    Log.d("RewardSubscription", "Targeted Finished!");
                    // Targeted promotions join the same list as instant and available ones, so
                    // they are split by level flag like the rest.
                    promotionsList.addAll(accelitecPromotions);
                }

                @Override
                public void onError(Throwable e) {
                    wsRunning--;
                    Log.e("RewardLoading", e.toString());
                    onComplete();
                }

                @Override
                public void onComplete() {
                    if(wsStarted == ACC_PROMO_STARTING && wsRunning == 0) {
                        postLoadRewardScreen();
                    }
                }
            });

        }  // end loadRewardScreen

        private void postLoadRewardScreen(){
            // Resetting here leaves both counters at zero, so the completion check cannot match
            // again until the next load counts up from zero.
            wsRunning = 0;
            wsStarted = 0;

            ProgressBar rewardProgress = (ProgressBar)afsRewards.get().findViewById(R.id.rewardProgressBar);
            if(rewardProgress != null){
                rewardProgress.setVisibility(View.GONE);
            }

            // Screens are filled only with a wallet that has points, since populateScreens parses
            // instore_points; otherwise the tabs stay hidden and the only button of a dialog that
            // cannot be cancelled closes the activity.
            if (currentWallet != null && currentWallet.instore_points != null) {
                populateScreens();
                TabHost valraraTab = (TabHost)afsRewards.get().findViewById(android.R.id.tabhost);
                if(valraraTab != null){
                    valraraTab.setVisibility(View.VISIBLE);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(afsRewards.get());
                builder.setTitle("Error in retrieving account!");
                builder.setMessage("Reward account not found! Please try again.");
                builder.setCancelable(false);
                builder.setNegativeButton(context.get().getString(R.string.exit), (dialog, which) -> afsRewards.get().finish());
                builder.create().show();
            }
        }

        /*
        Method used to take data returned from the web service call on the Rewards screen and attempt to parse that data and populate the views on the Rewards screen.
         */
        private void populateScreens() {

            // Rebuilt on each pass so the grid's click handler and its adapter share the same list
            // and positions.
            instantPromos = new ArrayList<>();
            ArrayList<AccelitecPromotions> levels = new ArrayList<>();

            for (AccelitecPromotions temp: promotionsList) {
                // A promotion whose LevelFlag is exactly "True" goes to the levels list, swapped
                // for the detailed copy in levelProgressList when one has the same PromotionID;
                // anything else, including a null flag, is an instant promotion.
                if (temp.LevelFlag != null && temp.LevelFlag.equals("True")){
                    if (levelProgressList != null && levelProgressList.containsKey(temp.PromotionID)){
                        AccelitecPromotions detailedTemp = levelProgressList.get(temp.PromotionID);
                        temp = detailedTemp;
                    }
                    levels.add(temp);
                } else {
                    instantPromos.add(temp);
                }
            }


            TextView creditTxt = (TextView)findViewById(R.id.perkAvailableWalletCredit);
            TextView pointsTxt = (TextView)findViewById(R.id.perkPointsEarned);
            TextView pointsRemaining = (TextView)findViewById(R.id.perkPointsNeeded);
            TextView asteriskMessage = (TextView)findViewById(R.id.perkAsteriskMessage);

            // Wallet points arrive as text and are rounded to a whole number, so "123.6" becomes
            // 124; a non-numeric value throws NumberFormatException.
            int points = Math.round(Float.parseFloat(currentWallet.instore_points));

            // Tier data for the progress bar and the points-needed box; only the grocery branches
            // below read it.
            AFSRewardProgramHelper helper = getProgramInformation(points);

            int txtColor;
            if (isGrocery) {
                txtColor = R.color.olivegreen;
            } else {
                txtColor = R.color.fuelRed;
            }

            ImageView progress = (ImageView)findViewById(R.id.ivProgressBar);

            if (isGrocery) {
                progress.setImageDrawable(getResources().getDrawable(R.drawable.progress_grocery));
            } else {
                progress.setImageDrawable(getResources().getDrawable(R.drawable.progress_fuel));
            }

            if (isGrocery) {
                // Drawable levels run from 0 to 10000, so a percentFill of 0.37 becomes
                // round(37.0) * 100 = 3700; in fuel mode the level is left as the drawable had it.
                progress.getDrawable().setLevel((Math.round(helper.percentFill * 100) * 100));
            }

            // Currency formatting follows the device's default locale.
            NumberFormat nf = NumberFormat.getCurrencyInstance();

            creditTxt.setTextColor(getResources().getColor(txtColor));
            TextView firstBox = (TextView)findViewById(R.id.tvFirstBox);

            if (isGrocery){
                // Grocery shows the wallet credit as currency; fuel shows centsPerGallon as
                // currency per gallon, so "0.10" gives "$0.10/gal" in a US locale.
                creditTxt.setText(nf.format(Float.parseFloat(currentWallet.instore_credit)));
                firstBox.setText(getResources().getString(R.string.reward_grocery_walletCredit));
            } else {
                creditTxt.setText(String.format("%s/gal", nf.format(Float.parseFloat(centsPerGallon))));
                firstBox.setText(getResources().getString(R.string.reward_fuel_walletCredit));
            }

            TextView pointsEarned = (TextView)findViewById(R.id.tvSecondBox);

            if (isGrocery) {
                pointsTxt.setBackground(getResources().getDrawable(R.drawable.green_border_text));
                pointsEarned.setText(getResources().getString(R.string.reward_grocery_pointsEarned));
                pointsTxt.setText(String.valueOf(points));
            } else {
                pointsTxt.setBackground(getResources().getDrawable(R.drawable.red_border_text));
                pointsEarned.setText(getResources().getString(R.string.reward_fuel_pointsEarned));
                pointsTxt.setText(String.valueOf(points));
            }

            pointsRemaining.setTextColor(getResources().getColor(txtColor));
            TextView thirdBox = (TextView)findViewById(R.id.tvThirdBox);


            // The third box shows points to the next reward for grocery, but the wallet credit
            // again for fuel.
            if (isGrocery) {
                thirdBox.setText(getResources().getString(R.string.reward_grocery_pointsNeeded));
                pointsRemaining.setText(String.valueOf(helper.pointsToNextReward));
            } else {
                thirdBox.setText(getResources().getString(R.string.reward_fuel_pointsNeeded));
                pointsRemaining.setText(nf.format(Float.parseFloat(currentWallet.instore_credit)));
            }

            if (isGrocery) {
                asteriskMessage.setText(String.format("%s", getResources().getString(R.string.reward_grocery_asteriskMsg)));
            } else {
                asteriskMessage.setText(getResources().getString(R.string.reward_fuel_asteriskMsg));
            }

            ImageButton levelMsg = (ImageButton)findViewById(R.id.btnLevelInfo);
            // The level info text depends on isGrocery as read when the button is tapped, not when
            // the listener is set.
            levelMsg.setOnClickListener(v -> {
                String msg;
                if (isGrocery) {
                    msg = getResources().getString(R.string.reward_grocery_levelMsg);
                } else {
                    msg = getResources().getString(R.string.reward_fuel_levelMsg);
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(afsRewards.get());
                alertDialog.setTitle("Additional Information");
                alertDialog.setMessage(msg);
                alertDialog.setCancelable(false);
                alertDialog.setNegativeButton(context.get().getString(R.string.cancel), null);
                AlertDialog infoAlert = alertDialog.create();
                infoAlert.show();
            });

            ImageButton instantMsg = (ImageButton)findViewById(R.id.btnInstantInfo);
            instantMsg.setOnClickListener(v -> {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(afsRewards.get());
                alertDialog.setTitle("Additional Information");
                alertDialog.setMessage(getString(R.string.reward_instantMsg));
                alertDialog.setCancelable(false);
                alertDialog.setNegativeButton(context.get().getString(R.string.cancel), null);
                AlertDialog infoAlert = alertDialog.create();
                infoAlert.show();
            });

            ListView levelTab = (ListView)findViewById(R.id.lvLevels);
            // New adapters are made on each fill, so a reload shows fresh lists; the grid's
            // adapter is built from instantPromos, the same list its click handler reads.
            AFSLevelPromotionAdapter levelPromotionAdapter = new AFSLevelPromotionAdapter(getApplicationContext(), levels, isGrocery);
            levelTab.setAdapter(levelPromotionAdapter);

            GridView instantTab = (GridView)findViewById(R.id.availableGrid);
            AFSRewardPromotionListAdapter adapter = new AFSRewardPromotionListAdapter(getApplicationContext(), instantPromos);
            instantTab.setAdapter(adapter);

            // The static combined list is cleared, then refilled with receipts followed by
            // redemptions.
            combinedList.clear();
            // Clearing in place keeps the same list object that the lifetime click handler reads.
            combinedList.addAll(receiptList);
            combinedList.addAll(redeemedList);

            ListView lifetimeTab = (ListView)findViewById(R.id.lifetimeList);
            AFSLifetimeListAdapter lifetimeListAdapter = new AFSLifetimeListAdapter(getApplicationContext(), combinedList);
            lifetimeTab.setAdapter(lifetimeListAdapter);

        }


        /*
        Method used to take the users current points total to calculate the users progress for that program and the percent / points needed to get to the next level
         */
        private AFSRewardProgramHelper getProgramInformation(int pointsEarned) {

            // Chooses a tier table by the app_id string and fills pointsToNextReward and
            // percentFill. In each table except the shared modulo one, a negative total or one at
            // or past the last threshold gives 0 points to go and a full bar of 1.0.
            AFSRewardProgramHelper info = new AFSRewardProgramHelper();

            switch (getString(R.string.app_id)) {
                case "69":
                    // Example: 250 points gives 150 to go and a fill of 250 / 400 = 0.625.
                    if (pointsEarned >= 0 && pointsEarned < 400) {
                        info.pointsToNextReward = 400 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 400);
                    } else if (pointsEarned >= 400 && pointsEarned < 1500) {
                        // Adding 99 before integer division rounds up to the next hundred: 437
                        // gives value 5, so 63 points remain and the fill is (100 - 63) / 100 =
                        // 0.37. An exact hundred such as 500 gives 0, which becomes 100, so the
                        // bar reads empty and the next hundred is the target.
                        int value = (pointsEarned + 99) / 100;
                        info.pointsToNextReward = value * 100 - pointsEarned;
                        if (info.pointsToNextReward == 0) {
                            info.pointsToNextReward = 100;
                        }
                        info.percentFill = ((float)(100 - info.pointsToNextReward) / 100);
                    } else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;
                case "62":
                    // Same shape with a first threshold of 300: 120 points gives 180 to go and a
                    // fill of 120 / 300 = 0.4.
                    if(pointsEarned >= 0 && pointsEarned < 300) {
                        info.pointsToNextReward = 300 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 300);
                    }
                    else if(pointsEarned >= 300 && pointsEarned < 1500) {
                        int value = (pointsEarned+99)/100;
                        info.pointsToNextReward = value*100 - pointsEarned;
                        if(info.pointsToNextReward==0) {
                            info.pointsToNextReward = 100;
                        }
                        info.percentFill = ((float)(100-info.pointsToNextReward)/100);
                    }
                    else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;
                case "32":
                    // Here the fill is measured from zero against each threshold, not within the
                    // tier: 700 points gives 300 to go and a fill of 700 / 1000 = 0.7.
                    if (pointsEarned >= 0 && pointsEarned < 600) {
                        info.pointsToNextReward = 600 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 600);
                    } else if (pointsEarned >= 600 && pointsEarned < 1000) {
                        info.pointsToNextReward = 1000 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 1000);
                    } else if (pointsEarned >= 1000 && pointsEarned < 1500) {
                        info.pointsToNextReward = 1500 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 1500);
                    }
                    else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;


                case "33":
                case "68":
                    // A reward every 100 points: 250 gives 50 to go and a fill of 0.5, while an
                    // exact multiple such as 300 gives 100 to go and a fill of 0.
                    info.pointsToNextReward = 100 - (pointsEarned%100);
                    info.percentFill = (pointsEarned%100)/100.0f;
                    break;


                case "48":
                    // A first threshold of 200, then hundreds up to 5000: 4950 gives value 50, so
                    // 50 to go and a fill of 0.5.
                    if (pointsEarned >= 0 && pointsEarned < 200) {
                        info.pointsToNextReward = 200 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 200);
                    } else if (pointsEarned >= 200 && pointsEarned < 5000) {
                        int value = (pointsEarned + 99) / 100;
                        info.pointsToNextReward = value * 100 - pointsEarned;
                        if (info.pointsToNextReward == 0) {
                            info.pointsToNextReward = 100;
                        }
                        info.percentFill = ((float)(100 - info.pointsToNextReward) / 100);
                    } else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;
                case "63":
                    // Two fixed thresholds, 200 and 400, then hundreds up to 1500: 350 gives 50 to
                    // go and a fill of 350 / 400 = 0.875.
                    if (pointsEarned >= 0 && pointsEarned < 200) {
                        info.pointsToNextReward = 200 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 200);
                    } else if (pointsEarned >= 200 && pointsEarned < 400) {
                        info.pointsToNextReward = 400 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 400);
                    } else if (pointsEarned >= 400 && pointsEarned < 1500) {
                        int value = (pointsEarned + 99) / 100;
                        info.pointsToNextReward = value * 100 - pointsEarned;
                        if (info.pointsToNextReward == 0) {
                            info.pointsToNextReward = 100;
                        }
                        info.percentFill = ((float)(100 - info.pointsToNextReward) / 100);
                    }
                    else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;
                case "67":
                    // Fixed thresholds at 200, 300, 400, 500, 800 and 1300, each filled from zero:
                    // 650 gives 150 to go and a fill of 650 / 800 = 0.8125.
                    if (pointsEarned >= 0 && pointsEarned < 200) {
                        info.pointsToNextReward = 200 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 200);
                    } else if (pointsEarned >= 200 && pointsEarned < 300) {
                        info.pointsToNextReward = 300 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 300);
                    } else if (pointsEarned >= 300 && pointsEarned < 400) {
                        info.pointsToNextReward = 400 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 400);
                    } else if (pointsEarned >= 400 && pointsEarned < 500) {
                        info.pointsToNextReward = 500 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 500);
                    } else if (pointsEarned >= 500 && pointsEarned < 800) {
                        info.pointsToNextReward = 800 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 800);
                    }
                    else if (pointsEarned >= 800 && pointsEarned < 1300) {
                        info.pointsToNextReward = 1300 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 1300);
                    }
                    else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;
                case "71":
                    // A first threshold of 300, then hundreds up to 2000: 1999 gives value 20, so
                    // 1 to go and a fill of 0.99.
                    if (pointsEarned >= 0 && pointsEarned < 300) {
                        info.pointsToNextReward = 300 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 300);
                    } else if (pointsEarned >= 300 && pointsEarned < 2000) {
                        int value = (pointsEarned + 99) / 100;
                        info.pointsToNextReward = value * 100 - pointsEarned;
                        if (info.pointsToNextReward == 0) {
                            info.pointsToNextReward = 100;
                        }
                        info.percentFill = ((float)(100 - info.pointsToNextReward) / 100);
                    } else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;
                default:
                    // Any other app_id uses thresholds every 100 from 300 to 900, each filled from
                    // zero: 450 gives 50 to go and a fill of 450 / 500 = 0.9.
                    if (pointsEarned >= 0 && pointsEarned < 300) {
                        info.pointsToNextReward = 300 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 300);
                    } else if (pointsEarned >= 300 && pointsEarned < 400) {
                        info.pointsToNextReward = 400 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 400);
                    } else if (pointsEarned >= 400 && pointsEarned < 500) {
                        info.pointsToNextReward = 500 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 500);
                    } else if (pointsEarned >= 500 && pointsEarned < 600) {
                        info.pointsToNextReward = 600 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 600);
                    } else if (pointsEarned >= 600 && pointsEarned < 700) {
                        info.pointsToNextReward = 700 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 700);
                    }
                    else if (pointsEarned >= 700 && pointsEarned < 800) {
                        info.pointsToNextReward = 800 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 800);
                    }
                    else if (pointsEarned >= 800 && pointsEarned < 900) {
                        info.pointsToNextReward = 900 - pointsEarned;
                        info.percentFill = ((float)pointsEarned / 900);
                    }
                    else {
                        info.pointsToNextReward = 0;
                        info.percentFill = 1.0f;
                    }
                    break;
            }

            // Both fields are set on return, since every branch of every case, including the
            // default, assigns them.
            return info;
        }

    }

}
