/*
 * Order line with a product code, name, price text, nullable quantity and weight, a voided flag,
 * an image and modifier strings. It has no constructor, so fields start null or false.
 */
package valrara.cms.base.models;

import java.util.List;

public class SCOItem {
    public String id;
    public String orderId;
    public String productCode;
    public String productName;
    public String price;
    public Integer quantity;
    public Double weight;
    public boolean voided;
    public String image;
    public List<String> productModifiers;
}
