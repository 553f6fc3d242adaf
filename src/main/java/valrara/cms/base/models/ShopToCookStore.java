/*
 * Holds a store's identifiers and its circular group link; the single-circular flag is kept as a
 * string.
 */
package valrara.cms.base.models;

public class ShopToCookStore {
    public String storeID;
    public String storeNumber;
    public String retailerID;
    public String singleCircularFlag;
    public String circularGroupID;
    public String circularGroupName;
}
