/*
 * Holds an offer's id, text and image, its quantity and amount with current and goal values, and
 * its dates and deleted flag, all as strings.
 */
package valrara.cms.base.models;

public class LoyaltyOffer {
    public String OfferID;
    public String Title;
    public String Description;
    public String Image;

    public String Quantity;
    public String Amount;

    public String CurrentQuantity;
    String CurrentAmount;

    public String GoalQuantity;
    public String GoalAmount;

    String StartDate;
    String EndDate;
    String Deleted;

    /**
     * Package-private, so only code in this package can call it; the current and goal values are
     * left null here.
     */
    LoyaltyOffer(String offerID, String title, String description, String image, String quantity, String amount, String startDate, String endDate, String deleted)
    {
        OfferID = offerID;
        Title = title;
        Description = description;
        Image = image;
        Quantity = quantity;
        Amount = amount;
        StartDate = startDate;
        EndDate = endDate;
        Deleted = deleted;
    }
}
