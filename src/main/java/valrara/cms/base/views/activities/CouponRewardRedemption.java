/*
 * Shows a signed-in shopper's loyalty point balance and an expandable list with two groups of
 * coupon rewards: rewards already redeemed that are still valid in the local database, and rewards
 * the current balance can buy. On every resume it checks sign-in through SQLDbHelper, and
 * loadCustomerInfo then fetches the customer from CustomerRepository. Once that customer arrives,
 * it starts a two-second loop that reloads the redeemed group, then builds the list with
 * generateRewardList and loadRewardList. Tapping an available reward deducts its points through
 * the repository, stores it as redeemed and calls redrawPage. Tapping a redeemed reward opens its
 * detail the first time, and on later taps offers to delete it.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.adapters.CouponRewardAdapter;
import valrara.cms.base.adapters.CouponRewardExpListAdapter;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CouponRewardObject;
import valrara.cms.base.models.Customer;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.repositories.CustomerRepository;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.views.widgets.NavigationDrawer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponRewardRedemption extends AppCompatActivity {

    private NavigationDrawer NavDrawer;

    /**
     * Holds the children of each group in display order: index 0 is the redeemed rewards and index
     * 1 the available ones. The refresh task replaces index 0 in place.
     */
    List<List<CouponRewardObject>> adapterList;
    private CouponRewardExpListAdapter expListAdapter;
    /**
     * Group titles, kept in the same order as adapterList.
     */
    private List<String> categoryList;

    private ProgressBar progressBar;
    private ExpandableListView rewardListView;
    private TextView accountPoints;
    Customer customer;
    private CustomerRepository customerRepo;

    /**
     * Point cost of the last tapped available reward, parsed from its display string. The confirm
     * dialog's handler reads it after the tap handler returns.
     */
    private long pointValue;

    private List<CouponRewardObject> rewardList;
    /**
     * Valid redeemed rewards read from the local database. Its size decides whether a new
     * redemption is allowed.
     */
    private List<CouponRewardObject> redeemedList;
    SQLDbHelper db;

    private CouponRewardAdapter rewardAdapter;

    AlertDialog progressAlert;
    /**
     * The refresh handler and its task are replaced together in loadCustomerInfo and cancelled
     * together in onPause.
     */
    private Handler refreshHandler;
    private Runnable refreshTask;

    /**
     * Static, so every instance shares it and it outlives this activity. While false, the next tap
     * on a redeemed reward opens its detail; once true, a tap offers deletion instead. A
     * successful redemption sets it back to false.
     */
    static Boolean hasCurrentRewardBeenViewed = false;

    /**
     * Only the main menu button of the sign-in dialog sets this, and only when the main menu is
     * already active.
     */
    private Boolean fromDetail = Boolean.FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_reward_redemption);

        db = SQLDbHelper.getDbHelper(this);

        Drawable background = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(background);
        getSupportActionBar().setTitle(R.string.rewards_title);
        NavDrawer = new NavigationDrawer(this, findViewById(valrara.cms.base.foodbazaar.R.id.drawer_layout));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        rewardListView = (ExpandableListView) findViewById(R.id.rewardListView);
        progressBar = (ProgressBar) findViewById(R.id.rewardProgressBar);
        accountPoints =  (TextView) findViewById(R.id.accountPoints);
        categoryList = new ArrayList<>();
        adapterList = new ArrayList<>();

        customerRepo = CustomerRepository.getInstance(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is set, the activity clears it and relaunches itself with its own launch
        // intent instead of loading data.
        if (fromDetail) {
            fromDetail = Boolean.FALSE;
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else {
            // The redeemed list is read before the network fetch so that loadRewardList can use
            // it. The available list starts empty and is filled later by generateRewardList.
            if (db.isLoggedOn()) {
                rewardList = new ArrayList<>();
                redeemedList = db.getValidRedeemedRewards();
                loadCustomerInfo();
            } else {
                // When not signed in, a dialog that cannot be cancelled forces a choice between
                // the main menu and the login screen. Both buttons finish this activity.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getResources().getString(R.string.sign_in_required));
                alertDialog.setMessage(getResources().getString(R.string.reward_login_required));
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the main menu already exists, FLAG_ACTIVITY_REORDER_TO_FRONT brings
                        // that instance forward rather than stacking a new one.
                        if (Boolean.TRUE.equals(MainMenuActivity.Active)) {
                            Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                            fromDetail = true;
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
                        }
                        finish();
                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Boolean.TRUE.equals(MainMenuActivity.Active)) {
                            Intent intent = new Intent(getApplicationContext(), Login.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getApplicationContext(), Login.class));
                        }
                        finish();
                    }
                });
                alertDialog.create().show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The refresh loop is started again by loadCustomerInfo on the next resume.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavDrawer.mDrawerToggle.onOptionsItemSelected(item);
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
        // Pass any configuration change to the drawer toggle
        NavDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Hides the list behind the progress bar while the customer record loads. A null customer
     * shows a toast and finishes the activity; otherwise the points label, the refresh loop and
     * both reward groups are set up in that order.
     */
    private void loadCustomerInfo() {

        progressBar.setVisibility(View.VISIBLE);
        rewardListView.setVisibility(View.GONE);

        customerRepo.getCustomerInfo(db.getFrqShopperNum(), new GenericCallback() {

            @Override
            public <T> void handleResponse(T body, String error) {
                customer = (Customer) body;
                progressBar.setVisibility(View.GONE);
                if (customer == null) {
                    Toast.makeText(CouponRewardRedemption.this, getString(R.string.membership_error), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    rewardListView.setVisibility(View.VISIBLE);
                    // The balance is truncated to an int and grouped in US style, so 12345.9 is
                    // shown as "12,345".
                    String newpoints = NumberFormat.getInstance(Locale.US).format(Double.valueOf(customer.PointsTotal).intValue());
                    accountPoints.setText(getResources().getString(R.string.points) + " " + newpoints);

                    // Each resume calls this method again, so any earlier loop is removed before
                    // the handler is replaced. That keeps at most one loop running for this
                    // instance.
                    if (refreshHandler != null) {
                        refreshHandler.removeCallbacks(refreshTask);
                    }
                    refreshHandler = new Handler();
                    // Periodically reload the redeemed rewards group
                    refreshTask = () -> {
                        try {
                            // Any exception thrown while swapping group 0 is printed and skipped.
                            // The task still reschedules itself below, so the loop keeps going.
                            adapterList.remove(0);
                            adapterList.add(0, db.getValidRedeemedRewards());
                            expListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refreshHandler.postDelayed(refreshTask, 2000);
                    };
                    refreshHandler.postDelayed(refreshTask, 2000);
                    // This runs before loadRewardList because loadRewardList reads rewardList. The
                    // balance is truncated the same way as in the label.
                    generateRewardList(Double.valueOf(customer.PointsTotal).intValue());
                    loadRewardList();
                }
            }

        });
    }

    /**
     * Refills rewardList in place with every tier the balance reaches, cheapest first. For app_id
     * "12" with 250000 points, it adds the $10 and $25 entries. For app_id "142" with 10000
     * points, it adds only the $10 entry. Any other app_id leaves the list empty.
     */
    final void generateRewardList(int points) {

        if (rewardList == null) {
            rewardList = new ArrayList<>();
        }

        rewardList.clear();

        // Each app_id has its own point thresholds. Each entry's display cost string matches its
        // threshold, and the tap handler parses that string back into a number.
        if (getString(R.string.app_id).equals("12")) {
            if (points >= 100000) {
                rewardList.add(new CouponRewardObject("$10 Off", getString(R.string.coupon_10_off), "100,000", "R.drawable.myreward10", "7087", null));
            }
            if (points >= 200000) {
                rewardList.add(new CouponRewardObject("$25 Off", getString(R.string.coupon_25_off), "200,000", "R.drawable.myreward25", "7088", null));
            }
            if (points >= 300000) {
                rewardList.add(new CouponRewardObject("$50 Off", getString(R.string.coupon_50_off), "300,000", "R.drawable.myreward50", "7089", null));
            }
            if (points >= 400000) {
                rewardList.add(new CouponRewardObject("$75 Off", getString(R.string.coupon_75_off), "400,000", "R.drawable.myreward75", "7090", null));
            }
            if (points >= 500000) {
                rewardList.add(new CouponRewardObject("$100 Off", getString(R.string.coupon_100_off), "500,000", "R.drawable.myreward100", "7091", null));
            }
        } else if (getString(R.string.app_id).equals("142")) {
            if (points >= 7500) {
                rewardList.add(new CouponRewardObject("$10 Off", getString(R.string.coupon_10_off), "7,500", "R.drawable.myreward10", "7500", null));
            }
            if (points >= 15000) {
                rewardList.add(new CouponRewardObject("$25 Off", getString(R.string.coupon_25_off), "15,000", "R.drawable.myreward25", "15000", null));
            }
        }
    }

    private void loadRewardList() {

        // With nothing to show in either group, a dialog that cannot be cancelled ends the
        // activity. The adapter is still built below.
        if (rewardList.size() == 0 && redeemedList.size() == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getResources().getString(R.string.no_rewards_available));
            alertDialog.setMessage(getResources().getString(R.string.no_rewards_available_full));
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> finish());
            AlertDialog dialog = alertDialog.create();
            // The activity may already be finishing, for example after the customer lookup failed,
            // and the dialog is only shown if it is not.
            if (!isFinishing()) {
                dialog.show();
            }
        }

        if (!categoryList.isEmpty()) {
            categoryList.clear();
        }

        // Titles are added in the same order as the groups below: redeemed first, then available.
        categoryList.add(getString(R.string.redeemed_rewards));
        categoryList.add(getString(R.string.available_rewards));

        adapterList.clear();
        adapterList.add(redeemedList);
        adapterList.add(rewardList);

        Log.e("Valid Redeemed Rewards:", redeemedList.size() + "");
        Log.e("Available Rewards:", rewardList.size() + "");

        // A new adapter is built over the shared adapterList, so the refresh task's in-place edits
        // reach it. Both groups start expanded.
        expListAdapter = new CouponRewardExpListAdapter(getApplicationContext(), categoryList, adapterList, db);
        rewardListView.setAdapter(expListAdapter);
        rewardListView.expandGroup(0);
        rewardListView.expandGroup(1);
        rewardListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {

            // The child is read from the adapter currently attached, which may be one built by
            // redrawPage.
            final CouponRewardObject child = (CouponRewardObject) rewardListView.getExpandableListAdapter().getChild(groupPosition, childPosition);

            // Group 0 is the redeemed rewards; any other group is the available ones.
            if (groupPosition == 0) {
                if (hasCurrentRewardBeenViewed) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(CouponRewardRedemption.this);
                    alertDialog.setTitle("Confirm Reward Deletion");
                    alertDialog.setMessage("Reward has been previously viewed and will be deleted. Proceed?");
                    alertDialog.setCancelable(true);
                    alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The deletion only touches the local database, and redrawPage then
                            // rebuilds both groups from it.
                            db.deleteRedeemedReward(child);
                            redrawPage();
                        }
                    });
                    alertDialog.setNegativeButton(getString(R.string.cancel), null);
                    alertDialog.create().show();
                } else {
                    // The flag is set before the detail screen opens, so the next tap on any
                    // redeemed reward offers deletion instead.
                    hasCurrentRewardBeenViewed = true;
                    Intent intent = new Intent(getApplicationContext(), CouponRewardDetail.class);
                    intent.putExtra("thisObject", child);
                    startActivity(intent);
                }
            } else {
                // Commas are stripped before parsing, so "100,000" becomes 100000.
                pointValue = Integer.parseInt(child.pointValue.replace(",", ""));

                // The truncated balance must cover the cost. For example, a balance of 8200.7
                // counts as 8200, and 8200 - 7500 = 700, so a 7500-point reward may proceed.
                if (Double.valueOf(customer.PointsTotal).intValue() - pointValue >= 0) {
                    // A new reward can only be redeemed while no valid redeemed reward is stored.
                    // Otherwise a toast is shown.
                    if (redeemedList.size() == 0) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CouponRewardRedemption.this);
                        alertDialog.setTitle(getResources().getString(R.string.redeem_title));
                        alertDialog.setMessage(getResources().getString(R.string.rewards_redemption_text) + pointValue
                                + " " + getResources().getString(R.string.rewards_redemption_text_2));
                        alertDialog.setCancelable(true);
                        alertDialog.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                            progressAlert = Utils.progressAlert(CouponRewardRedemption.this);
                            if (progressAlert != null) {
                                progressAlert.show();
                            }
                            // The cost is sent negated, so 7500 becomes "-7500" and is deducted
                            // from the balance.
                            final String adjustPoints = String.valueOf(pointValue * -1);
                            customerRepo.adjustPoints(db.getFrqShopperNum(), adjustPoints, new GenericCallback() {

                                @Override
                                public <T> void handleResponse(T body, String error) {
                                    // Only a null error counts as success. On failure nothing
                                    // changes locally, but the progress dialog is still dismissed.
                                    if (error == null) {
                                        hasCurrentRewardBeenViewed = false;
                                        // The balance returned by the repository replaces the
                                        // local one. The reward gets a redemption time and is
                                        // stored locally. The available tiers are then regenerated
                                        // from the new balance before the page is redrawn.
                                        customer.PointsTotal = ((Customer)body).PointsTotal;
                                        child.timeRedeemed = new Date();
                                        db.addRedeemedReward(child);
                                        generateRewardList(Double.valueOf(customer.PointsTotal).intValue());
                                        redrawPage();
                                    }
                                    if (progressAlert != null) {
                                        progressAlert.dismiss();
                                    }
                                }

                            });
                        });
                        alertDialog.setNegativeButton(getResources().getString(R.string.no), null);
                        alertDialog.create().show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.existing_redeemed), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.not_enough_points), Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        });
    }

    /**
     * Rebuilds both groups from the current database state and the current rewardList, and
     * refreshes the points label in the background. It does not regenerate rewardList, so callers
     * that change the balance must call generateRewardList first.
     */
    final void redrawPage() {

        redeemedList = db.getValidRedeemedRewards();

        Log.e("Valid Redeemed Rewards:", redeemedList.size() + "");
        Log.e("Available Rewards:", rewardList.size() + "");

        // This fetch only updates the label. A null result keeps the old customer, and the list
        // below is rebuilt without waiting for it.
        customerRepo.getCustomerInfo(db.getFrqShopperNum(), new GenericCallback() {

            @Override
            public <T> void handleResponse(T body, String error) {
                Customer updated = (Customer) body;
                if (updated == null) {
                    return;
                }
                customer = updated;
                String newpoints = NumberFormat.getInstance(Locale.US).format(Double.valueOf(customer.PointsTotal).intValue());
                accountPoints.setText(getResources().getString(R.string.points) + " " + newpoints);
            }

        });

        // A fresh outer list is handed to the new adapter, in the same group order as
        // loadRewardList, and categoryList is reused unchanged.
        List<List<CouponRewardObject>> newAdapterList = new ArrayList<>();
        newAdapterList.add(redeemedList);
        newAdapterList.add(rewardList);
        expListAdapter = new CouponRewardExpListAdapter(getApplicationContext(), categoryList, newAdapterList, db);
        rewardListView.setAdapter(expListAdapter);
        rewardListView.expandGroup(0);
        rewardListView.expandGroup(1);
    }

}
