/*
 * Holds a transaction code, receipt text and a list of subtotal strings.
 */
package valrara.cms.base.models;

import java.util.List;

public class SCOTenderResponse {
    public String transactionCode;
    public String receipt;
    public List<String> orderSubTotal;
}
