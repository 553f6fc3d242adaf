/*
 * Holds one advertised item on a circular page: image, price, deal text, linked recipe, placement
 * box and date window, all as strings. The item can travel between Android components in a Parcel.
 * writeToParcel writes the sixteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. As a ListObject its category is the
 * department ID, so category reads and writes both go to department_id.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopToCookItem implements ListObject, Parcelable{
    public String ad_item_id;
    public String item_image;
    public String item_name;
    public String item_price;
    public String deal_details;
    public String department_id;
    public String recipe_id;
    public String recipe_name;
    public String recipe_more_keyword;
    public String recipe_image;
    /**
     * The box fields x, y, width and height are held as strings and are never parsed in this
     * class.
     */
    public String x,y,width,height;
    public String fromDate;
    public String toDate;

    public ShopToCookItem(String ad_item_id, String item_image, String item_name, String item_price,
                          String deal_details, String department_id, String recipe_id, String recipe_name,
                          String recipe_more_keyword, String recipe_image, String x, String y,
                          String width, String height, String fromDate, String toDate) {
        this.ad_item_id = ad_item_id;
        this.item_image = item_image;
        this.item_name = item_name;
        this.item_price = item_price;
        this.deal_details = deal_details;
        this.department_id = department_id;
        this.recipe_id = recipe_id;
        this.recipe_name = recipe_name;
        this.recipe_more_keyword = recipe_more_keyword;
        this.recipe_image = recipe_image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /**
     * This is a case-sensitive substring match on item_name only; for example, the term "Milk"
     * matches "Milk 2%" but not "whole milk".
     */
    public boolean contains(CharSequence term) {
        return this.item_name.contains(term);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong member.
     */
    protected ShopToCookItem(Parcel in) {
        ad_item_id = in.readString();
        item_image = in.readString();
        item_name = in.readString();
        item_price = in.readString();
        deal_details = in.readString();
        department_id = in.readString();
        recipe_id = in.readString();
        recipe_name = in.readString();
        recipe_more_keyword = in.readString();
        recipe_image = in.readString();
        x = in.readString();
        y = in.readString();
        width = in.readString();
        height = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
    }

    /**
     * The field order here must match the Parcel constructor, so any new field must be added at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ad_item_id);
        dest.writeString(item_image);
        dest.writeString(item_name);
        dest.writeString(item_price);
        dest.writeString(deal_details);
        dest.writeString(department_id);
        dest.writeString(recipe_id);
        dest.writeString(recipe_name);
        dest.writeString(recipe_more_keyword);
        dest.writeString(recipe_image);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(fromDate);
        dest.writeString(toDate);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild items from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<ShopToCookItem> CREATOR = new Creator<ShopToCookItem>() {
        @Override
        public ShopToCookItem createFromParcel(Parcel in) {
            return new ShopToCookItem(in);
        }

        @Override
        public ShopToCookItem[] newArray(int size) {
            return new ShopToCookItem[size];
        }
    };


    /**
     * The department ID doubles as the ListObject category, so setCategory below overwrites
     * department_id.
     */
    @Override
    public String getCategory() {
        return department_id;
    }

    @Override
    public void setCategory(String category) {
        this.department_id = category;
    }
}
