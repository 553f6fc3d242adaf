/*
 * Names a group of circular pages with its active window and lists its member pages as page ID and
 * sort entries.
 */
package valrara.cms.base.models;

import java.util.List;

public class ShopToCookGroups {
    public String group_id;
    public String group_name;
    public String title;
    public String active_date;
    public String termination_date;
    public List<ShopToCookGroupPages> group_pages;
}
