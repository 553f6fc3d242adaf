/*
 * Holds one UPC and description line belonging to an ad group.
 */
package valrara.cms.base.models;

public class AdGroupDetails {

    public String UPC, Description;

    public AdGroupDetails(String UPC, String description) {
        this.UPC = UPC;
        Description = description;
    }

    public String getDescription() {
        return Description;
    }
}
