/*
 * Order with an id, transaction code, money totals as strings, state, store number, a training
 * flag, a loyalty value and its list of SCOItem lines.
 */
package valrara.cms.base.models;

import java.util.List;

public class SCOOrder {
    public String id;
    public String transactionCode;
    public String subTotal;
    public String total;
    public String tax;
    public String orderState;
    public String storeNumber;
    public boolean trainingMode;
    public String loyalty;
    public List<SCOItem> orderProducts;
}
