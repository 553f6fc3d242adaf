/*
 * Holds the cents-per-gallon fuel reward value, plus package-private subscription identifiers.
 */
package valrara.cms.base.models;

public class ValraRaLoyaltyFuelRewards {
    String RewardSubscriptionID, RewardSubscriptionName;
    public String RewardSubscriptionAvailableCentsPerGallon;
}
