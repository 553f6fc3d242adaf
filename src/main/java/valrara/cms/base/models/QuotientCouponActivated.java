/*
 * Holds the same eight offer fields as QuotientCoupon under capitalized, package-private names,
 * and can convert itself to a QuotientCoupon.
 */
package valrara.cms.base.models;

public class QuotientCouponActivated {
    String OfferId;
    String OfferSummary;
    String BrandName;
    String OfferDescription;
    String OfferImage1;
    String OfferDisclaimer;
    String OfferExpiryDate;
    String OfferActiveDate;

    public QuotientCouponActivated(
            String offerId,
            String offerSummary,
            String brandName,
            String offerDescription,
            String offerImage1,
            String offerDisclaimer,
            String offerExpiryDate,
            String offerActiveDate) {
        OfferId = offerId;
        OfferSummary = offerSummary;
        BrandName = brandName;
        OfferDescription = offerDescription;
        OfferImage1 = offerImage1;
        OfferDisclaimer = offerDisclaimer;
        OfferExpiryDate = offerExpiryDate;
        OfferActiveDate = offerActiveDate;
    }

    /**
     * Passes the fields in constructor order: id, summary, brand, description, image, disclaimer,
     * expiry, active date. The result's categoryName, offerFinePrint and activationLimit are
     * therefore null, and it holds the same String references.
     */
    public QuotientCoupon convertCoupon() {
        return new QuotientCoupon(
                OfferId,
                OfferSummary,
                BrandName,
                OfferDescription,
                OfferImage1,
                OfferDisclaimer,
                OfferExpiryDate,
                OfferActiveDate
        );
    }
}
