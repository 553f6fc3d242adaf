/*
 * Holds one coupon as text fields and can be packed into an Android Parcel to pass between
 * components. The PLU, header and category getters turn an empty string into null, and header and
 * category are also trimmed, so an empty value and a missing one look the same to callers.
 * contains does a case-insensitive search over the title, price text and dates, and isDeleted
 * reads the Deleted flag text. The Parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable, ListObject {
    public String CouponID;
    public String Title;
    public String Description;
    public String PriceDesc;
    public String Image;
    public String StartDate;
    public String EndDate;
    public String CouponPLU;
    /**
     * Unlike the other fields this one is private, so reads go through getCategory and its
     * empty-to-null handling.
     */
    private String Category;
    public String Header;
    public String Deleted;
    public String Type;
    public String GS1;

    public Coupon(){

    }

    /**
     * Deleted is never set here, so isDeleted returns false for a coupon built this way until
     * Deleted is assigned.
     */
    public Coupon(String couponID, String title, String description, String priceDesc, String image, String startDate, String endDate, String couponPLU, String category,
                  String header, String type, String gs1) {
        CouponID = couponID;
        Title = title;
        Description = description;
        PriceDesc = priceDesc;
        Image = image;
        StartDate=startDate;
        EndDate=endDate;
        CouponPLU=couponPLU;
        Category=category;
        Header=header;
        Type = type;
        GS1 = gs1;
    }

    public String getCouponID() {
        return CouponID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getPriceDesc() {
        return PriceDesc;
    }

    public String getImage() {
        return Image;
    }

    public String getCouponStartDate(){
        return StartDate;
    }

    public String getCouponEndDate(){
        return  EndDate;
    }

    public String getPLU(){
        // A null CouponPLU throws on equals, and the catch turns that into a null result, the same
        // as an empty PLU.
        try{
            if(CouponPLU.equals(""))
                return null;
            else
                return CouponPLU;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getCategory() {
        if(Category == null) return null;

        if (Category.equals("")){
            return null;
        } else {
            return Category.trim();
        }
    }

    @Override
    public void setCategory(String category) {
        this.Category = category;
    }

    public String getHeader() {

        // A null Header is caught and yields null, "" yields null, and other text is trimmed, so "
        // Deli " returns "Deli".
        try{
            if(Header.equals(""))
                return null;
            else
                return Header.trim();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public Boolean isDeleted() {
        // Only the exact text "True" counts, so null, "true" and "False" all give false.
        return Deleted != null && Deleted.equals("True");
    }

    public Boolean contains(CharSequence seq)
    {
        // The query is lower-cased once and each field before matching, so "SALE" matches a title
        // of "Weekend sale"; the description and header are not searched.
        String test = seq.toString().toLowerCase();
        if(this.Title != null && this.Title.toLowerCase().contains(test)) return true;
        if(this.PriceDesc != null && this.PriceDesc.toLowerCase().contains(test)) return true;
        if(this.StartDate != null && this.StartDate.toLowerCase().contains(test)) return true;
        if(this.EndDate != null && this.EndDate.toLowerCase().contains(test)) return true;
        return false;
    }

    /**
     * Field order must match writeToParcel exactly, so a new field has to go in at the same
     * position in both methods.
     */
    protected Coupon(Parcel in) {
        CouponID = in.readString();
        Title = in.readString();
        Description = in.readString();
        PriceDesc = in.readString();
        Image = in.readString();
        StartDate=in.readString();
        EndDate=in.readString();
        CouponPLU=in.readString();
        Category = in.readString();
        Header = in.readString();
        Deleted = in.readString();
        Type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CouponID);
        dest.writeString(Title);
        dest.writeString(Description);
        dest.writeString(PriceDesc);
        dest.writeString(Image);
        dest.writeString(StartDate);
        dest.writeString(EndDate);
        dest.writeString(CouponPLU);
        dest.writeString(Category);
        dest.writeString(Header);
        dest.writeString(Deleted);
        dest.writeString(Type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
