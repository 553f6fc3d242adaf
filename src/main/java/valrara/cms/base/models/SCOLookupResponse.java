/*
 * Holds a product code, a description, a price description and a scalable flag.
 */
package valrara.cms.base.models;

public class SCOLookupResponse {
    public String productCode;
    public String description;
    public boolean isScalable;
    public String priceDescription;
}
