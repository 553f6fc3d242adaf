/*
 * Holds store location fields that are package-private and can be turned into a Stores object.
 */
package valrara.cms.base.models;

public class ValraRaAPIStore {
    String
            StoreAddress1,
            StoreAddress2,
            StoreAddress3,
            StoreCity,
            StoreLatitude,
            StoreLongitude,
            StoreNumber,
            StorePhone,
            StoreState,
            StoreZip;
    public String StoreName;

    /**
     * Copies the address, phone and coordinates into a new Stores, and passes null where this
     * object has no matching data.
     */
    public Stores convertToStores()
    {
        return new Stores(StoreNumber, StoreName, StoreAddress1, StoreAddress2, StoreCity, StoreState, StoreZip, StorePhone, null, StoreLatitude, StoreLongitude, null, null, null);
    }
}
