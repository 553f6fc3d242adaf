/*
 * Links a page ID to its sort position within a group, both kept as strings.
 */
package valrara.cms.base.models;

public class ShopToCookGroupPages {
    public String page_id;
    public String sort_num;
}
