/*
 * Holds one circular page: its full and thumbnail images, its size as strings and the items placed
 * on it.
 */
package valrara.cms.base.models;

import java.util.List;

public class ShopToCookPages {
    public String page_id;
    public String image_full;
    public String image_thumb;
    public String width;
    public String height;
    public List<ShopToCookItem> items;

}
