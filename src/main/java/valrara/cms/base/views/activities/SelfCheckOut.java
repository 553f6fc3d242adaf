/*
 * Runs one self-checkout order for the home store through SelfCheckOutViewModel. Each button or
 * dialog shows the progress dialog and calls the view model; the LiveData observers set up in
 * setObservers dismiss it and react by refreshing the cart and totals, showing a price, asking for
 * a weight, count or birthday and resubmitting the item, or showing the receipt. The current order
 * is viewModel.scoOrder, shared by every handler, and the flags awaitingPayment and tendered carry
 * checkout and posting across the asynchronous replies. An order starts in onResume, once a home
 * store number is known, and it starts again whenever that number changes.
 */
package valrara.cms.base.views.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import valrara.cms.base.R;
import valrara.cms.base.adapters.CartItemAdapter;
import valrara.cms.base.databinding.ActivitySelfCheckOutBinding;
import valrara.cms.base.models.SCOItem;
import valrara.cms.base.models.SCOOrder;
import valrara.cms.base.utils.HomeStore;
import valrara.cms.base.utils.Utils;
import valrara.cms.base.viewmodels.SelfCheckOutViewModel;
import valrara.cms.base.views.widgets.NavigationDrawer;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Self checkout in the home store: the app signs in to the self-checkout service and starts an
 * order; the shopper scans or types items (giving a weight, a count or a birthday when the service
 * asks), removes one with a long press, checks a price, and pays at checkout. The receipt is shown
 * and the order is posted to the cloud service; the order can also be suspended or cancelled.
 */
public class SelfCheckOut extends AppCompatActivity implements CartItemAdapter.CartItemLongClickListener {

    private ActivitySelfCheckOutBinding binding;
    private SelfCheckOutViewModel viewModel;
    private CartItemAdapter cartAdapter;
    private NavigationDrawer NavDrawer;
    /**
     * Shown before every view model request and dismissed only inside the observers, so each
     * request path is expected to end in one of them.
     */
    private AlertDialog progressDialog;
    /** Set at checkout: the subtotal that follows asks for payment. */
    private boolean awaitingPayment = false;
    /** Set once the order is paid: the finalized order going back to null then means it was posted. */
    private boolean tendered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelfCheckOutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Utils.setActionBar(this);
        Utils.setCustomFontTitle(getApplicationContext(), this, getString(R.string.sco_title));
        NavDrawer = new NavigationDrawer(this, binding.getRoot());

        viewModel = new ViewModelProvider(this).get(SelfCheckOutViewModel.class);
        progressDialog = Utils.buildAlert(this);

        cartAdapter = new CartItemAdapter(this);
        binding.rvCart.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCart.setAdapter(cartAdapter);
        // Observers are registered here, before onResume calls startOrder for the first time, so
        // the first reply has somewhere to go.
        setObservers();

        binding.btnScan.setOnClickListener(view -> enterItem(false));
        binding.btnPriceCheck.setOnClickListener(view -> enterItem(true));
        binding.btnCheckout.setOnClickListener(view -> checkout());
        binding.btnSelectStore.setOnClickListener(view -> orderOptions());

