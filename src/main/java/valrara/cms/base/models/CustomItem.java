/*
 * Holds a list item with description, quantity and category as text, plus an id and a deleted
 * flag, and can be sent through an Android Parcel. It shares the getCategory and setCategory pair
 * of ListObject with Coupon and EcomAdSpace. The first read of an unset quantity sets it to "1".
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomItem implements Parcelable, ListObject {
    public String ItemID;
    public String Description;
    public String Quantity;
    public String Category;
    public String Deleted;

    /**
     * Leaves ItemID and Deleted null; setItemID can add the id later.
     */
    public CustomItem(String desc, String qty, String cat) {
        Description = desc;
        Quantity = qty;
        Category = cat;

    }

    public CustomItem(String id, String desc, String qty, String cat) {
        ItemID = id;
        Description = desc;
        Quantity = qty;
        Category = cat;

    }


    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getQuantity() {
        // Reading a null quantity stores "1" in the field, so after one call Quantity is no longer
        // null and is written to a Parcel that way.
        if(Quantity==null)
            setQuantity("1");

        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    @Override
    public String getCategory(){
        return Category;
    }

    @Override
    public void setCategory(String category){
        this.Category = category;
    }

    public Boolean isDeleted() {
        // Only the exact text "True" marks deletion; null and any other value give false.
        if(this.Deleted==null)
            return  false;
        else if(this.Deleted.equals("True"))
            return  true;
        else
            return false;
    }

    public Boolean contains(CharSequence seq) {
        // Case-insensitive match on the description only, so "MILK" matches "2% milk".
        String test = seq.toString().toLowerCase();

        if(this.Description != null && this.Description.toLowerCase().contains(test)) return true;

        return false;
    }

    protected CustomItem(Parcel in) {
        ItemID = in.readString();
        Description = in.readString();
        Quantity = in.readString();
        Category = in.readString();
        Deleted = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ItemID);
        dest.writeString(Description);
        dest.writeString(Quantity);
        dest.writeString(Category);
        dest.writeString(Deleted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomItem> CREATOR = new Creator<CustomItem>() {
        @Override
        public CustomItem createFromParcel(Parcel in) {
            return new CustomItem(in);
        }

        @Override
        public CustomItem[] newArray(int size) {
            return new CustomItem[size];
        }
    };
}
