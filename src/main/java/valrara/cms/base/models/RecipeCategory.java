/*
 * Holds a recipe category's id, description and optional list of string values, passable between
 * Android components as a Parcelable. A marker byte in the parcel tells whether the list is
 * present.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecipeCategory implements Parcelable {
    public String RecipeCategoryID;
    public String Description;
    public List<String> Values;

    public RecipeCategory(String recipeCategoryID,
                          String description,
                          List<String> values)
    {
        this.RecipeCategoryID = recipeCategoryID;
        this.Description = description;
        this.Values = values;
    }

    /**
     * Reads the id and description, then the marker. 0x01 means a list of strings follows; any
     * other value leaves Values null, which matches the 0x00 that writeToParcel writes for a null
     * list.
     */
    protected RecipeCategory(Parcel in) {
        RecipeCategoryID = in.readString();
        Description = in.readString();
        if (in.readByte() == 0x01) {
            Values = new ArrayList<String>();
            in.readList(Values, String.class.getClassLoader());
        } else {
            Values = null;
        }
    }

    public static final Creator<RecipeCategory> CREATOR = new Creator<RecipeCategory>() {
        @Override
        public RecipeCategory createFromParcel(Parcel in) {
            return new RecipeCategory(in);
        }

        @Override
        public RecipeCategory[] newArray(int size) {
            return new RecipeCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the reading constructor expects: id, description, marker, then the
        // list.
        dest.writeString(RecipeCategoryID);
        dest.writeString(Description);
        if (Values == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Values);
        }
    }
}
