/*
 * Holds a coupon offer's id, text, brand, image, disclaimer and date fields, and can search its
 * summary, brand and description for a phrase.
 */
package valrara.cms.base.models;

public class QuotientCoupon {
    public String offerId;
    public String categoryName;
    public String offerSummary;
    public String brandName;
    public String offerDescription;
    public String offerImage1;
    public String offerDisclaimer;
    public String offerFinePrint;
    public String activationLimit;
    public String offerExpiryDate;
    public String offerActiveDate;

    /**
     * Sets eight fields; categoryName, offerFinePrint and activationLimit stay null unless
     * assigned directly.
     */
    public QuotientCoupon(
            String offerId,
            String offerSummary,
            String brandName,
            String offerDescription,
            String offerImage1,
            String offerDisclaimer,
            String offerExpiryDate,
            String offerActiveDate) {
        this.offerId = offerId;
        this.offerSummary = offerSummary;
        this.brandName = brandName;
        this.offerDescription = offerDescription;
        this.offerImage1 = offerImage1;
        this.offerDisclaimer = offerDisclaimer;
        this.offerExpiryDate = offerExpiryDate;
        this.offerActiveDate = offerActiveDate;
    }

    /**
     * Lowercases the needle once, then tests the summary, the brand and the description in that
     * order, skipping null fields. It returns true at the first field that contains the needle, so
     * "soup" against the summary "Save on Tomato Soup" returns true without checking the brand. It
     * returns false when no field matches.
     */
    public Boolean contains(CharSequence seq) {
        String lowercaseNeedle = seq.toString().toLowerCase();
        if(offerSummary != null){
            Boolean contains = (offerSummary.toLowerCase()).contains(lowercaseNeedle);
            if(contains)return contains;
        }

        if(brandName != null){
            Boolean contains = (brandName.toLowerCase()).contains(lowercaseNeedle);
            if(contains)return contains;
        }

        if(offerDescription != null){
            Boolean contains = (offerDescription.toLowerCase()).contains(lowercaseNeedle);
            if(contains)return contains;
        }
        return false;
    }
}
