/*
 * Holds a credits balance, plus a LastUpdated string that only this package can see.
 */
package valrara.cms.base.models;

public class ValraRaLoyaltyCreditsObject {
    String LastUpdated;
    public Float Balance;
}
