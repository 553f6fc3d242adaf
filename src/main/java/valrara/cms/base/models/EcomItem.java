/*
 * Holds one named value with height, width and X/Y offset strings. It moves between Android
 * components as a Parcelable by writing and reading the six strings in one fixed order.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

public class EcomItem implements Parcelable {
    public String ItemName;
    public String ItemValue;
    public String Height;
    public String Width;
    public String OffsetY;
    public String OffsetX;

    /**
     * Takes offsetX before offsetY, which is the reverse of the parcel order, so callers must pass
     * arguments by this signature and not by field order.
     */
    public EcomItem(String itemName,
                    String itemValue,
                    String height,
                    String width,
                    String offsetX,
                    String offsetY)
    {
        this.ItemName = itemName;
        this.ItemValue = itemValue;
        this.Height = height;
        this.Width = width;
        this.OffsetX = offsetX;
        this.OffsetY = offsetY;
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them, with OffsetY before OffsetX;
     * changing only one side would swap or shift the values.
     */
    protected EcomItem(Parcel in) {
        ItemName = in.readString();
        ItemValue = in.readString();
        Height = in.readString();
        Width = in.readString();
        OffsetY = in.readString();
        OffsetX = in.readString();
    }

    /**
     * Lets the Android framework rebuild single instances and arrays from a parcel.
     */
    public static final Creator<EcomItem> CREATOR = new Creator<EcomItem>() {
        @Override
        public EcomItem createFromParcel(Parcel in) {
            return new EcomItem(in);
        }

        @Override
        public EcomItem[] newArray(int size) {
            return new EcomItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ItemName);
        parcel.writeString(ItemValue);
        parcel.writeString(Height);
        parcel.writeString(Width);
        parcel.writeString(OffsetY);
        parcel.writeString(OffsetX);
    }
}
