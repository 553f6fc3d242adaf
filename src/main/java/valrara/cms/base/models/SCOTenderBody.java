/*
 * Pairs a tender string with an order id in public fields.
 */
package valrara.cms.base.models;

public class SCOTenderBody {
    public String tender;
    public String orderId;
}
