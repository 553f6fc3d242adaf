/*
 * Price record with no constructor, so unset numbers default to zero and strings to null. Each
 * prefix (Ad, TPR, Frq, Base) pairs a float price with an int quantity; every prefix except Base
 * also has date strings.
 */
package valrara.cms.base.models;

public class FrqShopperData {
    public float AdPrice;
    public int AdPrcQty;
    public String AdEndDate;
    public float TPRPrice;
    public int TPRPrcQty;
    public String TPREndDate;
    public float FrqPrice;
    public int FrqPrcQty;
    public String FrqEndDate;
    public float BasePrice;
    public int BasePrcQty;

    String UPC;
    public String Description;
    public String SizeAlpha;
    public String Image;
    public String AdStartDate;
    public String FrqStartDate;
    public String TPRStartDate;
}
