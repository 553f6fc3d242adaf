/*
 * Groups the offers, points, credits, fuel rewards and premiums lists returned together in one
 * response.
 */
package valrara.cms.base.models;

import java.util.List;

public class ValraRaLoyaltyOverviewResponse {
    public List<ValraRaLoyaltyOffer> Offers;
    public List<ValraRaLoyaltyPointsObject> Points;
    public List<ValraRaLoyaltyCreditsObject> Credits;
    public List<ValraRaLoyaltyFuelRewards> FuelRewards;
    public List<ValraRaLoyaltyPremium> Premiums;
}
