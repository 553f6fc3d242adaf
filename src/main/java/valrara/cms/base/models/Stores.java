/*
 * Represents one store location, filled either by Gson from JSON or by the constructors; each
 * annotated field accepts either of two JSON key names. The store can be sent through a Parcel.
 * writeToParcel and the Parcel constructor share a fixed field order, in which the nullable Flags
 * list, HomeStore and Distance are each preceded by a presence byte. Coordinates are kept as
 * strings and are converted to numbers or a LatLng on request. populateStringFlags can flatten the
 * structured Flags list into StringFlags. Several getters replace null with an empty string, zero
 * or null to give callers fixed defaults.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Stores implements Parcelable {
    /**
     * In these annotations Gson writes and prefers the first key and accepts the alternate only
     * when reading; here either StoreNumber or StoreID fills StoreID.
     */
    @SerializedName(value = "StoreNumber", alternate = "StoreID")
    public String StoreID;
    @SerializedName(value = "StoreName", alternate = "Description")
    public String Description;
    String Image;
    @SerializedName(value = "StoreAddress1", alternate = "Address")
    public String Address;
    @SerializedName(value = "StoreAddress2", alternate = "Address2")
    public String Address2;
    public String City;
    public String State;
    public String Zip;
    @SerializedName(value = "StorePhoneNumber", alternate = "Phone")
    public String Phone;
    /**
     * Latitude and longitude stay as strings; the numeric getters turn a null or empty value into
     * 0.
     */
    private String Latitude;
    private String Longitude;
    /**
     * Flags holds the structured list from JSON, while StringFlags holds its text form; the first
     * constructor sets only StringFlags.
     */
    List<Object> Flags;
    String Deleted;
    public String StringFlags;
    Integer HomeStore;
    public Float Distance;
    public String URL;

    /**
     * Leaves Flags, Deleted and Distance unset; the flags argument is already the text form and
     * goes to StringFlags.
     */
    public Stores(String storeID, String description, String address, String address2, String city, String state, String zip, String phone, String flags, String latitude, String longitude, Integer homeStore, String image, String url) {
        StoreID = storeID;
        Description = description;
        Address = address;
        Address2 = address2;
        City = city;
        State = state;
        Zip = zip;
        Phone = phone;
        Latitude = latitude;
        Longitude = longitude;
        HomeStore = homeStore;
        StringFlags = flags;
        Image = image;
        URL = url;
    }

    /**
     * Builds a store known only by its ID; every other field stays null until it is set.
     */
    public Stores(String storeID) {
        StoreID = storeID;
    }


    protected Stores(Parcel in) {
        StoreID = in.readString();
        Description = in.readString();
        Image = in.readString();
        Address = in.readString();
        Address2 = in.readString();
        City = in.readString();
        State = in.readString();
        Zip = in.readString();
        Phone = in.readString();
        // A byte of 1 means a Flags list follows; 0 restores null, mirroring writeToParcel.
        if (in.readByte() == 0x01) {
            Flags = new ArrayList<Object>();
            in.readList(Flags, Object.class.getClassLoader());
        } else {
            Flags = null;
        }
        Deleted = in.readString();
        StringFlags = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        // Each value is read as a presence byte followed by the value, so a null HomeStore or
        // Distance survives the round trip instead of becoming 0.
        HomeStore = in.readByte() == 0x00 ? null : in.readInt();
        Distance = in.readByte() == 0x00 ? null : in.readFloat();
        URL = in.readString();
    }


    /**
     * The field order must mirror the Parcel constructor exactly, including each presence byte;
     * the Flags elements must be types that Parcel.writeList can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StoreID);
        dest.writeString(Description);
        dest.writeString(Image);
        dest.writeString(Address);
        dest.writeString(Address2);
        dest.writeString(City);
        dest.writeString(State);
        dest.writeString(Zip);
        dest.writeString(Phone);
        if (Flags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(Flags);
        }
        dest.writeString(Deleted);
        dest.writeString(StringFlags);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        if (HomeStore == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(HomeStore);
        }
        if (Distance == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeFloat(Distance);
        }
        dest.writeString(URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Stores> CREATOR = new Parcelable.Creator<Stores>() {
        @Override
        public Stores createFromParcel(Parcel in) {
            return new Stores(in);
        }

        @Override
        public Stores[] newArray(int size) {
            return new Stores[size];
        }
    };

    public String getStoreID() {
        return StoreID;
    }

    public String getDescription() {
        return Description;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * A null or blank second address line both come back as null, so callers check only one case.
     */
    public String getAddress2() {
        if (Address2 == null || Address2.equals(""))
            return null;
        else
            return Address2;
    }

    public Float getDistance() {
        return Distance;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public void setHomeStore(Integer HomeStore) {
        this.HomeStore = HomeStore;
    }

    public String getZip() {
        if (Zip == null)
            return "";
        return Zip;
    }

    public String getPhone() {
        if (Phone == null)
            return "";
        return Phone;
    }

    public String getFlags() {
        if (StringFlags == null)
            return null;
        return StringFlags;
    }

    public String getImage() {
        return Image;
    }

    /**
     * Only the exact string "True" counts as deleted.
     */
    public Boolean getDeleted() {
        return Deleted.equals("True");
    }

    /**
     * Builds StringFlags from the list's toString, so a list holding "A" and "B" gives "[A, B]"; a
     * null list clears StringFlags.
     */
    public void populateStringFlags() {
        if (Flags == null)
            StringFlags = null;
        else
            StringFlags = Flags.toString();
    }

    /**
     * String concatenation stores each double's default decimal text; for example, 40.5 becomes
     * "40.5".
     */
    public void setCoordinates(LatLng location) {
        Latitude = "" + location.latitude;
        Longitude = "" + location.longitude;
    }

    public void setDistance(Float distance){
        Distance = distance;
    }

    /**
     * If either coordinate is empty the result is LatLng(0, 0) rather than a partial point;
     * otherwise both strings are parsed as doubles.
     */
    public LatLng getCoordinates() {
        if (Latitude.equals("") || Longitude.equals("")) {
            return new LatLng(0d, 0d);
        } else
            return new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
    }

    /**
     * Non-empty text goes through Double.valueOf, which throws NumberFormatException on
     * non-numeric text.
     */
    public Double getLatitude() {
        if (Latitude == null || Latitude.equals(""))
            return 0d;
        else
            return Double.valueOf(Latitude);
    }

    public Double getLongitude() {
        if (Longitude == null || Longitude.equals(""))
            return 0d;
        else
            return Double.valueOf(Longitude);
    }

    /**
     * A missing home-store value reads as 0.
     */
    public Integer getHomeStore() {
        if (HomeStore == null)
            return 0;
        return HomeStore;
    }
}
