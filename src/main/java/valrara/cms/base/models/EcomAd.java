/*
 * Holds an ad's start and end dates as unparsed text.
 */
package valrara.cms.base.models;

public class EcomAd {
    String StartDate;
    String EndDate;

    public EcomAd(String startDate, String endDate)
    {
        this.StartDate = startDate;
        this.EndDate = endDate;
    }
}
