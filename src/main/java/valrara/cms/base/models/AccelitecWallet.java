/*
 * Holds two in-store balance values as strings.
 */
package valrara.cms.base.models;

public class AccelitecWallet {
    public String instore_points, instore_credit;
}
