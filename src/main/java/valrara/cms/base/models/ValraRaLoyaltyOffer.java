/*
 * Holds a single loyalty offer that can be shown in the reward list and passed as a Parcel. Its
 * associated date is OfferEndDate, parsed at day precision. The Parcel constructor and
 * writeToParcel share one field order, with a flag byte in front of the optional RedemptionLimit.
 * PurchaseRequired, ItemsRequired and ParticipationAmount are not part of that order.
 */
package valrara.cms.base.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ValraRaLoyaltyOffer implements Parcelable, AFSRewardListObject {

    String
            OfferCode,
            Store,
            OfferStartDate,
            RewardType,
            RewardValueType,
            ChargeDept;
    public String
            OfferEndDate,
            OfferDescription,
            QualifierType,
            QualifierLevel,
            Notes,
            ImageUrl;
    public Integer RedemptionLimit;
    public String PurchaseRequired, ItemsRequired, ParticipationAmount;

    /**
     * Parses OfferEndDate as year-month-day, which gives midnight in the default time zone.
     * Because every exception is caught, a malformed or missing end date returns the moment of the
     * call instead of null.
     */
    @Override
    public Date getAssociatedDate() {
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            date = dateFormat.parse(OfferEndDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return date;
    }

    protected ValraRaLoyaltyOffer(Parcel in) {
        OfferCode = in.readString();
        OfferDescription = in.readString();
        Store = in.readString();
        OfferStartDate = in.readString();
        OfferEndDate = in.readString();
        QualifierType = in.readString();
        QualifierLevel = in.readString();
        RewardType = in.readString();
        RewardValueType = in.readString();
        // A 0 flag restores a null limit; any other value means an int follows.
        if (in.readByte() == 0) {
            RedemptionLimit = null;
        } else {
            RedemptionLimit = in.readInt();
        }
        ChargeDept = in.readString();
        Notes = in.readString();
        ImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OfferCode);
        dest.writeString(OfferDescription);
        dest.writeString(Store);
        dest.writeString(OfferStartDate);
        dest.writeString(OfferEndDate);
        dest.writeString(QualifierType);
        dest.writeString(QualifierLevel);
        dest.writeString(RewardType);
        dest.writeString(RewardValueType);
        // The flag byte comes before the int so the reader knows whether to read one; without it a
        // null limit could not be told apart from a number.
        if (RedemptionLimit == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(RedemptionLimit);
        }
        dest.writeString(ChargeDept);
        dest.writeString(Notes);
        dest.writeString(ImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ValraRaLoyaltyOffer> CREATOR = new Creator<ValraRaLoyaltyOffer>() {
        @Override
        public ValraRaLoyaltyOffer createFromParcel(Parcel in) {
            return new ValraRaLoyaltyOffer(in);
        }

        @Override
        public ValraRaLoyaltyOffer[] newArray(int size) {
            return new ValraRaLoyaltyOffer[size];
        }
    };
}