        // With no home store, onResume finds a null store number and starts nothing; picking one
        // opens StoreLocator, and the next onResume starts the order for it.
        if (!HomeStore.haveHomeStore(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.sco_no_home_store_title))
                    .setMessage(getString(R.string.sco_no_home_store))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.sco_select_home_store), (dialog, id) -> startActivity(new Intent(this, StoreLocator.class)))
                    .setNegativeButton(getString(R.string.cancel), (dialog, id) -> finish())
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is started for the home store, and started again when the shopper has chosen
        // another home store meanwhile (the order of the old store is cancelled).
        String store = homeStoreNumber();
        // The view model outlives a rotation, so a recreated activity whose store matches the view
        // model's store keeps its order instead of starting another.
        if (store != null && !store.equals(viewModel.getStoreNumber())) {
            if (viewModel.scoOrder != null) {
                viewModel.voidOrder();
            }
            viewModel.setStoreNumber(store);
            startOrder();
        }
    }

    /** The home store as the self-checkout service numbers stores, without leading zeros. */
    private String homeStoreNumber() {
        String id = HomeStore.haveHomeStore(this) ? HomeStore.getHomeStoreID(this) : null;
        // Trims first, then strips leading zeros but keeps at least one character: " 0042" gives
        // "42", and "000" gives "0".
        return id == null ? null : id.trim().replaceFirst("^0+(?!$)", "");
    }

    /**
     * Clears both flags so a new order inherits neither a pending payment prompt nor a pending
     * post; the reply reaches the getIsLoaded observer, which calls showOrder.
     */
    private void startOrder() {
        awaitingPayment = false;
        tendered = false;
        binding.btnSelectStore.setText(getString(R.string.sco_store, viewModel.getStoreNumber()));
        progressDialog.show();
        viewModel.setupOrder();
    }

    private void setObservers() {
        // A null or false value means the request failed; on success the cart is drawn from
        // viewModel.scoOrder, not from the observed value.
        viewModel.getIsLoaded().observe(this, loaded -> {
            progressDialog.dismiss();
            if (loaded != null && loaded) {
                showOrder(viewModel.scoOrder);
            } else {
                Toast.makeText(this, getString(R.string.sco_error), Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getItemLookup().observe(this, item -> {
            progressDialog.dismiss();
            // A null lookup result is reported as item not found.
            if (item != null) {
                new AlertDialog.Builder(this)
                        .setTitle(item.description)
                        .setMessage(item.priceDescription)
                        .setPositiveButton(getString(R.string.ok), null)
                        .show();
            } else {
                Toast.makeText(this, getString(R.string.sco_item_not_found), Toast.LENGTH_SHORT).show();
            }
        });

        viewModel.getWeightNeeded().observe(this, item -> {
            progressDialog.dismiss();
            // The lambda writes the parsed value into the item itself, and askNumber then
            // resubmits that same object; bad text throws NumberFormatException, which askNumber
            // handles.
            askNumber(item, getString(R.string.sco_weight_needed), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    text -> item.weight = Double.parseDouble(text));
        });

        viewModel.getQuantityNeeded().observe(this, item -> {
            progressDialog.dismiss();
            askNumber(item, getString(R.string.sco_quantity_needed), InputType.TYPE_CLASS_NUMBER,
                    text -> item.quantity = Integer.parseInt(text));
        });

        viewModel.getBirthdayNeeded().observe(this, item -> {
            progressDialog.dismiss();
            Calendar today = Calendar.getInstance();
            // The picker's month is zero-based, hence month + 1: picking 5 March 2000 stores
            // "Birthday:2000-03-05". Locale.US keeps the digits ASCII, and closing the picker
            // without a date sends nothing.
            DatePickerDialog picker = new DatePickerDialog(this, (view, year, month, day) -> {
                item.productModifiers = Collections.singletonList(String.format(Locale.US, "Birthday:%04d-%02d-%02d", year, month + 1, day));
                progressDialog.show();
                viewModel.resubmitItem(item);
            }, today.get(Calendar.YEAR) - 21, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            picker.setTitle(getString(R.string.sco_birthday_needed));
            picker.show();
        });

        viewModel.getFinalizedOrder().observe(this, response -> {
            progressDialog.dismiss();
            // A non-null response means payment succeeded; a null after that means posting
            // finished; a null with tendered unset is a failed payment.
            if (response != null) {
                // Paid: the receipt is shown and the order goes to the cloud service.
                tendered = true;
                viewModel.submitOrder();
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.sco_receipt))
                        .setMessage(response.receipt)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                            // startOrder clears tendered, so the value is saved and restored to
                            // let the null that follows submitOrder still read as posted when OK
                            // is pressed before that null arrives.
                            boolean posting = tendered;
                            startOrder();
                            tendered = posting;
                        })
                        .show();
            } else if (tendered) {
                tendered = false;
                Toast.makeText(this, getString(R.string.sco_order_posted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.sco_payment_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Totals arrive as strings and go through Float.parseFloat, so each must hold a decimal
     * number; the cart gets a fresh list copy on every refresh.
     */
    private void showOrder(SCOOrder order) {
        cartAdapter.submitList(new ArrayList<>(order.orderProducts));
        binding.tvSubtotal.setText(Utils.currencyFormat(Float.parseFloat(order.subTotal)));
        binding.tvTax.setText(Utils.currencyFormat(Float.parseFloat(order.tax)));
        binding.tvTotal.setText(Utils.currencyFormat(Float.parseFloat(order.total)));
        // The pay prompt needs both the flag set by checkout and the service reporting the
        // "Subtotal" state; the flag is cleared first so a later refresh does not prompt again.
        if (awaitingPayment && "Subtotal".equals(order.orderState)) {
            awaitingPayment = false;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.sco_pay_title))
                    .setMessage(getString(R.string.sco_pay_message, Utils.currencyFormat(Float.parseFloat(order.total))))
                    .setPositiveButton(getString(R.string.sco_pay), (dialog, id) -> {
                        progressDialog.show();
                        viewModel.finalizeOrder();
                    })
                    .setNegativeButton(getString(R.string.sco_keep_shopping), null)
                    .show();
        }
    }

    /**
     * Lets askNumber fill either a double weight or an int quantity; set may throw
     * NumberFormatException.
     */
    private interface NumberEntry {
        void set(String text);
    }

    /** Asks for the number the service needs for the item, then sends the item again. */
    private void askNumber(SCOItem item, String title, int inputType, NumberEntry entry) {
        final EditText input = new EditText(this);
        input.setInputType(inputType);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(item.productName != null ? item.productName : item.productCode)
                .setView(input)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    // Blank input, or text that fails to parse such as "abc", closes the dialog
                    // with nothing sent and no progress shown; "1.5" for a weight stores 1.5 and
                    // resends.
                    if (!input.getText().toString().trim().isEmpty()) {
                        try {
                            entry.set(input.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        progressDialog.show();
                        viewModel.resubmitItem(item);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /** Asks for an item code to add (or to price-check), or scans one. */
    private void enterItem(boolean priceCheck) {
        // Stored in the view model before anything else, because sendCode runs later, after typing
        // or after a scan result, and reads it there.
        viewModel.setPriceChecking(priceCheck);
        // With no order yet, one is started and this entry is dropped; the shopper presses the
        // button again once the order loads.
        if (viewModel.scoOrder == null) {
            startOrder();
            return;
        }
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(getString(priceCheck ? R.string.sco_price_check : R.string.sco_enter_item))
                .setView(input)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    if (!input.getText().toString().trim().isEmpty()) {
                        sendCode(input.getText().toString().trim());
                    }
                })
                .setNeutralButton(getString(R.string.sco_scan), (dialog, id) -> viewModel.checkScanPermissions(this))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    private void sendCode(String code) {
        progressDialog.show();
        if (viewModel.isPriceChecking()) {
            viewModel.lookupItem(code);
        } else {
            viewModel.addItem(code);
        }
    }

    private void checkout() {
        // No order, or an order with no products, stops checkout before any request is sent.
        if (viewModel.scoOrder == null || viewModel.scoOrder.orderProducts.isEmpty()) {
            Toast.makeText(this, getString(R.string.sco_cart_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before subtotalOrder so the showOrder that follows the reply opens the pay prompt.
        awaitingPayment = true;
        progressDialog.show();
        viewModel.subtotalOrder();
    }

    /** Suspend or cancel the order (a new one starts), or choose another home store. */
    private void orderOptions() {
        String[] options = {getString(R.string.sco_suspend), getString(R.string.sco_cancel_order), getString(R.string.sco_change_store)};
        new AlertDialog.Builder(this)
                .setItems(options, (dialog, which) -> {
                    // Indices follow the options array: 0 suspends, 1 cancels, 2 changes store.
                    // Changing store leaves the order alone; onResume voids it once a different
                    // store comes back.
                    if (which == 2) {
                        startActivity(new Intent(this, StoreLocator.class));
                    } else if (viewModel.scoOrder != null) {
                        if (which == 0) {
                            viewModel.suspendOrder();
                        } else {
                            viewModel.voidOrder();
                        }
                        startOrder();
                    }
                })
                .show();
    }

    @Override
    public boolean onClick(View v, SCOItem item) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.sco_remove_item, item.productName))
                .setPositiveButton(getString(R.string.sco_remove), (dialog, id) -> {
                    progressDialog.show();
                    viewModel.deleteItem(item.productCode);
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The scanner library returns null for results that are not its own, and those go to
        // super; a cancelled or empty scan also goes to super and sends nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null && result.getContents() != null && !result.getContents().isEmpty()) {
            String code = result.getContents();
            // A UPC-E code is sent as its UPC-A form: the expansion (15 digits, no check digit)
            // cut to its 11 digits, with the scanned check digit, which the two forms share.
            if ("UPC_E".equals(result.getFormatName())) {
                // For an 8-digit scan, the 7 digits before the check digit are expanded to 15, the
                // first 4 are dropped to leave 11, and the check digit is appended for 12 digits.
                String check = code.substring(code.length() - 1);
                code = viewModel.expandUPC(code.substring(0, code.length() - 1)).substring(4) + check;
            }
            sendCode(code);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scanning starts only when the request code is the camera request and the first result is
        // a grant.
        if (requestCode == viewModel.PERMISSION_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewModel.startScanning(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing in onPostCreate makes the drawer toggle icon match the drawer state after any
        // restore.
        NavDrawer.mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first; every other menu item falls through to
        // the default handling.
        if (NavDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
