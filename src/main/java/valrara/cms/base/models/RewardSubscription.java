/*
 * Holds a reward subscription's id, name and available cents-per-gallon value, all as strings.
 */
package valrara.cms.base.models;

public class RewardSubscription {
    public String RewardSubscriptionAvailableCentsPerGallon;
    public String RewardSubscriptionID;
    public String RewardSubscriptionName;
}
