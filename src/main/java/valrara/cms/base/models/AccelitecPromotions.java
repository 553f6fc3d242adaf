/*
 * Holds a single promotion record that can be shown in the reward list and passed between Android
 * components as a Parcel. Equality is by PromotionID. The associated date is the parsed
 * ExpirationDate. The four count and amount strings are private and read through getters that
 * default to "0". writeToParcel and the Parcel constructor must keep the same field order,
 * including the three-state instantOffer byte.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccelitecPromotions implements AFSRewardListObject, Parcelable {

    public String PromotionID, ImagePath, Description, OfferDescription, Restrictions, ExpirationDate, Category, WalletBuilderMsg, TriggerMsg, LimitMsg,
                    ReduceAmount, SavingsMsg, SavingsType, SubTypeCode, AccessorCode, LevelFlag, MustAcquire;
    /**
     * Kept private so callers go through the getters below, which turn a missing value into "0".
     */
    private String TriggerQty, TriggerAmount, PurchaseCount, PurchaseAmount;
    private Boolean instantOffer;

    /**
     * Two promotions with the same PromotionID are equal even if the other fields differ. This
     * object's PromotionID must be non-null. Any object that is not an AccelitecPromotions falls
     * back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AccelitecPromotions)
            return PromotionID.equals(((AccelitecPromotions)obj).PromotionID);

        return super.equals(obj);
    }

    /**
     * Parses ExpirationDate as year-month-day 'T' hour:minute:second in the default time zone. It
     * returns null when ExpirationDate is null or does not match, so list code must handle a null
     * date.
     */
    @Override
    public Date getAssociatedDate() {
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = ExpirationDate != null ? df.parse(ExpirationDate) : null;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * A null TriggerQty becomes the string "0", not null, so callers can parse it without a null
     * check.
     */
    public String getTriggerQty() {
        return TriggerQty != null ? TriggerQty : "0";
    }

    public String getTriggerAmount() {
        return TriggerAmount != null ? TriggerAmount : "0";
    }

    public String getPurchaseCount() {
        return PurchaseCount != null ? PurchaseCount : "0";
    }

    public String getPurchaseAmount() {
        return PurchaseAmount != null ? PurchaseAmount : "0";
    }

    public void setInstantOffer(Boolean instantOffer) {
        this.instantOffer = instantOffer;
    }

    /**
     * An unset (null) instantOffer counts as false.
     */
    public Boolean isInstantOffer() {return instantOffer != null && instantOffer; }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any reordering on one side
     * shifts every later value.
     */
    protected AccelitecPromotions(Parcel in) {
        PromotionID = in.readString();
        ImagePath = in.readString();
        Description = in.readString();
        OfferDescription = in.readString();
        TriggerQty = in.readString();
        TriggerAmount = in.readString();
        PurchaseCount = in.readString();
        PurchaseAmount = in.readString();
        Restrictions = in.readString();
        ExpirationDate = in.readString();
        Category = in.readString();
        WalletBuilderMsg = in.readString();
        TriggerMsg = in.readString();
        LimitMsg = in.readString();
        ReduceAmount = in.readString();
        SavingsMsg = in.readString();
        SavingsType = in.readString();
        // Decodes the three-state byte written below: 2 restores null, 1 is true, and 0 is false.
        byte tmpInstantOffer = in.readByte();
        instantOffer = tmpInstantOffer == 2 ? null : tmpInstantOffer != 0;
        SubTypeCode = in.readString();
    }

    public static final Creator<AccelitecPromotions> CREATOR = new Creator<AccelitecPromotions>() {
        @Override
        public AccelitecPromotions createFromParcel(Parcel in) {
            return new AccelitecPromotions(in);
        }

        @Override
        public AccelitecPromotions[] newArray(int size) {
            return new AccelitecPromotions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PromotionID);
        dest.writeString(ImagePath);
        dest.writeString(Description);
        dest.writeString(OfferDescription);
        dest.writeString(TriggerQty);
        dest.writeString(TriggerAmount);
        dest.writeString(PurchaseCount);
        dest.writeString(PurchaseAmount);
        dest.writeString(Restrictions);
        dest.writeString(ExpirationDate);
        dest.writeString(Category);
        dest.writeString(WalletBuilderMsg);
        dest.writeString(TriggerMsg);
        dest.writeString(LimitMsg);
        dest.writeString(ReduceAmount);
        dest.writeString(SavingsMsg);
        dest.writeString(SavingsType);
        // A plain boolean byte cannot carry null, so 2 marks an unset flag and keeps null distinct
        // from false.
        if (instantOffer == null)
            dest.writeByte((byte)2);
        else
            dest.writeByte((byte)(instantOffer ? 1 : 0));

        dest.writeString(SubTypeCode);
    }
}
