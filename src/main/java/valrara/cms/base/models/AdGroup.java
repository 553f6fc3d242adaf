/*
 * Holds a single ad group entry: its dates, text, image, category, a deleted flag and an optional
 * list of detail lines. It can be searched by text and passed as a Parcel. getCategory and
 * getSpecialHeader turn blank values into null and trim the rest. contains does a case-insensitive
 * substring search over the text and date fields. Parcelling keeps every string field, but the
 * details list never comes back from a Parcel.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AdGroup implements Parcelable, ListObject {

    public String AdGroupID, AdGroupFromDate, AdGroupToDate, AdGroupTitle, AdGroupDescription, PriceInfo, Image, SpecialHeader, Deleted;
    private String Category;
    /**
     * May be null; a group rebuilt from a Parcel always has null here.
     */
    public List<AdGroupDetails> AdGroupDetails;
    public String FlippGroupID;
    public String MasterUPC;

    /**
     * The no-argument constructor leaves every field null, so getDeleted needs Deleted set before
     * it is called.
     */
    public AdGroup() {}

    public AdGroup(String adGroupID, String adGroupFromDate, String adGroupToDate, String adGroupTitle, String adGroupDescription, String priceInfo, String image,
                   String category, String specialHeader, String deleted) {
        AdGroupID = adGroupID;
        AdGroupFromDate = adGroupFromDate;
        AdGroupToDate = adGroupToDate;
        AdGroupTitle = adGroupTitle;
        AdGroupDescription = adGroupDescription;
        PriceInfo = priceInfo;
        Image = image;
        Category = category;
        SpecialHeader = specialHeader;
        Deleted = deleted;
    }

    /**
     * Same as the constructor above, plus the FlippGroupID value.
     */
    public AdGroup(String adGroupID, String adGroupFromDate, String adGroupToDate, String adGroupTitle, String adGroupDescription, String priceInfo, String image,
                   String category, String specialHeader, String deleted, String flippGroupID) {
        AdGroupID = adGroupID;
        AdGroupFromDate = adGroupFromDate;
        AdGroupToDate = adGroupToDate;
        AdGroupTitle = adGroupTitle;
        AdGroupDescription = adGroupDescription;
        PriceInfo = priceInfo;
        Image = image;
        Category = category;
        SpecialHeader = specialHeader;
        Deleted = deleted;
        FlippGroupID = flippGroupID;
    }

    public String getAdGroupID() {
        return AdGroupID;
    }

    public String getAdGroupFromDate() {
        return AdGroupFromDate;
    }

    public String getAdGroupToDate() {
        return AdGroupToDate;
    }

    public String getAdGroupTitle() {
        return AdGroupTitle;
    }

    public String getAdGroupDescription() {
        return AdGroupDescription;
    }

    public String getPriceInfo() {
        return PriceInfo;
    }

    public String getImage() {
        return Image;
    }

    /**
     * Returns null for a null or "" Category, otherwise the trimmed value, so " Dairy " gives
     * "Dairy". A value of only spaces is not empty, so it trims to "".
     */
    @Override
    public String getCategory() {
        return Category == null ? null : Category.equals("") ? null : Category.trim();
    }

    public String getSpecialHeader() {
        return SpecialHeader == null ? null : SpecialHeader.equals("") ? null : SpecialHeader.trim();
    }

    /**
     * Compares with "True" exactly and is case-sensitive, so "true" or "1" give false.
     */
    public Boolean getDeleted() {
        return Deleted.equals("True");
    }

    /**
     * Stores the value as given; trimming and blank-to-null happen only on read through
     * getCategory.
     */
    @Override
    public void setCategory(String category)
    {
        Category = category;
    }

    public List<AdGroupDetails> getAdGroupDetails() {
        return AdGroupDetails;
    }

    /**
     * Returns true at the first field whose lower-cased text contains the lower-cased query. With
     * query "MILK", a title "2% Milk" matches. An empty query matches any group with at least one
     * non-null searched field. Image, IDs, Deleted and the details list are not searched.
     */
    public Boolean contains(CharSequence charSequence) {
        String searchString = charSequence.toString().toLowerCase();

        if (AdGroupTitle != null) {
            if (AdGroupTitle.toLowerCase().contains(searchString))
                return true;
        }

        if (AdGroupDescription != null) {
            if (AdGroupDescription.toLowerCase().contains(searchString))
                return true;
        }

        if (PriceInfo != null) {
            if (PriceInfo.toLowerCase().contains(searchString))
                return true;
        }

        // Searches the raw Category field, not getCategory, so surrounding spaces are kept here.
        if (Category != null) {
            if (Category.toLowerCase().contains(searchString))
                return true;
        }

        if (SpecialHeader != null) {
            if (SpecialHeader.toLowerCase().contains(searchString))
                return true;
        }

        if (AdGroupFromDate != null) {
            if (AdGroupFromDate.toLowerCase().contains(searchString))
                return true;
        }

        if (AdGroupToDate != null) {
            if (AdGroupToDate.toLowerCase().contains(searchString))
                return true;
        }
        return false;
    }

    /**
     * Must read in the same order writeToParcel writes. The marker byte decides whether a details
     * list follows.
     */
    protected AdGroup(Parcel in) {
        AdGroupID = in.readString();
        AdGroupFromDate = in.readString();
        AdGroupToDate = in.readString();
        AdGroupTitle = in.readString();
        AdGroupDescription = in.readString();
        PriceInfo = in.readString();
        Image = in.readString();
        Category = in.readString();
        SpecialHeader = in.readString();
        Deleted = in.readString();
        // Only a marker of 0x01 creates and fills a list. writeToParcel always writes 0x00, so
        // this branch yields null in practice.
        if (in.readByte() == 0x01) {
            AdGroupDetails = new ArrayList<AdGroupDetails>();
            in.readList(AdGroupDetails, AdGroupDetails.class.getClassLoader());
        } else {
            AdGroupDetails = null;
        }
        FlippGroupID = in.readString();
        MasterUPC = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AdGroupID);
        dest.writeString(AdGroupFromDate);
        dest.writeString(AdGroupToDate);
        dest.writeString(AdGroupTitle);
        dest.writeString(AdGroupDescription);
        dest.writeString(PriceInfo);
        dest.writeString(Image);
        dest.writeString(Category);
        dest.writeString(SpecialHeader);
        dest.writeString(Deleted);
        // the details list is never written to the parcel
        dest.writeByte((byte) (0x00));
        dest.writeString(FlippGroupID);
        dest.writeString(MasterUPC);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AdGroup> CREATOR = new Parcelable.Creator<AdGroup>() {
        @Override
        public AdGroup createFromParcel(Parcel in) {
            return new AdGroup(in);
        }

        @Override
        public AdGroup[] newArray(int size) {
            return new AdGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
