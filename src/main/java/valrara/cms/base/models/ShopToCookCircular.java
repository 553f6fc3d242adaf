/*
 * Describes one circular, with its names and date fields as strings, the pages it contains and the
 * groups that order those pages.
 */
package valrara.cms.base.models;

import java.util.List;

public class ShopToCookCircular {
    public String circular_id;
    public String group_title;
    public String circular_name;
    public String active_date;
    public String termination_date;
    public String fromDate;
    public String toDate;
    public List<ShopToCookPages> pages;
    public List<ShopToCookGroups> groups;
}
