/*
 * List entry for a product code with a description, quantity, category and deleted flag. It can be
 * used wherever a ListObject is expected and passed between Android components as a Parcelable.
 * Its accessors supply a default quantity, and contains gives a case-insensitive search of the
 * description.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable, ListObject {
    public String UPC; // The UPC Code
    public String Description; // The description of the UPC; for instance, "Kleenex Tissues 50ct."
    public String Quantity; // How many of the UPC
    public String Category;
    public String Deleted;

    /**
     * Leaves Deleted null, so isDeleted returns false until a parcel or a direct assignment sets
     * it.
     */
    public Item(String upc,
                String description,
                String quantity,
                String category) {
        this.UPC = upc;
        this.Description = description;
        this.Quantity = quantity;
        this.Category = category;
    }

    public String getUPC()
    {
        return this.UPC;
    }

    public String getDescription()
    {
        return this.Description;
    }

    public void setDescription(String description)
    {
        this.Description = description;
    }

    /**
     * Fills a null quantity with "1" and stores it, so the first read changes the field itself.
     */
    public String getQuantity()
    {
        if (this.Quantity == null) {
            this.setQuantity("1");
        }
        return this.Quantity;
    }

    public void setQuantity(String quantity)
    {
        this.Quantity = quantity;
    }

    @Override
    public String getCategory()
    {
        return Category;
    }

    @Override
    public void setCategory(String category)
    {
        this.Category = category;
    }

    /**
     * Matches only the exact text "True"; "true" or "TRUE" count as not deleted.
     */
    public Boolean isDeleted() {
        return this.Deleted != null && this.Deleted.equals("True");
    }

    /**
     * Lowercases both sides and checks for a substring, so "kleen" matches "Kleenex Tissues
     * 50ct.". A null description gives false, and an empty needle matches any description that is
     * not null.
     */
    public Boolean contains(CharSequence seq)
    {
        String lowercaseNeedle = seq.toString().toLowerCase();
        if (Description != null) {
            return (Description.toLowerCase()).contains(lowercaseNeedle);
        }

        return false;
    }

    // Parcelable Stuff
    protected Item(Parcel in)
    {
        // Reads in the same order writeToParcel writes: UPC, description, quantity, category, then
        // deleted.
        UPC = in.readString();
        Description = in.readString();
        Quantity = in.readString();
        Category = in.readString();
        Deleted = in.readString();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(UPC);
        parcel.writeString(Description);
        parcel.writeString(Quantity);
        parcel.writeString(Category);
        parcel.writeString(Deleted);

    }
}
