/*
 * Drives one self-checkout order through SCORepository and reports each reply to observers through
 * LiveData. setStoreNumber must come first, because setupOrder and lookupItem send the store
 * number. setupOrder's reply must arrive before addItem, deleteItem, subtotalOrder, finalizeOrder,
 * submitOrder, suspendOrder or voidOrder are called, since they all read scoOrder. Replies to
 * create, add, delete and subtotal replace scoOrder and set isLoaded; for item adds, the error
 * strings Weight, Quantity and Birthday instead hand the item to its own LiveData. The class also
 * starts a ZXing barcode scan after a camera permission check, and expands a short UPC-E code into
 * a 15-character string.
 */
package valrara.cms.base.viewmodels;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import valrara.cms.base.models.SCOItem;
import valrara.cms.base.models.SCOLookupResponse;
import valrara.cms.base.models.SCOOrder;
import valrara.cms.base.models.SCOSubmitBody;
import valrara.cms.base.models.SCOSubmitItem;
import valrara.cms.base.models.SCOTenderResponse;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.repositories.SCORepository;
import valrara.cms.base.views.widgets.CartCaptureActivity;

import com.google.zxing.integration.android.IntentIntegrator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelfCheckOutViewModel extends AndroidViewModel {
    private boolean isPriceChecking = false;
    /**
     * Null until setupOrder's reply arrives, then replaced by each successful create, add, delete
     * or subtotal reply; methods that read its id throw NullPointerException before that.
     */
    public SCOOrder scoOrder;
    private String storeNumber;
    /**
     * Request code passed to ActivityCompat.requestPermissions so the activity's permission result
     * can be matched to this camera request.
     */
    public final int PERMISSION_CAMERA = 1;

    private SCORepository scoRepo;
    /**
     * These LiveData fields are created lazily by their getters, but the repository callbacks
     * write to the fields directly, so the matching getter must be called before a request whose
     * reply sets it.
     */
    private MutableLiveData<Boolean> isLoaded;
    private MutableLiveData<SCOTenderResponse> finalizedOrder;
    private MutableLiveData<SCOLookupResponse> itemLookup;
    private MutableLiveData<SCOItem> weightNeeded;
    private MutableLiveData<SCOItem> quantityNeeded;
    private MutableLiveData<SCOItem> birthdayNeeded;

    public SelfCheckOutViewModel(Application application){
        super(application);
        scoRepo = SCORepository.getInstance(application);
    }

    public LiveData<Boolean> getIsLoaded() {
        if(isLoaded == null)
            isLoaded = new MutableLiveData<>();
        return isLoaded;
    }

    public LiveData<SCOTenderResponse> getFinalizedOrder() {
        if(finalizedOrder == null)
            finalizedOrder = new MutableLiveData<>();
        return finalizedOrder;
    }

    public LiveData<SCOLookupResponse> getItemLookup() {
        if(itemLookup == null)
            itemLookup = new MutableLiveData<>();
        return itemLookup;
    }

    public LiveData<SCOItem> getWeightNeeded() {
        if(weightNeeded == null)
            weightNeeded = new MutableLiveData<>();
        return weightNeeded;
    }

    public LiveData<SCOItem> getQuantityNeeded() {
        if(quantityNeeded == null)
            quantityNeeded = new MutableLiveData<>();
        return quantityNeeded;
    }

    public LiveData<SCOItem> getBirthdayNeeded() {
        if(birthdayNeeded == null)
            birthdayNeeded = new MutableLiveData<>();
        return birthdayNeeded;
    }

    public void setupOrder(){
        // On success the reply object is cast to SCOOrder, and isLoaded tells observers whether
        // scoOrder now holds a usable order.
        scoRepo.createOrder(storeNumber, "", new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                if(error == null){
                    scoOrder = (SCOOrder) object;
                    isLoaded.setValue(true);
                }else{
                    isLoaded.setValue(false);
                }
            }
        });
    }

    public void lookupItem(String id){
        // A failed lookup posts null, so itemLookup observers receive null as the error signal
        // rather than a response object.
        scoRepo.getItem(storeNumber, id, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                if(error == null){
                    SCOLookupResponse response = (SCOLookupResponse) object;
                    itemLookup.setValue(response);
                }else{
                    itemLookup.setValue(null);
                }
            }
        });
    }

    /**
     * Sends a caller-supplied item with the same reply handling as addItem, so an item received
     * from weightNeeded, quantityNeeded or birthdayNeeded can be sent back.
     */
    public void resubmitItem(SCOItem item) {
        scoRepo.addItemToOrder(item, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                if (error == null) {
                    scoOrder = (SCOOrder) object;
                    isLoaded.setValue(true);
                } else {
                    switch (error) {
                        case "Weight":
                            weightNeeded.setValue(item);
                            break;
                        case "Quantity":
                            quantityNeeded.setValue(item);
                            break;
                        case "Birthday":
                            birthdayNeeded.setValue(item);
                            break;
                        default:
                            isLoaded.setValue(false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh item holding only the current order id and the given product code, so
     * scoOrder must already be set.
     */
    public void addItem(String id){
        SCOItem item = new SCOItem();
        item.orderId = this.scoOrder.id;
        item.productCode = id;
        scoRepo.addItemToOrder(item, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                if(error == null){
                    scoOrder = (SCOOrder) object;
                    isLoaded.setValue(true);
                }
                else {
                    // Each of these three error strings posts the same item object to its own
                    // LiveData instead of reporting a failure; any other error string sets
                    // isLoaded to false.
                    switch (error){
                        case "Weight":
                            weightNeeded.setValue(item);
                            break;
                        case "Quantity":
                            quantityNeeded.setValue(item);
                            break;
                        case "Birthday":
                            birthdayNeeded.setValue(item);
                            break;
                        default:
                            isLoaded.setValue(false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The item to remove is identified only by order id and product code, built the same way as in
     * addItem.
     */
    public void deleteItem(String id){
        SCOItem item = new SCOItem();
        item.orderId = this.scoOrder.id;
        item.productCode = id;
        scoRepo.deleteItemFromOrder(item, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                if(error == null){
                    scoOrder = (SCOOrder) object;
                    isLoaded.setValue(true);
                }else{
                    isLoaded.setValue(false);
                }
            }
        });
    }

    public void subtotalOrder(){
        scoRepo.subtotalOrder(scoOrder.id, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                if (error == null) {
                    scoOrder = (SCOOrder) object;
                    isLoaded.setValue(true);
                } else {
                    isLoaded.setValue(false);
                }
            }
        });
    }

    public void finalizeOrder() {
        // Sends the total held by the most recently stored order reply, so it reflects only the
        // changes scoOrder already contains.
        scoRepo.finalizeOrder(scoOrder.id, scoOrder.total, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                if (error == null) {
                    SCOTenderResponse response = (SCOTenderResponse) object;
                    finalizedOrder.setValue(response);
                } else {
                    // A failure posts null to finalizedOrder.
                    finalizedOrder.setValue(null);
                }
            }
        });
    }

    /**
     * Copies each order product's code, name, quantity and weight into a submit item, then sends
     * them with the order id, store number, loyalty value and the current day.
     */
    public void submitOrder() {
        List<SCOSubmitItem> items = new ArrayList<>();
        for (SCOItem i: scoOrder.orderProducts) {
            SCOSubmitItem item = new SCOSubmitItem(i.productCode, i.productName, i.quantity, i.weight);
            items.add(item);
        }
        // The date is the device's current day, formatted as yyyy-MM-dd with US locale digits.
        Calendar calendar = Calendar.getInstance(Locale.US);
        Date date = calendar.getTime();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Integer.parseInt throws NumberFormatException when the order id or loyalty value is
        // null, empty or not a decimal integer, and in that case the request is never sent.
        SCOSubmitBody body = new SCOSubmitBody(Integer.parseInt(scoOrder.id), scoOrder.storeNumber, Integer.parseInt(scoOrder.loyalty), format.format(date), items);
        scoRepo.submitOrder(body, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {
                // Only a Boolean true counts as success, and it clears finalizedOrder by posting
                // null; any other object, including false or null, only writes the error to the
                // debug log.
                if (object instanceof Boolean && (Boolean) object) {
                    finalizedOrder.setValue(null);
                } else {
                    Log.d("SelfCheckOut", error);
                }
            }
        });
    }

    public void suspendOrder() {
        // The reply is ignored, so scoOrder and every LiveData keep their current values;
        // voidOrder behaves the same way.
        scoRepo.suspendOrder(scoOrder.id, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {

            }
        });
    }

    public void voidOrder() {
        scoRepo.voidOrder(scoOrder.id, new GenericCallback() {
            @Override
            public <T> void handleResponse(T object, String error) {

            }
        });
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String store){
        this.storeNumber = store;
    }

    public boolean isPriceChecking() {
        return isPriceChecking;
    }

    public void setPriceChecking(boolean priceChecking) {
        isPriceChecking = priceChecking;
    }

    public void checkScanPermissions(Activity activity){
        // Keeps the soft keyboard hidden while the scan flow begins.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // When the camera permission is missing, no scan starts here; the outcome arrives in the
        // activity's permission result callback with request code PERMISSION_CAMERA.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is made also when Android says a rationale is due, so a tap after a
            // denial asks again.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
        else{
            startScanning(activity);
        }
    }

    public void startScanning(Activity activity){
        // Limits decoding to UPC-A and UPC-E, turns off the beep, keeps the barcode image, uses
        // camera 0, locks orientation and shows CartCaptureActivity; the scan result returns
        // through the activity's onActivityResult.
        IntentIntegrator scanIntegrator = new IntentIntegrator(activity);
        scanIntegrator.setDesiredBarcodeFormats("UPC_A", "UPC_E");
        scanIntegrator.setBeepEnabled(false);
        scanIntegrator.setBarcodeImageEnabled(true);
        scanIntegrator.setCameraId(0);
        scanIntegrator.setOrientationLocked(true);
        scanIntegrator.setCaptureActivity(CartCaptureActivity.class);
        scanIntegrator.initiateScan();
    }

    /**
     * Input longer than six characters first loses its leading zeros, always keeping at least one
     * character; if fewer than six characters remain, substring throws. For example, "01234505"
     * becomes "1234505", whose sixth character is 0, giving "00000" + "12" + "0" + "0000" + "345"
     * = "000001200000345".
     */
    public String expandUPC(String upc) {
        if (upc.length() > 6) upc = upc.replaceFirst("^0+(?!$)", "");
        String replace;
        // The sixth digit selects the layout: 0–2 keep two leading digits plus that digit, 3 keeps
        // three, 4 keeps four, and 5–9 keep five followed by four zeros and the digit. Every
        // layout produces 15 characters.
        switch (upc.substring(5,6)) {
            case "0": case "1": case "2":
                replace = "00000" + upc.substring(0, 2) + upc.substring(5,6) + "0000" + upc.substring(2, 5);
                break;
            case "3":
                replace = "00000" + upc.substring(0, 3) + "00000" + upc.substring(3, 5);
                break;
            case "4":
                replace = "00000" + upc.substring(0, 4) + "00000" + upc.substring(4, 5);
                break;
            default:
                replace = "00000" + upc.substring(0, 5) + "0000" + upc.substring(5, 6);
        }
        return replace;
    }
}
