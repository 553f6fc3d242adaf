/*
 * Groups a store name with ad, start and end date strings; the fields are package-private and only
 * the constructor sets them.
 */
package valrara.cms.base.models;

public class EcomStore {

    String Name;
    String AdDate;
    String StartDate;
    String EndDate;

    public EcomStore(String name,
                     String adDate,
                     String startDate,
                     String endDate)
    {
        this.Name = name;
        this.AdDate = adDate;
        this.StartDate = startDate;
        this.EndDate = endDate;
    }
}
