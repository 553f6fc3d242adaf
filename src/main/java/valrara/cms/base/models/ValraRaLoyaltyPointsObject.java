/*
 * Holds an Integer points total and a package-private LastUpdated string.
 */
package valrara.cms.base.models;

public class ValraRaLoyaltyPointsObject {
    String LastUpdated;
    public Integer Points;
}
