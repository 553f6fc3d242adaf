/*
 * Gathers store and fuel-station locations for display on a Google map. Stores are first seeded
 * from the local SQLDbHelper table, then refreshed through StoreRepository, geocoded, written back
 * and reread. Fuel stations come from FuelStoreRepository when enabled. loadLocatorData chains
 * these requests and finishes by setting isDataLoaded to true and clearing the running flag.
 * Afterwards, addStoreMarkers turns both lists into marker options, and setDistances followed by
 * sortStores orders them by distance from a given position. The map, the user's coordinates and a
 * marker list are held through plain accessors.
 */
package valrara.cms.base.viewmodels;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneNumberUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.FuelStore;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.networks.callbacks.GenericListCallback;
import valrara.cms.base.repositories.FuelStoreRepository;
import valrara.cms.base.repositories.StoreRepository;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreLocatorViewModel extends AndroidViewModel {
    private LatLng myCords;
    private GoogleMap map;
    private List<Stores> storeList;
    private List<FuelStore> fuelStoreList;
    /**
     * Returned directly by getMarkerList, so callers that add or remove markers change this list
     * itself.
     */
    private List<Marker> markerList;
    /**
     * Filled by setDistances in storeList order, in meters, and sorted ascending by sortStores.
     */
    private List<Float> distanceList;
    private SQLDbHelper db;
    /**
     * Fuel-station icon, decoded on the first addStoreMarkers call and reused afterwards.
     */
    private BitmapDescriptor bitmapDescriptor;

    private MutableLiveData<Boolean> isDataLoaded;
    private StoreRepository storeRepo;
    private FuelStoreRepository fuelRepo;
    /**
     * True from the start of loadLocatorData until its final callback runs; a request chain that
     * never reaches that step leaves it true.
     */
    private boolean taskRunning = false;

    public StoreLocatorViewModel(Application application){
        super(application);
        this.db = SQLDbHelper.getDbHelper(application);
        // Seeds the store list from the local table so markers and distances can be built before
        // any network reply.
        setStoreList(db.getAllStores());
        storeRepo = StoreRepository.getInstance(application);
        fuelRepo = FuelStoreRepository.getInstance(application);
        fuelStoreList = new ArrayList<>();
        markerList = new ArrayList<>();
    }

    public List<Marker> getMarkerList() {
        return markerList;
    }

    public MutableLiveData<Boolean> getIsDataLoaded() {
        if(isDataLoaded == null){
            isDataLoaded = new MutableLiveData<>();
        }
        return isDataLoaded;
    }

    /**
     * The two branches differ only in how store flags are fetched: app id 12 uses
     * getStoreFlagsAPI, and every other id is passed to getStoreFlags. Both then load stores,
     * geocode them, reread the table and optionally fetch fuel stations.
     */
    public void loadLocatorData(){
        taskRunning = true;
        if (getApplication().getString(R.string.app_id).equals("12")){
            // The error argument is ignored at this step and the next, so store loading proceeds
            // even when the flag request fails.
            storeRepo.getStoreFlagsAPI(db, new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    storeRepo.loadStores(db, new GenericCallback() {
                        @Override
                        public <T> void handleResponse(T object, String error) {
                            // The reply is cast unchecked to a list of Stores, and an empty list
                            // skips geocoding. The list kept afterwards is always reread from the
                            // database, not taken from this reply.
                            List<Stores> storeList = (List<Stores>) object;
                            if(!storeList.isEmpty()) fetchStoreInfo(storeList, db);
                            setStoreList(db.getAllStores());

                            // Fuel stations are fetched only when the using_fuel_locations string
                            // resource equals "1".
                            if(getApplication().getString(R.string.using_fuel_locations).equals("1")){
                                fuelRepo.getFuelStores(new GenericListCallback() {
                                    @Override
                                    public <T> void handleListResponse(List<T> list, String error) {
                                        // A fuel request error leaves an empty fuel list instead
                                        // of an older one, so markers and distances then cover
                                        // stores only.
                                        if(error == null)
                                            setFuelStoreList((List<FuelStore>) list);
                                        else
                                            setFuelStoreList(new ArrayList<>());
                                        // This writes the field directly, while the other branch
                                        // goes through getIsDataLoaded, so getIsDataLoaded must
                                        // already have been called when fuel locations are on.
                                        isDataLoaded.setValue(true);
                                        taskRunning = false;
                                    }
                                });
                            } else {
                                getIsDataLoaded().setValue(true);
                                taskRunning = false;
                            }
                        }
                    });
                }
            });
        }else {
            storeRepo.getStoreFlags(getApplication().getString(R.string.app_id), db, new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    storeRepo.loadStores(db, new GenericCallback() {
                        @Override
                        public <T> void handleResponse(T object, String error) {
                            List<Stores> storeList = (List<Stores>) object;
                            if(!storeList.isEmpty()) fetchStoreInfo(storeList, db);
                            setStoreList(db.getAllStores());

                            if(getApplication().getString(R.string.using_fuel_locations).equals("1")){
                                fuelRepo.getFuelStores(new GenericListCallback() {
                                    @Override
                                    public <T> void handleListResponse(List<T> list, String error) {
                                        if(error == null)
                                            setFuelStoreList((List<FuelStore>) list);
                                        else
                                            setFuelStoreList(new ArrayList<>());
                                        isDataLoaded.setValue(true);
                                        taskRunning = false;
                                    }
                                });
                            } else {
                                getIsDataLoaded().setValue(true);
                                taskRunning = false;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores get the default marker, and fuel stations get the cached custom icon. Each title is
     * the address, and each snippet is the formatted phone number, or empty when the phone is
     * null. Stores come before fuel stations in the returned list.
     */
    public List<MarkerOptions> addStoreMarkers(){
        List<MarkerOptions> optionsList = new ArrayList<>();
        if(bitmapDescriptor == null){
            Bitmap b = BitmapFactory.decodeResource(getApplication().getResources(), R.drawable.fuel_marker);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(b);
        }
        for (Stores store: getStoreList()){
            MarkerOptions mo = new MarkerOptions()
                    .title(store.getAddress())
                    .snippet(store.Phone==null? "" : PhoneNumberUtils.formatNumber(store.getPhone()))
                    .position(store.getCoordinates());
            optionsList.add(mo);
        }
        for (FuelStore fuelStore: getFuelStoreList()) {
            MarkerOptions mo = new MarkerOptions()
                    .title(fuelStore.StoreAddress)
                    .snippet(fuelStore.Phone==null? "" : PhoneNumberUtils.formatNumber(fuelStore.Phone))
                    .position(fuelStore.getCoordinates())
                    .icon(bitmapDescriptor);
            optionsList.add(mo);
        }
        return optionsList;
    }

    public List<Stores> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<Stores> storeList){
        this.storeList = storeList;
    }

    public List<FuelStore> getFuelStoreList() {
        return fuelStoreList;
    }

    public void setFuelStoreList(List<FuelStore> fuelStoreList) {
        this.fuelStoreList = fuelStoreList;
    }

    public List<Float> getDistanceList() {
        return distanceList;
    }

    public void setDistanceList(List<Float> distanceList) {
        this.distanceList = distanceList;
    }

    public LatLng getMyCords() {
        return myCords;
    }

    public void setMyCords(LatLng myCords) {
        this.myCords = myCords;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    /**
     * A null position gives every store and station a distance of 0. Store distances are also
     * collected into distanceList in storeList order. Fuel stations are sorted nearest first right
     * here, while stores are only reordered by sortStores.
     */
    public void setDistances(LatLng myCords){
        List<Float> tempList = new ArrayList<>();
        // distanceBetween writes the distance in meters to index 0 and bearings after it; only
        // index 0 is read, and the array is reused on every pass.
        float[] results = new float[5];
        for (Stores s: storeList) {
            if(myCords!=null) {
                Location.distanceBetween(myCords.latitude, myCords.longitude, s.getLatitude(), s.getLongitude(), results);
                s.setDistance(results[0]);
                tempList.add(results[0]);
            }
            else {
                s.setDistance(0.00f);
                tempList.add(0.00f);
            }
        }
        for (FuelStore fs: getFuelStoreList()){
            LatLng coordinates = fs.getCoordinates();
            if(myCords!=null) {
                Location.distanceBetween(myCords.latitude, myCords.longitude, coordinates.latitude, coordinates.longitude, results);
                fs.Distance = results[0];
            }
            else
                fs.Distance = 0.0f;
        }
        setDistanceList(tempList);
        Collections.sort(getFuelStoreList(),(o1, o2) -> o1.Distance.compareTo(o2.Distance));
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether loadLocatorData is still waiting on its request chain.
     */
    public boolean isRunning() {
        return taskRunning;
    }

    public List<StoreFlag> getStoreFlags(){
        return db.getAllFlags();
    }

    //Sort the store locations nearest to furthest
    public void sortStores() {
        try {
            // Both distances are scaled by the same meters-to-miles factor, so the order matches
            // sorting by meters. The two lists are sorted ascending independently, and entries at
            // the same index line up when distanceList was built from this storeList. Any
            // exception, such as a null distanceList before setDistances, is printed, leaving the
            // lists unsorted or only partly sorted.
            Collections.sort(storeList, (o1, o2) -> Double.valueOf(o1.getDistance() * 0.000621371).compareTo(o2.getDistance() * 0.000621371));
            Collections.sort(distanceList, (o1, o2) -> o1.compareTo(o2));
        }catch(Exception ex) { ex.printStackTrace();}
    }

    //Geocode each store's address and save the coordinates
    private void fetchStoreInfo(List<Stores> storeList, SQLDbHelper db) {
        // Each address is built as "address [address2] city state [zip]" with single spaces,
        // skipping the null optional parts; a store at "1 Main St" in "Anytown", "ST" with no
        // second line or zip becomes "1 Main St Anytown ST".
        List<LatLng> latLngList = new ArrayList<>();
        int index = 0;
        for(Stores store : storeList){
            String address = store.getAddress();
            if(store.getAddress2() != null) address = address.concat(" " + store.getAddress2());
            address = address.concat(" " + store.getCity() + " " + store.getState());
            if(store.getZip() != null) address = address.concat(" " + store.getZip());
            try {
                // getLocationFromAddress catches its exceptions and returns null, so each pass
                // adds exactly one entry and index stays equal to that entry's position; a null
                // result is stored as the coordinates and written to the table.
                latLngList.add(getLocationFromAddress(address));
                store.setCoordinates(latLngList.get(index));
                db.updateTable(store);
            }catch(Exception e) { e.printStackTrace(); }
            index ++;
        }
    }

    //Location lookup for an address
    public LatLng getLocationFromAddress(String strAddress){
        List<Address> addressList;
        LatLng p1 = null;
        try {
            Geocoder coder = new Geocoder(this.getApplication());
            if(Geocoder.isPresent()){
                // getFromLocationName is synchronous, so the calling thread waits until the lookup
                // finishes.
                addressList = coder.getFromLocationName(strAddress, 5);
                if (addressList == null || addressList.size() == 0) return null;

                Address location = addressList.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude());
            }else{
                coder.notify();
            }
        }catch (Exception e) { e.printStackTrace(); }
        return p1;
    }
}
